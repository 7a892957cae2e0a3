package cn.cytevex.app.service.push.wns.bean;

/**
 * Payload of an "appointedOrder" push: the appointed order's id.
 */
public class PushBoardOrder {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
