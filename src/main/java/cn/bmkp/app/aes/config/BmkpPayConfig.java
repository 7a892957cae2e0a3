/*
 * Holds the payment account settings in a lazily created singleton.
 */
package cn.bmkp.app.aes.config;

/**
 * Payment account settings, read from system properties; no real account or key is built in.
 */
public class BmkpPayConfig {
    /**
     * Created on the first getInstall call and reused after that.
     */
    private static BmkpPayConfig install;

    public final AliConfig mAli = new AliConfig();

    public static synchronized BmkpPayConfig getInstall() {
        if (install == null) {
            install = new BmkpPayConfig();
        }
        return install;
    }

    public static class AliConfig {
        /**
         * Each value is read from system properties once, when the AliConfig is built. A property
         * that is missing gives an empty string, never null.
         */
        public final String PID = System.getProperty("bmkp.ali.pid", "");
        public final String SELLER = System.getProperty("bmkp.ali.seller", "");
        public final String RSA_PRIVATE = System.getProperty("bmkp.ali.rsaPrivate", "");
        public final String RSA_PUBLIC = System.getProperty("bmkp.ali.rsaPublic", "");
        public final String NOTIFY_URL = System.getProperty("bmkp.ali.notifyUrl", "");
    }
}
