// Stand-in for the UnionPay SDK's key decoding: Base64 text to bytes.
package com.chinaums.pppay.keys;

import android.util.Base64;

public class Crypto {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
