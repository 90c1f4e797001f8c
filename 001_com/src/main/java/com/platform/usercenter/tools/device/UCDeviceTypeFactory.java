package com.platform.usercenter.tools.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备类型: 电视 (有 leanback 特性) 与其他
 */
public class UCDeviceTypeFactory {

    /**
     * Only the leanback feature decides; a null context counts as not TV.
     */
    public static boolean isTv(Context context) {
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }
}
