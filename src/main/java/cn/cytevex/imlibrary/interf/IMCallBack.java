package cn.cytevex.imlibrary.interf;

/**
 * Result of an IM request; override what is needed.
 */
public abstract class IMCallBack<T> {

    public void onError(int code, String msg) {
    }

    public void onSuccess(T t) {
    }
}
