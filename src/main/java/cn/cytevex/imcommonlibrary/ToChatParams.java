/*
 * Bundles what opening a chat needs: the launching context, chat ID, partner flag and order ID.
 */
package cn.cytevex.imcommonlibrary;

import android.content.Context;

public class ToChatParams {
  public Context toChatContext;
  public String chatId;
  public int withFlag;
  public long orderId;

  public ToChatParams(Context context, String chatId, int withFlag, long orderId) {
    this.toChatContext = context;
    this.chatId = chatId;
    this.withFlag = withFlag;
    this.orderId = orderId;
  }
}
