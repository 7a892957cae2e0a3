package cn.cytevex.app.pay.presenter;

import cn.cytevex.app.home.presenter.IBasePresenter;
import cn.cytevex.app.pay.view.ICharterConfirmBillView;

/**
 * 包车确定账单
 */

public interface ICharterConfirmBillPresenter extends IBasePresenter<ICharterConfirmBillView>{

    /**
     * 确认账单
     *
     * @param sessionToken 登录凭证
     * @param orderId        订单id
     */
    public void confirmBill(String sessionToken, long orderId);
}
