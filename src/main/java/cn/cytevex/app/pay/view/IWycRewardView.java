package cn.cytevex.app.pay.view;

import org.json.JSONObject;

/**
 * Two requests, each reporting success or failure: checking whether an order can be rewarded, then
 * sending the reward.
 */
public interface IWycRewardView {

    /**
     * 检查订单是否可打赏请求成功
     *
     * @param rewardState 打赏状态
     * @param rewardAmount 打赏金额
     */
    void checkRewardSuccess(long rewardState, double rewardAmount);

    /**
     * 检查订单是否可打赏请求失败
     *
     * @param code 错误码
     * @param error 错误信息
     */
    void checkRewardFailed(int code, String error);

    /**
     * 订单打赏请求成功
     *
     * @param data 打赏数据
     */
    void orderRewardSuccess(JSONObject data);

    /**
     * 订单打赏请求失败
     *
     * @param code 错误码
     * @param error 错误信息
     */
    void orderRewardFailed(int code, String error);
}
