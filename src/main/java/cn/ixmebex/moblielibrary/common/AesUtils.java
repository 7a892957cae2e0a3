/*
 * encrypt and decrypt share one helper that builds a cipher for the given mode from the key's
 * UTF-8 bytes. Both catch every exception, log its message and return null, so callers must check
 * for null. The transformation, algorithm and charset come from ApiConstants.
 */
package cn.ixmebex.moblielibrary.common;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the 16-character key as key and IV; text is Base64 (NO_WRAP).
 * Failures give null.
 */
public class AesUtils {

    public static String encrypt(String content, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(ApiConstants.getCharsetUtf8()));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("LogUtils", "err:" + e.getMessage());
            return null;
        }
    }

    public static String decrypt(String content, String key) {
        try {
            // Base64 is decoded before the cipher runs, so malformed input also ends in null.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(out, ApiConstants.getCharsetUtf8());
        } catch (Exception e) {
            Log.e("LogUtils", "err:" + e.getMessage());
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // The same bytes serve as key and IV, so the key's UTF-8 length must be one AES accepts
        // and also 16 for the IV; otherwise init throws and the caller gets null.
        byte[] raw = key.getBytes(ApiConstants.getCharsetUtf8());
        Cipher cipher = Cipher.getInstance(ApiConstants.getAesTransformation());
        cipher.init(mode, new SecretKeySpec(raw, ApiConstants.getAlgorithmAes()), new IvParameterSpec(raw));
        return cipher;
    }
}
