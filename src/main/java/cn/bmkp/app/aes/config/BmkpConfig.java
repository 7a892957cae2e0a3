package cn.bmkp.app.aes.config;

/**
 * Keys of the app, read from system properties; the defaults are plain development values.
 */
public class BmkpConfig {
    private static BmkpConfig instance;

    public final KeyConfig apiConfig;
    public final KeyConfig dbConfig;

    private BmkpConfig() {
        // AES key: 16, 24 or 32 bytes
        apiConfig = new KeyConfig(System.getProperty("bmkp.api.key", "bmkp-dev-api-key"));
        dbConfig = new KeyConfig(System.getProperty("bmkp.db.key", "bmkp-dev-db-key"));
    }

    public static synchronized void init() {
        instance = new BmkpConfig();
    }

    public static synchronized BmkpConfig getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public static class KeyConfig {
        public final String KEY;

        KeyConfig(String key) {
            KEY = key;
        }
    }
}
