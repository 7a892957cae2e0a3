package cn.cytevex.imlibrary.interf;

/**
 * Answer of IMManager.isMsgCanTips: whether a new message of a chat may be notified.
 */
public interface IIMMsgCanTipsCallback {
    void enableNotify(boolean enable, int withFlag);
}
