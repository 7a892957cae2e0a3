/*
 * Fills process-wide key, hex key, salt and token fields once, in a static initializer that runs
 * when the class is first loaded. The key and hex key sources depend on whether
 * Common.currentEnvironment equals PRODUCTION; the salt and token do not depend on the
 * environment.
 */
package com.chinaums.pppay.keys;

import com.chinaums.pppay.Environment;
import com.chinaums.pppay.util.ByteUtil;
import com.chinaums.pppay.util.Common;

public final class EnvKeys {
    public static byte[] keyBytes;
    public static byte[] hexKeyBytes;
    public static byte[] saltBytes;
    public static String token;

    static {
        // The environment is read only during class loading, so changing Common.currentEnvironment
        // later does not refill these fields.
        if (Common.currentEnvironment.equals(Environment.Mode.PRODUCTION)) {
            keyBytes = Crypto.decode("");
        } else {
            keyBytes = Crypto.decode("");
        }

        if (Common.currentEnvironment.equals(Environment.Mode.PRODUCTION)) {
            // The hex key is parsed from a hex string by ByteUtil, not decoded through Crypto like
            // keyBytes and saltBytes.
            hexKeyBytes = ByteUtil.hexString2ByteArray("");
        } else {
            hexKeyBytes = ByteUtil.hexString2ByteArray("");
        }
        saltBytes = Crypto.decode("");
        token = "";
    }
}
