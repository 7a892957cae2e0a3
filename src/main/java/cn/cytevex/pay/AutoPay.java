/*
 * Exposes the Alipay merchant settings as static getters; each call reads the current
 * BmkpPayConfig instance's mAli fields afresh, so nothing is cached here and a change to that
 * config shows on the next call.
 */
package cn.cytevex.pay;

import cn.bmkp.app.aes.config.BmkpPayConfig;

/**
 * Merchant settings of the Alipay account, from BmkpPayConfig.
 */
public class AutoPay {

    public static String getAliPID() {
        return BmkpPayConfig.getInstall().mAli.PID;
    }

    public static String getAliSeller() {
        return BmkpPayConfig.getInstall().mAli.SELLER;
    }

    public static String getAliRsaPrivate() {
        return BmkpPayConfig.getInstall().mAli.RSA_PRIVATE;
    }

    public static String getAliRsaPublic() {
        return BmkpPayConfig.getInstall().mAli.RSA_PUBLIC;
    }

    public static String getAliNotifyUrl() {
        return BmkpPayConfig.getInstall().mAli.NOTIFY_URL;
    }
}
