package cn.cytevex.app.pay.view;

/**
 * Callbacks that report the result of Alipay signature verification.
 */
public interface IAlipaySignCheckView {

    /**
     * 验签成功
     */
    void alipaySignCheckSuccess();

    /**
     * 验签失败
     *
     * @param code 错误码
     * @param msg 错误信息
     */
    void alipaySignCheckFailed(int code, String msg);
}
