package cn.cytevex.app.pay.presenter;

import cn.cytevex.app.home.presenter.IBasePresenter;
import cn.cytevex.app.pay.view.IAlipaySignCheckView;

/**
 * 支付宝商户签约接口查询
 */

public interface IAlipaySignCheckPresenter extends IBasePresenter<IAlipaySignCheckView>{

    /**
     * 支付页面检查是否需要签约
     *
     * @param sessionToken 登录凭证
     */
    public void alipaySignCheck(String sessionToken);
}
