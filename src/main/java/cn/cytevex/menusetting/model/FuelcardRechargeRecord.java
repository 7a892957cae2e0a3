/*
 * Read-only record of one recharge: name, pay time, price, amount payable and pay type. Nothing in
 * the class sets the fields, so each stays 0 or null unless filled from outside.
 */
package cn.cytevex.menusetting.model;

/**
 * One fuel card recharge order of the recharge record list.
 */
public class FuelcardRechargeRecord {

    private String name;
    private long payTime;
    private double price;
    private double payable;
    private String payType;

    public String getName() {
        return name;
    }

    public long getPayTime() {
        return payTime;
    }

    public double getPrice() {
        return price;
    }

    public double getPayable() {
        return payable;
    }

    public String getPayType() {
        return payType;
    }
}
