/*
 * Holds three public static final string constants and nothing else.
 */
package cn.cytevex.app;

public class AppConfig {
    public static final String APPSECRET = "YOUR_APP_SECRET";
    public static final String IDSECRET = "YOUR_APP_ID";
    public static final String RSASECRET = "YOUR_RSA_PRIVATE_KEY";
}
