/*
 * Plain holder whose four fields have only getters, so all values come from reflective filling.
 */
package cn.cytevex.app.commlib.retrofit;

/**
 * The envelope of every server answer: {"success":..,"code":..,"msg":..,"data":..}.
 */
public class Res {
    private boolean success;
    private int code;
    private String msg;
    /**
     * data is a plain Object, so callers must cast or convert it to the type they expect, and
     * toString prints it through its own toString.
     */
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Res{success=" + success + ", code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
