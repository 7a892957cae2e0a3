/*
 * Presenter contract for checking whether an order offers a red packet and for notifying the
 * server about a share.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.ICheckRedPacketView;

public interface ICheckRedPacketPresenter extends IBasePresenter<ICheckRedPacketView> {

    void checkRedPacket(long walkOrderId, String cityName, int orderType);

    void sharePacketNotify(long orderId, int actionId, long sharerId);
}
