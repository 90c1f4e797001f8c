/*
 * Works out which runtime permissions the home page and the add-device flow should still ask for.
 * From that it builds a request array, a combined prompt string, a list of panel entries, a single
 * title or a yes/no "only one" answer. Every builder checks three categories in the fixed order
 * location, nearby and notifications, using RuntimePermissionUtil checks that return true when a
 * permission is missing. Location and nearby also need their AppPrefUtil tips preference unless
 * ignoreTipsSetting is true. Notifications need includeNotify true and
 * PrefUtil.getLauncherNotifyShow() false. The short public forms fix the flags: main-page forms
 * pass (true, false), and add-main, fast-app and series forms pass (false, true).
 */
package com.heytap.smarthome.util;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.ui.widget.panel.entity.PermissionPanelEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtil {
    private static String TAG = "PermissionUtil";

    /**
     * Add-device form: notifications are left out and the tips preferences are bypassed, so a
     * missing location or nearby permission is returned whatever the user chose in the tips
     * settings.
     */
    public static String[] getAddMainPermission(Context context) {
        return getMainPagePermissionNeedNotify(context, false, true);
    }

    /**
     * Text counterpart of getAddMainPermission; it uses the same flags, so the prompt names
     * exactly the categories that array would hold.
     */
    public static String getAddMainPermissionTips(Context context) {
        return getMainPagePermissionTipsNeedNotify(context, false, true);
    }

    /**
     * Panel-entry counterpart of getAddMainPermission with the same flags.
     */
    public static List<PermissionPanelEntity> getAddMainPermissionTipsMulti(Context context) {
        return getMainPagePermissionTipsNeedNotifyMulti(context, false, true);
    }

    /**
     * Single-title counterpart of getAddMainPermission; only the first needed category is named.
     */
    public static String getAddMainPermissionTipsSingle(Context context) {
        return getMainPagePermissionTipsNeedNotifySingle(context, false, true);
    }

    /**
     * Uses the same flags as getAddMainPermission, so the two always return equal arrays.
     */
    public static String[] getFastAppPermission(Context context) {
        return getMainPagePermissionNeedNotify(context, false, true);
    }

    /**
     * Home-page form: notifications are included and the stored tips preferences are honoured.
     */
    public static String[] getMainPagePermission(Context context) {
        return getMainPagePermissionNeedNotify(context, true, false);
    }

    /**
     * Builds the permission strings group by group in the order location, nearby, notify. It
     * returns an empty array, not null, when nothing applies. Example: fine location missing,
     * nearby granted, notifications missing, includeNotify true and launcher flag false gives
     * [ACCESS_FINE_LOCATION, POST_NOTIFICATIONS].
     */
    public static String[] getMainPagePermissionNeedNotify(Context context, boolean includeNotify, boolean ignoreTipsSetting) {
        ArrayList permissions = new ArrayList();
        // Because of short-circuit evaluation, the preference is only read when the permission is
        // missing and ignoreTipsSetting is false.
        if (RuntimePermissionUtil.checkLocationPermissions(context) && (ignoreTipsSetting || AppPrefUtil.isShowPermissionTips(context).booleanValue())) {
            LogUtil.d("PopPermissionTipsPanelView", "getMainPagePermission1");
            List locationPermissions = Arrays.asList(RuntimePermissionUtil.LOCATON_PERMISSIONS);
            LogUtil.d("PopPermissionTipsPanelView", "getMainPagePermission1 list.size=" + locationPermissions.size());
            permissions.addAll(locationPermissions);
        }
        // Below API 31 checkNearbyPermissions returns false, so the Bluetooth scan and connect
        // pair is never added there.
        if (RuntimePermissionUtil.checkNearbyPermissions(context) && (ignoreTipsSetting || AppPrefUtil.isShowNearbyPermissionTips(context).booleanValue())) {
            LogUtil.d("PopPermissionTipsPanelView", "getMainPagePermission2");
            List nearbyPermissions = Arrays.asList(RuntimePermissionUtil.NEARBY_PERMISSION);
            LogUtil.d("PopPermissionTipsPanelView", "getMainPagePermission2 list.size=" + nearbyPermissions.size());
            permissions.addAll(nearbyPermissions);
        }
        // checkNotifyPermissions can only be true on API 33 and up, so below that no notification
        // permission is added even with includeNotify set.
        if (includeNotify && RuntimePermissionUtil.checkNotifyPermissions(context) && !PrefUtil.getLauncherNotifyShow()) {
            LogUtil.d("PopPermissionTipsPanelView", "getMainPagePermission3");
            List notifyPermissions = Arrays.asList(RuntimePermissionUtil.POST_NOTIFICATIONS);
            LogUtil.d("PopPermissionTipsPanelView", "getMainPagePermission3 list.size=" + notifyPermissions.size());
            permissions.addAll(notifyPermissions);
        }
        LogUtil.d("PopPermissionTipsPanelView", "getMainPagePermission4");
        // The array is sized exactly, so toArray fills it in place rather than allocating a new
        // one.
        String[] result = new String[permissions.size()];
        permissions.toArray(result);
        LogUtil.d("PopPermissionTipsPanelView", "getMainPagePermission5");
        return result;
    }

    public static String getMainPagePermissionTips(Context context) {
        return getMainPagePermissionTipsNeedNotify(context, true, false);
    }

    public static List<PermissionPanelEntity> getMainPagePermissionTipsMulti(Context context) {
        return getMainPagePermissionTipsNeedNotifyMulti(context, true, false);
    }

    /**
     * Turns each category into a tip string, empty when not needed, then picks the one-, two- or
     * three-item template by which strings are non-empty. Arguments are passed in location,
     * nearby, notify order. Example: location and notify present but nearby empty selects the
     * two-tip template with (location, notify).
     */
    public static String getMainPagePermissionTipsNeedNotify(Context context, boolean includeNotify, boolean ignoreTipsSetting) {
        String locationTips;
        String notifyTips = "";
        if (RuntimePermissionUtil.checkLocationPermissions(context) && (ignoreTipsSetting || AppPrefUtil.isShowPermissionTips(context).booleanValue())) {
            locationTips = AppUtil.getAppContext().getString(R.string.permission_dialog_location_tips);
        } else {
            locationTips = "";
        }
        // Same rule as the location tip but against the nearby-tips preference.
        String nearbyTips = (RuntimePermissionUtil.checkNearbyPermissions(context) && (ignoreTipsSetting || AppPrefUtil.isShowNearbyPermissionTips(context).booleanValue())) ? AppUtil.getAppContext().getString(R.string.permission_dialog_nearby_tips) : "";
        if (includeNotify && RuntimePermissionUtil.checkNotifyPermissions(context) && !PrefUtil.getLauncherNotifyShow()) {
            notifyTips = AppUtil.getAppContext().getString(R.string.permission_dialog_notify_tips);
        }
        // The seven branches cover each non-empty combination once. Emptiness of a tip string is
        // what marks a category as absent, so an empty string resource would be treated as not
        // needed.
        if (!TextUtils.isEmpty(locationTips) && !TextUtils.isEmpty(nearbyTips) && !TextUtils.isEmpty(notifyTips)) {
            return AppUtil.getAppContext().getString(R.string.permission_dialog_request_three_tips, new Object[]{locationTips, nearbyTips, notifyTips});
        } else if (TextUtils.isEmpty(locationTips) && !TextUtils.isEmpty(nearbyTips) && !TextUtils.isEmpty(notifyTips)) {
            return AppUtil.getAppContext().getString(R.string.permission_dialog_request_two_tips, new Object[]{nearbyTips, notifyTips});
        } else if (TextUtils.isEmpty(nearbyTips) && !TextUtils.isEmpty(locationTips) && !TextUtils.isEmpty(notifyTips)) {
            return AppUtil.getAppContext().getString(R.string.permission_dialog_request_two_tips, new Object[]{locationTips, notifyTips});
        } else if (TextUtils.isEmpty(notifyTips) && !TextUtils.isEmpty(locationTips) && !TextUtils.isEmpty(nearbyTips)) {
            return AppUtil.getAppContext().getString(R.string.permission_dialog_request_two_tips, new Object[]{locationTips, nearbyTips});
        } else if (TextUtils.isEmpty(locationTips) && TextUtils.isEmpty(nearbyTips) && !TextUtils.isEmpty(notifyTips)) {
            return AppUtil.getAppContext().getString(R.string.permission_dialog_request_one_tips, new Object[]{notifyTips});
        } else if (TextUtils.isEmpty(locationTips) && TextUtils.isEmpty(notifyTips) && !TextUtils.isEmpty(nearbyTips)) {
            return AppUtil.getAppContext().getString(R.string.permission_dialog_request_one_tips, new Object[]{nearbyTips});
        } else {
            if (TextUtils.isEmpty(nearbyTips) && TextUtils.isEmpty(notifyTips) && !TextUtils.isEmpty(locationTips)) {
                return AppUtil.getAppContext().getString(R.string.permission_dialog_request_one_tips, new Object[]{locationTips});
            }
            // Reached only when all three tip strings are empty.
            return "";
        }
    }

    /**
     * Builds one title and description entry per needed category, using the same conditions and
     * order as the array builder. The list is empty, never null, when nothing applies.
     */
    public static List<PermissionPanelEntity> getMainPagePermissionTipsNeedNotifyMulti(Context context, boolean includeNotify, boolean ignoreTipsSetting) {
        ArrayList entities = new ArrayList();
        if (RuntimePermissionUtil.checkLocationPermissions(context) && (ignoreTipsSetting || AppPrefUtil.isShowPermissionTips(context).booleanValue())) {
            PermissionPanelEntity locationEntity = new PermissionPanelEntity();
            locationEntity.setTitle(AppUtil.getAppContext().getString(R.string.permission_multi_location_tile));
            locationEntity.setDescription(AppUtil.getAppContext().getString(R.string.subtitle_panel_safe_location_device));
            entities.add(locationEntity);
        }
        if (RuntimePermissionUtil.checkNearbyPermissions(context) && (ignoreTipsSetting || AppPrefUtil.isShowNearbyPermissionTips(context).booleanValue())) {
            PermissionPanelEntity nearbyEntity = new PermissionPanelEntity();
            nearbyEntity.setTitle(AppUtil.getAppContext().getString(R.string.permission_multi_nearby_tile));
            nearbyEntity.setDescription(AppUtil.getAppContext().getString(R.string.permission_multi_dialog_nearby_tips));
            entities.add(nearbyEntity);
        }
        if (includeNotify && RuntimePermissionUtil.checkNotifyPermissions(context) && !PrefUtil.getLauncherNotifyShow()) {
            PermissionPanelEntity notifyEntity = new PermissionPanelEntity();
            notifyEntity.setTitle(AppUtil.getAppContext().getString(R.string.permission_multi_notify_tile));
            notifyEntity.setDescription(AppUtil.getAppContext().getString(R.string.permission_multi_dialog_notify_tips));
            entities.add(notifyEntity);
        }
        return entities;
    }

    /**
     * Returns the title of the first needed category in priority order location, nearby, notify.
     * When location and notifications are both missing, only the location title comes back. The
     * result is empty when nothing applies.
     */
    public static String getMainPagePermissionTipsNeedNotifySingle(Context context, boolean includeNotify, boolean ignoreTipsSetting) {
        if (RuntimePermissionUtil.checkLocationPermissions(context) && (ignoreTipsSetting || AppPrefUtil.isShowPermissionTips(context).booleanValue())) {
            return AppUtil.getAppContext().getString(R.string.permission_single_dialog_tile_location);
        }
        if (RuntimePermissionUtil.checkNearbyPermissions(context) && (ignoreTipsSetting || AppPrefUtil.isShowNearbyPermissionTips(context).booleanValue())) {
            return AppUtil.getAppContext().getString(R.string.permission_single_dialog_tile_nearby);
        }
        // Negated form of the notify condition used in the other builders: any failing part gives
        // the empty string.
        if (!includeNotify || !RuntimePermissionUtil.checkNotifyPermissions(context) || PrefUtil.getLauncherNotifyShow()) {
            return "";
        }
        return AppUtil.getAppContext().getString(R.string.permission_single_dialog_tile_notify);
    }

    public static String getMainPagePermissionTipsSingle(Context context) {
        return getMainPagePermissionTipsNeedNotifySingle(context, true, false);
    }

    /**
     * Concatenates the groups in argument order and keeps duplicates; with no arguments the result
     * is an empty array. Example: (LOCATON_PERMISSIONS, NEARBY_PERMISSION) yields three strings.
     */
    public static String[] getMultiPermission(String[]... permissionGroups) {
        ArrayList permissions = new ArrayList();
        for (String[] group : permissionGroups) {
            permissions.addAll(Arrays.asList(group));
        }
        return (String[]) permissions.toArray(new String[0]);
    }

    public static String[] getSeriesPermission(Context context) {
        return getMainPagePermissionNeedNotify(context, false, true);
    }

    /**
     * Add-device form of the single-category test, using the same flags as getAddMainPermission.
     */
    public static boolean isAddMainSinglePermission(Context context) {
        return isMainSinglePermission(context, false, true);
    }

    public static boolean isMainSinglePermission(Context context) {
        return isMainSinglePermission(context, true, false);
    }

    /**
     * Counts needed categories with the same conditions as the builders and returns true for zero
     * or one, false for two or three. Example: location and nearby both missing with tips allowed
     * gives a count of 2 and false.
     */
    public static boolean isMainSinglePermission(Context context, boolean includeNotify, boolean ignoreTipsSetting) {
        int i = 0;
        if (RuntimePermissionUtil.checkLocationPermissions(context) && (ignoreTipsSetting || AppPrefUtil.isShowPermissionTips(context).booleanValue())) {
            i = 0 + 1;
        }
        if (RuntimePermissionUtil.checkNearbyPermissions(context) && (ignoreTipsSetting || AppPrefUtil.isShowNearbyPermissionTips(context).booleanValue())) {
            i++;
        }
        if (includeNotify && RuntimePermissionUtil.checkNotifyPermissions(context) && !PrefUtil.getLauncherNotifyShow()) {
            i++;
        }
        return i < 2;
    }
}
