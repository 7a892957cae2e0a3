/*
 * Abstract source of one account-flow row; IncomeView reads most of these values to fill each row.
 */
package cn.cytevex.ui.widget.radiogroup.income;

/**
 * @ClassName BaseAccountDetail
 * @Description 账户明细基类
 **/
public abstract class BaseAccountDetail {

    public abstract long getTime();

    public abstract String getTradeDesc();

    public abstract double getFee();

    public abstract String getChangeType();

    public abstract String getTradeType();
}
