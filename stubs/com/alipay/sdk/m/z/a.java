// Stand-in for an obfuscated helper of the Alipay client SDK (com.alipay.sdk.m.z.a): c(s) tells whether a
// decrypted text is usable (not empty).
package com.alipay.sdk.m.z;

public final class a {
    private a() {
    }

    public static boolean c(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
