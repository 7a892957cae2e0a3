/*
 * Generic message that carries a string tag and a payload. Each tag method sets the tag to one of
 * the constants and returns this, so a tag call can be chained with setT, for example new
 * BaseBean<T>().getPushOrder().setT(x).
 */
package cn.cytevex.app.service.order.bean;

public class BaseBean<T>
{
    public static final String PUSH_ORDER = "push_order";
    public static final String QUERY_ORDER_BY_ID = "query_order_by_id";
    public static final String POLLING_ORDER = "polling_order";
    public static final String PUSH_ORDER_FRIEND = "push_order_friend";
    public static final String QUERY_ORDER = "query_order";
    public static final String COME_NEW_MSG = "come_new_msg";

    /**
     * Null until one of the tag methods runs. Each call overwrites it, so after two chained tag
     * calls only the last tag remains.
     */
    private String tag;
    private T t;

    /**
     * Despite the get prefix, this and the five methods below change the tag rather than read it.
     */
    public BaseBean<T> getPushOrder()
    {
        this.tag = PUSH_ORDER;
        return this;
    }

    public BaseBean<T> getQueryOrderById()
    {
        this.tag = QUERY_ORDER_BY_ID;
        return this;
    }

    public BaseBean<T> getPollingOrder()
    {
        this.tag = POLLING_ORDER;
        return this;
    }

    public BaseBean<T> getPushOrderFriend()
    {
        this.tag = PUSH_ORDER_FRIEND;
        return this;
    }

    public BaseBean<T> getQueryOrder()
    {
        this.tag = QUERY_ORDER;
        return this;
    }

    public BaseBean<T> getComeNewMsg()
    {
        this.tag = COME_NEW_MSG;
        return this;
    }

    public BaseBean<T> setT(T t)
    {
        this.t = t;
        return this;
    }

    public String getTag()
    {
        return tag;
    }

    public T getT()
    {
        return t;
    }
}
