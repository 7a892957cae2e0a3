/*
 * Presenter contract for querying order tips. TIPTYPE_WAITFEE is one value for the tipType
 * argument.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IQueryTipView;

public interface IQueryTipsPresenter extends IBasePresenter<IQueryTipView> {
    String TIPTYPE_WAITFEE = "waitFee";

    void queryTips(long orderId, int orderType, String tipType);
}
