/*
 * Callback interface that passes an int error code and a PayResult to its implementer.
 */
package cn.cytevex.pay.alipay.listener;

import cn.cytevex.pay.alipay.utils.PayResult;

/**
 * 支付宝支付的回调
 * 
 * 
 */
public interface ALiPayListener {

	public void payCallBack(int errCode, PayResult payResult);
}
