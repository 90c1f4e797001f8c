/*
 * Static helpers that drive the main screen's runtime-permission flow: tips panels ask for
 * permissions, and the results come back here. The two tips panels request the given permissions
 * with request code 5 only once the panel is dismissed. handleMainPermission handles only code 5,
 * so the two halves are tied by that shared number. Results update preference counters and flags,
 * and may start the discovery scan. Settings-redirect dialogs are queued on the activity with
 * priority 14, while tips panels go to the PopManager with priority 9.
 */
package com.heytap.smarthome.mainPresenter;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.autoscan.MainDiscoveryManager;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.pop.PopDialogView;
import com.heytap.smarthome.basic.util.pop.PopManager;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.ui.widget.panel.MultiSafeNotifyPanel;
import com.heytap.smarthome.ui.widget.panel.PopPermissionTipsPanelView;
import com.heytap.smarthome.ui.widget.panel.PopPermissionTipsPanelViewMulti;
import com.heytap.smarthome.ui.widget.panel.SafeNotifyPanel;
import com.heytap.smarthome.ui.widget.panel.entity.PermissionPanelEntity;
import com.heytap.smarthome.util.AppPrefUtil;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.PermissionUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MainPermissionPresenter {


    /**
     * Callback for permission results. Any request code other than 5 is ignored, so a request made
     * with another code never reaches the counters or the scan below.
     */
    public static void handleMainPermission(MainActivity activity, PopManager popManager, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != 5) {
            return;
        }
        // Each group is checked separately against the same arrays, so one result can mark
        // location, nearby and notifications independently.
        boolean isLocationResult = RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.LOCATON_PERMISSIONS);
        boolean isNearbyResult = RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.NEARBY_PERMISSION);
        boolean isNotifyResult = RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.POST_NOTIFICATIONS);
        // A false result for location or nearby increments a stored tips counter. A false result
        // for notifications sets the launcher notify flag, so later screens can react to each
        // group on its own.
        if (!isLocationResult) {
            AppPrefUtil.rememberShowPermissionTipsCount(activity);
        }
        if (!isNearbyResult) {
            AppPrefUtil.rememberShowNearbyPermissionTipsCount(activity);
        }
        if (!isNotifyResult) {
            PrefUtil.setLauncherNotifyShow(true);
        }
        // One passing group, either location or nearby, is enough to start discovery. The
        // isScanning check keeps a second scan from starting while one is already running.
        if ((isLocationResult || isNearbyResult) && !MainDiscoveryManager.getInstance().isScanning()) {
            MainDiscoveryManager.getInstance().startScan();
        }
        // The null check lets callers pass no manager; only a pop marked as a system pop is
        // dismissed here.
        if (popManager != null && popManager.isSysPop()) { //权限点击后dismiss
            popManager.onDismiss();
        }
    }

    /**
     * 强制定位权限对话框
     */
    public static void showLocationPermissionDialog(MainActivity mainActivity) {
        // The positive button dismisses first, then opens the app's permission settings, then
        // reports the click. The negative button only dismisses and reports.
        Dialog dialog = DialogUtil.createYesOrNoMessageDialog(mainActivity, R.string.privacy_policy_location_permission_forbade_title,
                R.string.privacy_policy_location_permission_forbade_content, R.string.main_setting,
                R.string.cancel_x, (dialog1, which) -> {
                    dialog1.dismiss();
                    MainJumpUtil.jumpToPermissionSetting(mainActivity);
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                }, (dialog2, which) -> {
                    dialog2.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog2, which);
                });
        // The dialog is wrapped as a pop view so it waits in the activity's queue at priority 14
        // instead of showing at once.
        mainActivity.addPopView(new PopDialogView(dialog), 14);
    }

    /**
     * Builds a single-summary tips panel; the system permission prompt is deferred until the user
     * dismisses it.
     */
    public static void showPermissionUseTipsDialog(MainActivity mainActivity, PopManager mPopManager, String[] permissions, String summary) {
        LogUtil.d("PopPermissionTipsPanelView","showPermissionUseTipsDialog");
        PopPermissionTipsPanelView permissionTipsPanel = new PopPermissionTipsPanelView(new SafeNotifyPanel(mainActivity), summary);
        permissionTipsPanel.setPermissionOnDismissCallback(new PopPermissionTipsPanelView.PermissionOnDismissCallback() {
            @Override
            public boolean isNeedShowPanel() {
                // Example: if getMainPagePermission returns an empty array, the result is false
                // whatever the subtitle support is. It is true only when permissions are still
                // listed and subtitles are unsupported.
                return ((PermissionUtil.getMainPagePermission(mainActivity).length > 0) && (!RuntimePermissionUtil.supportPermissionSubTitle()));
            }

            public void onDismiss() {
                LogUtil.d("PopPermissionTipsPanelView","onDismiss 111");
                // Code 5 must match the check at the top of handleMainPermission, or the result
                // would be dropped there.
                ActivityCompat.requestPermissions(mainActivity,
                        permissions,
                        5);
            }
        });
        LogUtil.d("PopManager","showPermissionUseTipsDialog addPopView");
        // Queued at priority 9 rather than shown directly, so PopManager decides when it appears.
        mPopManager.addPopView(permissionTipsPanel,9);
    }

    /**
     * Same flow as showPermissionUseTipsDialog, but the panel shows a list of per-permission
     * entries instead of one summary string.
     */
    public static void showPermissionUseTipsDialogMulti(MainActivity mainActivity, PopManager mPopManager, String[] permissions, List<PermissionPanelEntity> permissionInfo) {
        LogUtil.d("showPermissionUseTipsDialogMulti","showPermissionUseTipsDialog");
        PopPermissionTipsPanelViewMulti permissionTipsPanel = new PopPermissionTipsPanelViewMulti(new MultiSafeNotifyPanel(mainActivity), permissionInfo);
        permissionTipsPanel.setPermissionOnDismissCallback(new PopPermissionTipsPanelViewMulti.PermissionOnDismissCallback() {
            @Override
            public boolean isNeedShowPanel() {
                return ((PermissionUtil.getMainPagePermission(mainActivity).length > 0) && (!RuntimePermissionUtil.supportPermissionSubTitle()));
            }

            public void onDismiss() {
                LogUtil.d("showPermissionUseTipsDialogMulti","onDismiss 111");
                // Uses the same code 5, so results from either panel variant go through
                // handleMainPermission.
                ActivityCompat.requestPermissions(mainActivity,
                        permissions,
                        5);
            }
        });
        LogUtil.d("PopManager","showPermissionUseTipsDialogMulti addPopView");
        mPopManager.addPopView(permissionTipsPanel,9);
    }

    /**
     * 强制存储权限对话框
     */
    public static void showStorageForUpdatePermissionDialog(MainActivity mainActivity) {
        // Only the content string differs from the plain storage dialog; it uses the text meant
        // for the upgrade case.
        Dialog dialog = DialogUtil.createYesOrNoMessageDialog(mainActivity, R.string.privacy_policy_storage_permission_forbade_title,
                R.string.privacy_policy_storage_permission_forbade_content_for_upgrade, R.string.main_setting,
                R.string.cancel_x, (dialog1, which) -> {
                    dialog1.dismiss();
                    MainJumpUtil.jumpToPermissionSetting(mainActivity);
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                }, (dialog2, which) -> {
                    dialog2.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog2, which);
                });
        mainActivity.addPopView(new PopDialogView(dialog), 14);
    }

    /**
     * 强制存储权限对话框
     */
    public static void showStoragePermissionDialog(MainActivity mainActivity) {
        // Same button handling as the location dialog, with the storage title and content; the
        // positive button also leads to the permission settings.
        Dialog dialog = DialogUtil.createYesOrNoMessageDialog(mainActivity, R.string.privacy_policy_storage_permission_forbade_title,
                R.string.privacy_policy_storage_permission_forbade_content, R.string.main_setting,
                R.string.cancel_x, (dialog1, which) -> {
                    dialog1.dismiss();
                    MainJumpUtil.jumpToPermissionSetting(mainActivity);
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                }, (dialog2, which) -> {
                    dialog2.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog2, which);
                });
        // Same priority 14 as the other settings dialogs, so they share the activity's queue.
        mainActivity.addPopView(new PopDialogView(dialog), 14);
    }
}
