/*
 * Holds a WeChat prepay order made by the server: plain setters fill it, and
 * WXPayActivity.genPayReq copies each getter one-to-one into WeChat's PayReq, sign included, so
 * the values must be passed on unchanged.
 */
package cn.cytevex.pay.wxpay;

import java.io.Serializable;

/**
 * A WeChat prepay order signed by the server.
 */
public class UnifiedOrderBean implements Serializable {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    /**
     * Kept as a string because PayReq.timeStamp is a string; it is passed on as is.
     */
    private String timestamp;
    /**
     * Server-made signature; the app only forwards it and never recomputes it.
     */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
