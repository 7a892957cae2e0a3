package cn.cytevex.app.pay.presenter;

import cn.cytevex.app.home.presenter.IBasePresenter;
import cn.cytevex.app.pay.view.IWycRewardView;

/**
 * 大礼包
 */

public interface IWycRewardPresenter extends IBasePresenter<IWycRewardView>{

    /**
     * 检查是否有大礼包
     *
     * @param sessionToken  登录凭证
     * @param orderId       订单id
     */
    public void checkReward(String sessionToken, long orderId);

    /**
     * 确定领取礼包
     *
     * @param sessionToken  登录凭证
     * @param orderId       订单id
     * @param rewardId      礼包id
     */
    public void confirmReward(String sessionToken, long orderId, long rewardId);

    /**
     * 放弃领取礼包
     *
     * @param sessionToken  登录凭证
     * @param orderId       订单id
     */
    public void giveUpReward(String sessionToken, long orderId);
}
