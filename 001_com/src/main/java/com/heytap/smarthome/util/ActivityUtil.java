/*
 * Builds launch intents for the main screen and picks the tab it should open on. getMainIntent
 * resolves the given action against installed activities, maps certain target activities to a tab
 * name, and packs that name as JSON into the intent's extras. getIntentByAction simply delegates
 * to it.
 */
package com.heytap.smarthome.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.bridge.BridgeActivity;
import com.heytap.smarthome.push.ActionParametersForActivity;
import com.heytap.smarthome.ui.adddevice.manu.ManuAddDeviceActivity;
import com.heytap.smarthome.ui.group.homegroupmanage.HomeGroupManageActivity;
import com.heytap.smarthome.webview.WebViewActivity;

import java.util.List;

public class ActivityUtil {

    private static final String TAG = "ActivityUtil";

    /**
     * The parameter is used as an intent action, not as a fragment name. When no activity matches,
     * or none of the listed ones does, the tab stays MainFragmentTabData.
     */
    public static Intent getMainIntent(String fragmentName) {
        Intent intent = new Intent("heytap.intent.action.mainactivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ActionParametersForActivity data;
        data = new ActionParametersForActivity();
        data.setFragmentName("MainFragmentTabData");

        PackageManager packageManager = AppUtil.getAppContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(new Intent(fragmentName), PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : list) {
            // The first matching resolved activity decides the tab, and break keeps later matches
            // from overriding it. WebViewActivity only counts when DeviceUtil.hasMall() is true.
            if (resolveInfo.activityInfo.name.equals(HomeGroupManageActivity.class.getName()) || resolveInfo.activityInfo.name.equals(ManuAddDeviceActivity.class.getName())) {
                data.setFragmentName("MeFragmentTabData");
                break;
            } else if (resolveInfo.activityInfo.name.equals(WebViewActivity.class.getName()) && DeviceUtil.hasMall()) {
                data.setFragmentName("MallFramentTabData");
                break;
            }
        }
        // The origin code 101 and the JSON of the chosen tab travel together under these two extra
        // keys.
        intent.putExtra("intent_to_activity_from_where", 101);
        intent.putExtra("intent_to_activity_data", new Gson().toJson(data));
        return intent;
    }

    /** The main screen, on the tab that hosts the screen the action opens (as getMainIntent). */
    public static Intent getIntentByAction(String action) {
        return getMainIntent(action);
    }

    /**
     * Compares exact classes, so only BridgeActivity itself counts as not visible; a subclass of
     * it would count as visible.
     */
    public static boolean isVisibleActivity(Activity activity) {
        return !activity.getClass().equals(BridgeActivity.class);
    }
}
