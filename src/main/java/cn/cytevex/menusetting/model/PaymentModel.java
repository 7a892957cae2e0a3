/*
 * Carries the preferred payment method and the auto-pay status of three payment channels, all as
 * plain ints with getter/setter pairs.
 */
package cn.cytevex.menusetting.model;

/**
 * No field has an initializer and no setter validates, so an unfilled instance reports 0 for every
 * status and for the preferred type.
 */
public class PaymentModel {
    private int wxAutopayStatus;//微信自动支付状态
    private int allyesAutopayStatus;//联动优势自动支付状态
    private int firstPayType;//首选支付方式
    private int aliAutopayStatus;//支付宝自动支付的状态
    public int getWxAutopayStatus() {
        return wxAutopayStatus;
    }

    public void setWxAutopayStatus(int wxAutopayStatus) {
        this.wxAutopayStatus = wxAutopayStatus;
    }

    public int getAllyesAutopayStatus() {
        return allyesAutopayStatus;
    }

    public void setAllyesAutopayStatus(int allyesAutopayStatus) {
        this.allyesAutopayStatus = allyesAutopayStatus;
    }

    public int getFirstPayType() {
        return firstPayType;
    }

    public void setFirstPayType(int firstPayType) {
        this.firstPayType = firstPayType;
    }

    public int getAliAutopayStatus() {
        return aliAutopayStatus;
    }

    public void setAliAutopayStatus(int aliAutopayStatus) {
        this.aliAutopayStatus = aliAutopayStatus;
    }
}
