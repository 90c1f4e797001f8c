/*
 * Offers two static ways to start an upgrade for a given string: directly through the
 * UpgradeAutoManager singleton, or by launching UpgradeActivity with that string as an extra.
 */
package com.heytap.smarthome.opensdk.upgrade.util;

import android.content.Context;
import android.content.Intent;

import com.heytap.smarthome.opensdk.upgrade.UpgradeActivity;
import com.heytap.smarthome.opensdk.upgrade.UpgradeAutoManager;

public class UpgradeHelper {
    public static void startUpgrade(Context context, String str) {
        UpgradeAutoManager.getInstance().startUpgrade(context, str, 0);
    }

    public static void startUpgradeActivity(Context context, String str) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        intent.putExtra("extra.is.cmd", 1);
        intent.putExtra("extra.is.file", str);
        // Android needs this flag when startActivity is called with a context that is not an
        // Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
