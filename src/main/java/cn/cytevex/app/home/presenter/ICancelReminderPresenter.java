/*
 * Presenter contract for cancelling the reminder set on a single order.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.ICancelReminderView;

public interface ICancelReminderPresenter extends IBasePresenter<ICancelReminderView> {
    void cancelOrderReminder(long orderId);
}
