/*
 * Stores strings and longs in a private SharedPreferences file as RSA-encrypted Base64 text
 * through EncryptUtil, decrypting on read and falling back to the caller's default. The
 * constructor initializes EncryptUtil, which may generate the keystore key pair, before any get or
 * put. The synchronized methods serialize calls on one instance only.
 */
package com.heytap.nearx.track.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class EncryptedSharedPreferences {

    private SharedPreferences prefs;

    public EncryptedSharedPreferences(String name, Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        EncryptUtil.getInstance().init(context);
    }

    public synchronized String getEncryptedString(@NonNull String key, @NonNull String defValue) {
        String encryptedStr = prefs.getString(key, "");
        if (!TextUtils.isEmpty(encryptedStr)) {
            String decryptedStr = EncryptUtil.getInstance().decrypt(encryptedStr);
            if (decryptedStr != null) {
                return decryptedStr;
            }
        }
        return defValue;
    }

    public synchronized void putEncryptedString(@NonNull String key, @NonNull String value) {
        // Stores whatever encrypt returns, which is null for an empty value or a failed
        // encryption.
        prefs.edit().putString(key, EncryptUtil.getInstance().encrypt(value)).apply();
    }


    public synchronized long getEncryptedLong(@NonNull String key, @NonNull long defValue) {
        String encryptedStr = prefs.getString(key, "");
        // A missing key yields "", which decrypt turns into null, so defValue is returned. For
        // example, putEncryptedLong(k, 42) stores encrypt("42"), and a later read returns 42.
        String decryptedStr = EncryptUtil.getInstance().decrypt(encryptedStr);
        if (!TextUtils.isEmpty(decryptedStr)) {
            return Long.parseLong(decryptedStr);
        }
        return defValue;
    }

    public synchronized void putEncryptedLong(@NonNull String key, @NonNull long value) {
        prefs.edit().putString(key, EncryptUtil.getInstance().encrypt(String.valueOf(value))).apply();
    }
}
