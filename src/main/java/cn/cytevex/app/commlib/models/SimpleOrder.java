/*
 * Minimal order reference made of a long id, an int type and a long create_time. create_time has
 * no setter and no unit is fixed for it here.
 */
package cn.cytevex.app.commlib.models;

public class SimpleOrder {

    private long id;
    private int type;
    private long create_time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreate_time() {
        return create_time;
    }

}
