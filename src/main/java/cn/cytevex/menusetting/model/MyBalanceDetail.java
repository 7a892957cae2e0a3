package cn.cytevex.menusetting.model;

/**
 * One row of the balance detail list (recharge, consumption, refund).
 */
public class MyBalanceDetail {

    private long createTime;
    private int type;
    private double amount;
    private String businessTypeDesc;

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    public String getBusinessTypeDesc() {
        return businessTypeDesc;
    }
}
