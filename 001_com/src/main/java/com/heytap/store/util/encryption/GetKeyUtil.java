/*
 * Stores in a public static field the first key string of the AES256 encryption mode. If that
 * lookup throws, the field keeps its previous value, initially null.
 */
package com.heytap.store.util.encryption;

import android.content.Context;

import java.util.List;

/**
 * @desc:获取加密用的安全key
 */

public class GetKeyUtil {
    public static String key;

    public static void getRsaAndAesImei(Context context, String imei) {
        try {
            List<String> keyStr = EncryptMode.AES256.getKeyStr();
            key = keyStr.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
