/*
 * Turns a Base64 avatar string into a Bitmap. It returns null for empty input, for invalid Base64
 * (caught as an exception) or for bytes BitmapFactory cannot decode.
 */
package com.heytap.smarthome.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class BitMapUtil {
    public static Bitmap getUCAvatar(String avatarBase64Str) {
        if (TextUtils.isEmpty(avatarBase64Str)) {
            return null;
        }
        try {
            byte[] bitmapArray = Base64.decode(avatarBase64Str, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            return null;
        }
    }
}
