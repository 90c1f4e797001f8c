/*
 * Decides whether the infrared remote feature can be used and builds the Intent that opens it.
 * Support needs both an IR emitter and the target package installed, and hasAppUninstalled reports
 * the case where the hardware exists but the package is missing.
 */
package com.heytap.smarthome.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;

import com.heytap.smarthome.basic.util.AppUtil;

public final class InfraredDeviceManager {

    private final static String targetPackageName = "com.oplus.consumerIRApp";

    /**
     * NEW_TASK lets this Intent start from a non-Activity context, and CLEAR_TOP clears activities
     * above an existing instance.
     */
    public static Intent getIntent() {
        Intent intent = new Intent();
        intent.setPackage(targetPackageName);
        intent.setAction("ir.intent.action.ENTRANCE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("launch_entrance", "smarthome");
        return intent;
    }

    private static boolean hasAppInstalled(Context context) {
        return AppUtil.isAppInstalled(targetPackageName, context);
    }

    public static boolean hasAppUninstalled(Context context) {
        return hasSupportInfrared(context) && !hasAppInstalled(context);
    }

    private static boolean hasSupportInfrared(Context context) {
        // A null service is treated as no infrared support.
        ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (null == manager) {
            return false;
        }
        return manager.hasIrEmitter();
    }

    //对于设备来说，需要硬件支持且安装com.oplus.consumerIRApp程序
    public static boolean hasSupported(Context context) {
        return hasSupportInfrared(context) && hasAppInstalled(context);
    }
}
