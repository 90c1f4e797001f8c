/*
 * Gates location, camera and storage features behind a runtime permission check. Each reCheck
 * method returns true when the permission is already held. Otherwise it shows a non-cancelable
 * explanation dialog and returns false, and only the dialog's single button sends the real system
 * request through PermissionUtil.requestPermissions with the caller's request code. The grant
 * therefore arrives later in the activity's onRequestPermissionsResult, not in the return value.
 * Message text and app name depend on AppConfig's SDK flag, and the button also stores a one-time
 * SDK tips flag. A separate instance method builds, without showing, a go-to-settings dialog for
 * calendar use.
 */
package com.heytap.store.base.core.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.store.base.core.R;
import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.GotoSettingsUtil;
import com.heytap.store.util.SpUtil;
import com.heytap.store.base.core.util.app.AppConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * check permissions of camera,storage,location
 * 检查权限
 */
public class PermissionDialog {
    /**
     * 判断是否有定位权限,无权限则弹框提醒并申请权限
     *
     * @param activity    上下文
     * @param requestCode 请求码
     * @return
     */
    public static boolean reCheckLocationPermission(final Activity activity, final int requestCode) {
        // The check runs through the activity's checkSelfPermission and asks nothing of the
        // system. A false result from this method means a dialog is now on screen, so the caller
        // should wait for the permission result callback instead of going on.
        if (!PermissionUtil.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 没有权限
            String appName = activity.getString(R.string.permission_store_app_name);
            // The SDK flag decides both the name placed into the message and which of two message
            // templates receives it.
            if (AppConfig.getInstance().getSdkEnv()) {
                appName = activity.getString(R.string.permission_store_sdk_name);
            }
            String content = AppConfig.getInstance().getSdkEnv() ?
                    activity.getString(R.string.before_common_sdk_permission_location, appName) :
                    activity.getString(R.string.before_common_permission_location, appName);

            // setCancelable(false) keeps back-press and outside taps from closing the dialog, so
            // the positive button is the only path to the system request.
            new NearAlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.before_permission_ask_tips))
                    .setMessage(content)
                    .setPositiveButton(activity.getString(R.string.understood),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    // The tips flag is stored before the request, so it is set
                                    // even if the user then denies the permission.
                                    setPermissionTipsShow();
                                    dialog.dismiss();
                                    // requestPermissions asks only for entries that are still
                                    // missing. Its boolean is ignored here because the outcome
                                    // comes back through onRequestPermissionsResult with this
                                    // requestCode.
                                    PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            })
                    .setCancelable(false)
                    .show();
            // False means the permission is not held yet. The request is deferred until the user
            // taps the button.
            return false;
        }
        return true;
    }

    /**
     * 判断是否有相机权限,无权限则弹框提醒并申请权限
     *
     * @param activity    上下文
     * @param requestCode 请求码
     * @return
     */
    public static boolean reCheckCameraPermission(final Activity activity, final int requestCode) {
        // This follows the same flow as the location check, using the camera permission and
        // camera-specific templates.
        if (!PermissionUtil.checkPermission(activity, Manifest.permission.CAMERA)) {
            // 没有权限
            String appName = activity.getString(R.string.permission_store_app_name);
            if (AppConfig.getInstance().getSdkEnv()) {
                appName = activity.getString(R.string.permission_store_sdk_name);
            }
            String content = AppConfig.getInstance().getSdkEnv() ?
                    activity.getString(R.string.before_common_sdk_permission_camera, appName) :
                    activity.getString(R.string.before_common_permission_camera, appName);

            new NearAlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.before_permission_ask_tips))
                    .setMessage(content)
                    .setPositiveButton(activity.getString(R.string.understood),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    setPermissionTipsShow();
                                    dialog.dismiss();
                                    PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            })
                    .setCancelable(false)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * 判断是否有存储权限,无权限则弹框提醒并申请权限
     *
     * @param activity    上下文
     * @param requestCode 请求码
     * @return
     */
    public static boolean reCheckStoragePermission(final Activity activity, final int requestCode) {
        // From API 33 (TIRAMISU) the method returns true without any check or dialog, so callers
        // on those versions never see the storage prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        // Only WRITE_EXTERNAL_STORAGE decides whether the dialog appears.
        if (!PermissionUtil.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 没有权限
            String appName = activity.getString(R.string.permission_store_app_name);
            if (AppConfig.getInstance().getSdkEnv()) {
                appName = activity.getString(R.string.permission_store_sdk_name);
            }
            String content = AppConfig.getInstance().getSdkEnv() ?
                    activity.getString(R.string.before_common_sdk_permission_storage, appName) :
                    activity.getString(R.string.before_common_permission_storage, appName);

            new NearAlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.before_permission_ask_tips))
                    .setMessage(content)
                    .setPositiveButton(activity.getString(R.string.understood),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    setPermissionTipsShow();
                                    dialog.dismiss();
                                    // The button requests a two-entry storage array chosen by
                                    // DeviceInfoUtil.hasR(). requestPermissions then drops any
                                    // entry that is already granted.
                                    String[] permissions = DeviceInfoUtil.hasR() ? PermissionUtil.STORAGE_PERMISSIONS_R : PermissionUtil.STORAGE_PERMISSIONS_Q;
                                    PermissionUtil.requestPermissions(activity, permissions, requestCode);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            })
                    .setCancelable(false)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * sdk 权限首次提示标记
     */
    public static void setPermissionTipsShow() {
        // The flag is written only when both SDK mode and isNeedPermissionTips() are true;
        // otherwise the call does nothing. It stores true under key_sdk_permission_show, and
        // nothing in this class clears that key.
        if (AppConfig.getInstance().getSdkEnv() && AppConfig.getInstance().isNeedPermissionTips()) {
            SpUtil.putBooleanOnBackground("key_sdk_permission_show", true);
        }
    }

    /**
     * 日历逻辑
     *
     * @param mActivity
     * @param text
     * @param lister
     */
    public NearAlertDialogBuilder showCalensarDialog(final Activity mActivity, String text, final DialogInterface.OnClickListener lister) {
        // Unlike the static helpers, this is an instance method and returns null for a null
        // activity, so callers must null-check the result.
        if (mActivity == null) {
            return null;
        }

        // The builder is returned without being shown. The caller must call show() and can adjust
        // the builder before that.
        NearAlertDialogBuilder mDialog = new NearAlertDialogBuilder(mActivity)
                .setTitle(mActivity.getString(R.string.permission_dialog_title))
                .setMessage(text)
                .setPositiveButton(mActivity.getString(R.string.permission_dialog_goto),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // With a null listener the positive button only records the click.
                                // Settings open only when a listener is given, and
                                // GotoSettingsUtil runs before the listener receives the same
                                // dialog and which.
                                if (lister != null) {
                                    GotoSettingsUtil.goToPermission(mActivity);
                                    lister.onClick(dialog, which);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                .setNegativeButton(mActivity.getString(R.string.permission_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative button opens nothing; it only forwards to the
                                // listener when one is present.
                                if (lister != null) {
                                    lister.onClick(dialog, which);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
        // This is set on the returned builder, so once shown, back-press and outside taps do not
        // close the dialog.
        mDialog.setCancelable(false);
        return mDialog;
    }
}
