/*
 * Read-only record of one hitch-ride trade: the private fields have getters only, so whatever
 * creates it must fill them directly.
 */
package cn.cytevex.menusetting.model;

/**
 * One hitch-ride income or expense record; expendType 1 is income.
 */
public class SfIncome {

    private String bizCode;
    /**
     * 1 marks income; this class gives no meaning to other values.
     */
    private int expendType;
    private double tradeAmount;
    private String tradeTypeDesc;
    private long tradeTime;

    public String getBizCode() {
        return bizCode;
    }

    public int getExpendType() {
        return expendType;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeTypeDesc() {
        return tradeTypeDesc;
    }

    public long getTradeTime() {
        return tradeTime;
    }
}
