package cn.cytevex.app.pay.presenter;

import cn.cytevex.app.home.presenter.IBasePresenter;
import cn.cytevex.app.pay.view.IWycConfirmBillView;

/**
 * 确认账单信息
 */

public interface IWycConfirmBillPresenter extends IBasePresenter<IWycConfirmBillView>{

    /**
     * 确认账单
     *
     * @param sessionToken 登录凭证
     * @param orderId        订单id
     * @param scene         来源
     */
    public void confirmBill(String sessionToken, long orderId, int scene);
}
