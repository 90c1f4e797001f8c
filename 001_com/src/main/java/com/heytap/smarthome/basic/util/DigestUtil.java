package com.heytap.smarthome.basic.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DigestUtil {
    public static final String DEFAULT_CLIENT_ID = "000000000000000";
    static final String TAG = "DigestUtil";
    public static final String appointSecrit = "APPOINT_SECRET_PLACEHOLDER";
    private static final char[] hexDigits = "0123456789abcdef".toCharArray();

    private static byte[] AES_CBC_Encrypt(byte[] bArr, byte[] bArr2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            instance.init(1, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            System.out.println("exception:" + e.toString());
            return null;
        }
    }

    private static byte[] AES_Decrypt(byte[] bArr, byte[] bArr2) {
        LogUtil.debugPersonalInfo(TAG, "content = " + new String(bArr));
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            instance.init(2, secretKeySpec);
            byte[] doFinal = instance.doFinal(bArr);
            LogUtil.debugPersonalInfo(TAG, "result = " + doFinal);
            return doFinal;
        } catch (Exception e) {
            LogUtil.d(TAG, "Exception = " + e.getMessage());
            return null;
        }
    }

    public static String base64ToString(byte[] bArr) {
        return Base64.encodeToString(bArr, 0);
    }

    public static String decrypt(String str, String str2) {
        LogUtil.debugPersonalInfo(TAG, "decrypt content= " + str);
        if (TextUtils.isEmpty(str)) {
            return "000000000000000";
        }
        return new String(AES_Decrypt(stringToBase64(str), str2.getBytes()));
    }

    public static String encrypt(String str, String str2) {
        LogUtil.debugPersonalInfo(TAG, "encrypt content= " + str);
        if (TextUtils.isEmpty(str)) {
            return "000000000000000";
        }
        return base64ToString(AES_CBC_Encrypt(str.getBytes(), str2.getBytes()));
    }

    public static byte[] md5(String str) {
        try {
            return MessageDigest.getInstance("md5").digest(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** MD5 of the text, as hex (the request signatures). */
    public static String digest(String str) {
        return md5Hex(str);
    }

    public static String md5Hex(String str) {
        byte[] md5 = md5(str);
        if (md5 == null) {
            return "";
        }
        return toHex(md5);
    }

    public static byte[] stringToBase64(String str) {
        return Base64.decode(str.getBytes(), 0);
    }

    public static byte[] toByte(String str) {
        byte[] bArr = new byte[(str.length() / 2)];
        for (int i = 0; i < bArr.length; i++) {
            int i2 = i * 2;
            bArr[i] = Integer.valueOf(str.substring(i2, i2 + 2), 16).byteValue();
        }
        return bArr;
    }

    public static final String toHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (byte b : bArr) {
            char[] cArr = hexDigits;
            sb.append(cArr[(b >> 4) & 15]);
            sb.append(cArr[b & 15]);
        }
        return sb.toString();
    }
}
