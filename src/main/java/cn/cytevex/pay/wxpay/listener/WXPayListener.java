/*
 * Callback interface that passes an int error code and a prepay string to its implementer.
 */
package cn.cytevex.pay.wxpay.listener;

/**
 * 微信回调
 * 
 * 
 */
public interface WXPayListener {

	public void payCallBack(int errCode, String prepay);
}
