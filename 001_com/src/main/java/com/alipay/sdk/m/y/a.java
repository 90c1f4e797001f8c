package com.alipay.sdk.m.y;

/** Hex text to bytes (the Alipay SDK's obfuscated helper that CryptoUtil calls as a.a). */
public final class a {
    private a() {
    }

    public static byte[] a(String hex) {
        if (hex == null) return new byte[0];
        // Two hex digits per byte; an odd last digit is dropped, so "abc" gives one byte.
        int n = hex.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
