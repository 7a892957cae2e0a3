/*
 * Immutable start-or-stop request keyed by activity id, flagging the upload-goods path.
 */
package cn.cytevex.app.commlib.event;

/**
 * 商家轮训
 */
public class PollingSellOrderEvent {
    public final String activityId;
    public final int delay;
    public final int repeatTime;
    public final boolean start;
    public final boolean isUploadGoods;//是否是上传商品逻辑

    public PollingSellOrderEvent(String activityId, boolean isUploadGoods, boolean start) {
        // delay and repeatTime are fixed here at 5 and 10; callers cannot pass them.
        delay = 5;
        repeatTime = 10;
        this.activityId = activityId;
        this.isUploadGoods = isUploadGoods;
        this.start = start;
    }
}
