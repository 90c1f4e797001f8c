/*
 * Checks whether any activity handles one intent action and starts an activity with an action
 * string. In both cases the action string comes from an XOR helper with key 8.
 */
package com.heytap.msp.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.heytap.msp.sdk.base.common.log.MspLog;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.algorithm.XORUtils;

import java.util.List;

public class OpHelper {

    static boolean isSupportHeyTapApp(Context context) {
        try {
            Intent intent = new Intent(UCCommonXor8Provider.getNormalStrByDecryptXOR8(""));
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Any matching activity counts as support. An exception from the decode or the query
            // is logged and reported as false.
            if (resolveInfos.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            MspLog.e("ophelper", "isSupportHeyTapApp not support: " + e.getMessage());
        }
        return false;
    }

    static void startHeyTapApp(Context context) {
        Intent intent = new Intent();
        intent.setAction(XORUtils.encrypt("", 8));
        // These extras tell the started activity where the request came from and which package
        // made it.
        intent.putExtra("extra_request_from", "nearme_sdk");
        intent.putExtra("extra_package_name", context.getPackageName());
        // Starting an activity from a non-Activity context such as an Application requires
        // FLAG_ACTIVITY_NEW_TASK. An Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
