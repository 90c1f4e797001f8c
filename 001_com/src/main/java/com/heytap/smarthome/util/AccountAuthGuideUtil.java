/*
 * Decides whether a guide is needed; the context is never read and the registration check always
 * returns false, so only type 0 yields true.
 */
package com.heytap.smarthome.util;

import android.content.Context;

public class AccountAuthGuideUtil {

    private static boolean isBrandRelated(Context context, int type) {
        if (type == 0) {
            return true;
        }
        return false;
    }

    public static boolean isNeedGuide(Context context, int type) {
        return isBrandRelated(context, type) || isOppoPhoneRegistered();
    }

    private static boolean isOppoPhoneRegistered() {
        return false;
    }
}
