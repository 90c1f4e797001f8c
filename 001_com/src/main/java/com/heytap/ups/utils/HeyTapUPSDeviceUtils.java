package com.heytap.ups.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's push settings from its manifest meta-data: which platforms it allows (IS_ALLOW_*), each
 * platform's app id and key ("com.&lt;platform&gt;.push.app_id" / "app_key") and the UPS secret.
 */
public class HeyTapUPSDeviceUtils {
    /**
     * Never returns null: a missing package or missing meta-data gives an empty Bundle.
     */
    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (Exception e) {
            return new Bundle();
        }
    }

    public static String getTargetMetaData(Context context, String key) {
        Object value = getMetaData(context).get(key);
        // Numeric or boolean meta-data values are returned as text, and a missing key as "".
        return value == null ? "" : String.valueOf(value);
    }

    /** The platform's app id and app key; null when the app has none for it. */
    public static String[] getMetaData(Context context, String platform) {
        String id = getTargetMetaData(context, "com." + platform + ".push.app_id");
        String key = getTargetMetaData(context, "com." + platform + ".push.app_key");
        // Returns null only when both are missing. If only one is present, the other comes back
        // empty.
        if (id.isEmpty() && key.isEmpty()) {
            return null;
        }
        return new String[]{id, key};
    }
}
