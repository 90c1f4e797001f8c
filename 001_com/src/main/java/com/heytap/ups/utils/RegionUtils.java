package com.heytap.ups.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/** The region the push service is in: the user's region when given, else the phone's. */
public class RegionUtils {
    /**
     * Upper-cased, e.g. "cn" gives "CN". With no user region and no locale country, the result is
     * "CN".
     */
    public static String getDeviceRegion(Context context, String userRegion, boolean isSupportOpush) {
        if (!TextUtils.isEmpty(userRegion)) {
            return userRegion.toUpperCase(Locale.ROOT);
        }
        String country = Locale.getDefault().getCountry();
        return TextUtils.isEmpty(country) ? "CN" : country.toUpperCase(Locale.ROOT);
    }
}
