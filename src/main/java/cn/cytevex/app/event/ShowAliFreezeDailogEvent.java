/*
 * Signals that the Alipay frozen-account notice should be shown; it carries no data.
 */
package cn.cytevex.app.event;

/**
 * 显示支付宝冻结提示
 * */
public class ShowAliFreezeDailogEvent {
    public ShowAliFreezeDailogEvent(){

    }
}
