package com.platform.usercenter.uws.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * uws 跳转: 按包名打开应用, 按 action 打开页面
 */
public class UwsJumpHelper {

    public static boolean openAppByPkg(Activity activity, String pkgName) {
        if (activity == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        // The result is null when the package is not installed or has no launcher activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return false;
        }
        try {
            // ActivityNotFoundException or SecurityException end up as false, not as a crash.
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            UCLogUtil.e("UwsJumpHelper", e);
            return false;
        }
    }

    public static void startActivityByAction(Activity activity, String action, String pkgName, JSONObject extra) {
        if (activity == null || TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(action);
        // Without a package the action resolves implicitly, and the system may offer a chooser.
        if (!TextUtils.isEmpty(pkgName)) {
            intent.setPackage(pkgName);
        }
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every extra is put as a string: 5 becomes "5", and a nested object becomes its
                // JSON text.
                intent.putExtra(key, extra.optString(key));
            }
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // A failure is only logged. The caller is not told.
            UCLogUtil.e("UwsJumpHelper", e);
        }
    }
}
