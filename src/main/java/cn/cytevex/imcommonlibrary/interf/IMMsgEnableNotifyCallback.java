/*
 * Lets the host decide, per chat, whether a new message should notify, and returns that decision
 * with the partner's flag.
 */
package cn.cytevex.imcommonlibrary.interf;

/**
 * Description: 对于IM是否显示新消息通知的判断
 */
public interface IMMsgEnableNotifyCallback {
  class Result {
    public Result(boolean notify, int withFlag) {
      enableNotify = notify;
      this.withFlag = withFlag;
    }

    public boolean enableNotify;
    public int withFlag;
  }

  Result enableNotify(String chatId);

}
