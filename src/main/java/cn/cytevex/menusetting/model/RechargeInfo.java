/*
 * Pairs a recharge amount with its bonus amount. Both stay strings, so no numeric parsing or range
 * check happens here.
 */
package cn.cytevex.menusetting.model;

public class RechargeInfo {

    //额度
    private String rechargeAmount;
    //赠送金额
    private String rewardAmount;

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }
}
