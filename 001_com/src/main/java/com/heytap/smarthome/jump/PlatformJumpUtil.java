/*
 * Builds the launch extras for a device's camera plugin and starts it through the plugin manager,
 * and opens the system Wi-Fi settings screen for a result. The camera jump collects device, user
 * and home fields from the JumpCameraPara, plus app, debug and server-environment flags, into one
 * Bundle. It then records statistics for the plugin package, fetches the plugin's launch intent,
 * and attaches the Bundle and some routing extras. Finally it hands the intent to the plugin
 * manager. The request code field is shared with callers, who match it in onActivityResult.
 */
package com.heytap.smarthome.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;

public class PlatformJumpUtil {
    private static String TAG = "JumpUtil-platform";
    /**
     * Request code passed to startActivityForResult; callers compare the returned code with this
     * value to recognise the Wi-Fi settings result.
     */
    public static int WIFI_SETTING_RESPONSE_CDOE = 16;

    public static void jumpToCameraPluginInner(Context context, JumpCameraPara para)
            throws Throwable {
        // The home id comes from stored preferences, not from the parameter object, so the plugin
        // receives whichever home is current at launch time.
        String homeId = PrefUtil.getHomeCurrentId();
        Bundle bundle = new Bundle();
        bundle.putString("did", para.getDeviceId());
        bundle.putString("deviceName", para.getDeviceName());
        bundle.putBoolean("isOwner", para.isOwner());
        bundle.putString("token", para.getToken());
        bundle.putString("homeId", homeId);
        // Keyed by the header constant, so the plugin reads the device id under the same name used
        // in network headers.
        bundle.putString(NetHeaderUtil.HEADER_DUID, NetHeaderUtil.getDuidOrRandom());
        bundle.putString("package", AppUtil.getAppContext().getPackageName());
        bundle.putString("hostPkgName", AppUtil.getAppContext().getPackageName());
        bundle.putString("manufactureCode", para.getManufactureCode());
        bundle.putString("productId", para.getProductId());

        bundle.putString("debugServerFeature", BasePrefUtil.getDebugServerFeature());

        // Debug flags are sent as the strings "1" and "0", not booleans, so the plugin must parse
        // them as strings.
        if (LogUtil.isDebuggable()) {
            bundle.putString("isDebug", "1");
        } else {
            bundle.putString("isDebug", "0");
        }

        if (!UrlConfig.isDebugEnv()) {
            bundle.putString("isDebugEnv", "0");
        } else {
            bundle.putString("isDebugEnv", "1");
        }

        LogUtil.d(LogUtil.HEY_PLUGIN_TAG, "startPlugin-time=" + System.currentTimeMillis());
        LogUtil.v(LogUtil.HEY_PLUGIN_TAG, "startPlugin-productId=" + para.getProductId());

        // Statistics are recorded before the launch intent is checked, so they are set even when
        // the method goes on to throw.
        StatisticsUserUtil.setIntent("9011", para.getPluginPackageName());
        StatisticsUserUtil.getInstance().setLocalData(para.getPluginPackageName());
        Intent intent = para.getPluginInfo().getLaunchIntent();
        // A missing launch intent is reported by throwing a plain Throwable, which is why callers
        // must handle Throwable rather than Exception.
        if (intent == null) {
            LogUtil.e(TAG, "getLaunchIntent is null");
            throw new Throwable("getLaunchIntent is null");
        } else {
            if (para.isNewTask()) {
                // setFlags replaces any flags already on the plugin's intent instead of adding to
                // them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The extras added below go on after the Bundle, so a Bundle entry with the same key
            // would be overwritten by them.
            intent.putExtras(bundle);
            if (!para.isDeviceCenterUiEngineJump()) {
                intent.putExtra("judge_for_private_center_device_id", para.getDeviceId());
                // Only card locations 1, 2 and 3 add the open-control marker; location 0 or 4, for
                // example, leaves it off.
                if (para.getCardJumpLocation() == 1 ||
                        para.getCardJumpLocation() == 2 ||
                        para.getCardJumpLocation() == 3) {
                    intent.putExtra("judge_for_center_open_control", "true");
                }
            }
            PluginManager.getInstance().startPlugin(context, intent, para.getPluginInfo());
        }
    }

    public static void jumpWifiSettingActivityForResult(Context context) {
        // The cast requires an Activity context; any other Context type throws ClassCastException.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        ((Activity) context).startActivityForResult(intent, WIFI_SETTING_RESPONSE_CDOE);
    }
}
