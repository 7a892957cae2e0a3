package cn.cytevex.app.service.order.wyc.mode;

/**
 * 司机状态
 *
 */
public class PollingOrderFriend {

    /**
     *    司机电话
     */
    public String phone;

    /**
     * 纬度
     */
    public double lat;

    /**
     * 经度
     */
    public double lng;

    /**
     * 0 -  在线
     * 1 -  下线
     * 2 -  超时
     */
    public int status;

    /**
     * 司机留言
     */
    public String msg;

    /**
     * 留言次数
     */
    public int seq;
 }
