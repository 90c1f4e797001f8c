/*
 * Reads which package opened the current screen and its business region, and saves both in
 * ServiceManager. When the launching package differs from the one saved before, the other
 * activities are removed, so the new source starts with a clean stack. The region falls back from
 * the intent to the saved value and then to the device region, and both values are returned in a
 * map.
 */
package com.platform.usercenter.support.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.utils.ActivityManager;

import java.util.HashMap;

public class Credit {

    /**
     * 1. 来源切换时清除无关的activity
     * 2. 返回跳转源包名和业务地区
     *
     * @param activity
     * @return
     */
    public static HashMap<String, String> getFromInfoAndRemoveOtherAppStack(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        //基于移动端的包名作为来源的唯一标识
        String fromPkg = intent.getStringExtra("KEY_FROM_PKG");
        // The saved package is read before the new one is stored; otherwise the comparison below
        // would always match.
        String curFromPkg = ServiceManager.getInstance().getFromPkgName();
        //记住来源包名
        if (!TextUtils.isEmpty(fromPkg)) {
            ServiceManager.getInstance().setFromPkgName(fromPkg);
        }
        //如果是切换源，则清理原有的无关的栈
        UCLogUtil.e("statistics compare fromPkg -> " + fromPkg + " currPkg -> " + curFromPkg);
        // Example: saved package A and intent package B clears the stack and saves B; if the
        // intent has no KEY_FROM_PKG, nothing is cleared and the map holds null for that key.
        if (!TextUtils.isEmpty(fromPkg) && !TextUtils.equals(fromPkg, curFromPkg)) {
            ActivityManager.removeOtherAllActivities(activity);
            UCLogUtil.e("statistics clear stack !!!");
        }
        HashMap<String, String> otherParams = new HashMap<>();
        otherParams.put("KEY_FROM_PKG", fromPkg);
        //业务地区
        String fromBusRegion = intent.getStringExtra("KEY_BUZ_REGION");
        UCLogUtil.e("fromBusRegion -> " + fromBusRegion);
        //为空时依次使用已保存的地区和当前设备地区
        if (TextUtils.isEmpty(fromBusRegion)) {
            fromBusRegion = ServiceManager.getInstance().getBuzRegion();
        }
        if (TextUtils.isEmpty(fromBusRegion)) {
            fromBusRegion = UCDeviceInfoUtil.getCurRegion();
        }
        ServiceManager.getInstance().setBuzRegion(fromBusRegion);
        otherParams.put("KEY_BUZ_REGION", fromBusRegion);
        return otherParams;
    }

}
