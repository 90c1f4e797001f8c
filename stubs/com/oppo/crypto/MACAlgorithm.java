// Stand-in for com.oppo.crypto.MACAlgorithm of the OPPO security SDK (not served by any registry here): the
// MAC algorithms a signer may use, by their JCA names.
package com.oppo.crypto;

public enum MACAlgorithm {
    HMAC_MD5("HmacMD5"),
    HMAC_SHA_1("HmacSHA1"),
    HMAC_SHA_256("HmacSHA256");

    private final String javaName;

    MACAlgorithm(String javaName) {
        this.javaName = javaName;
    }

    public String getJavaName() {
        return javaName;
    }
}
