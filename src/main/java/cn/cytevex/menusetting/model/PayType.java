/*
 * String codes that tag a payment as a fuel-card recharge or a card purchase.
 */
package cn.cytevex.menusetting.model;

public class PayType {

    //充值油卡
    public final static String TYPE_FUELCARD_RECHARGE = "FCR";

    //购买油卡
    public final static String TYPE_FUELCARD_BUY = "FCB";
}
