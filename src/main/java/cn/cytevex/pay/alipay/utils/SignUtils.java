/*
 * Signs and checks strings with RSA over SHA-1: sign decodes a Base64 PKCS8 private key and
 * returns a Base64 signature, and verify decodes a Base64 X509 public key and checks a Base64
 * signature against the same content.
 */
package cn.cytevex.pay.alipay.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * SHA1withRSA signing of order strings; keys are Base64 PKCS8 (private) and X509 (public).
 */
public class SignUtils {
    private static final String ALGORITHM = "RSA";
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    /**
     * Content is hashed as UTF-8 bytes on both sides, so signer and checker must use this charset
     * for the same text to verify.
     */
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * @return the Base64 signature, or null when the key or content cannot be used
     */
    public static String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance(ALGORITHM)
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(key);
            signature.update(content.getBytes(DEFAULT_CHARSET));
            // NO_WRAP keeps the signature on one line with no trailing newline.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean verify(String content, String sign, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance(ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(key);
            signature.update(content.getBytes(DEFAULT_CHARSET));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
