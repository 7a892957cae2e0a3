/*
 * Encrypts and decrypts the API's text bodies with AES in CBC mode, and Base64-encodes plain
 * strings. encrypt puts a fresh random IV in front of the cipher text and Base64-encodes both, and
 * decrypt splits the decoded bytes at the same 16-byte mark. Each call builds its own Cipher and
 * reads the key through key() from the BmkpConfig singleton.
 */
package cn.bmkp.app.aes;

import android.util.Base64;

import cn.bmkp.app.aes.config.BmkpConfig;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the API bodies. Wire text: Base64(NO_WRAP) of 16-byte random IV + AES/CBC/PKCS5Padding
 * cipher text of the UTF-8 plain text, keyed by BmkpConfig apiConfig.KEY.
 */
public class AESSecurityUtil {
    public static final String CHARSET = "UTF-8";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_SIZE = 16;
    /**
     * One generator is shared by every call, so each encrypt draws new IV bytes.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(String plain) throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] iv = new byte[IV_SIZE];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(CHARSET));
        // The IV comes first, then the cipher text. For a 5-byte plain text, PKCS5 padding gives
        // 16 cipher bytes, so out holds 32 bytes and Base64 makes 44 characters of them.
        byte[] out = Arrays.copyOf(iv, IV_SIZE + body.length);
        System.arraycopy(body, 0, out, IV_SIZE, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String encoded) throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
        // Input no longer than the IV holds no cipher block, so it is rejected before any cipher
        // is built.
        if (in.length <= IV_SIZE) {
            throw new GeneralSecurityException("encrypted body too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, IV_SIZE));
        return new String(cipher.doFinal(in, IV_SIZE, in.length - IV_SIZE), CHARSET);
    }

    /** Base64 (NO_WRAP) of the UTF-8 bytes, e.g. an order id in a share link. */
    public static String Base64CodeToString(String str) throws UnsupportedEncodingException {
        return Base64.encodeToString(str.getBytes(CHARSET), Base64.NO_WRAP);
    }

    /**
     * The key is the raw UTF-8 bytes of the configured string, so they must come to 16, 24 or 32
     * bytes or Cipher.init throws.
     */
    private static SecretKeySpec key() throws UnsupportedEncodingException {
        return new SecretKeySpec(BmkpConfig.getInstance().apiConfig.KEY.getBytes(CHARSET), "AES");
    }
}
