/*
 * Wraps Android runtime permissions for activities. The checkAndRequest helpers test each
 * permission with checkSelfPermission. When any is missing they start a system request tagged with
 * one of the request-code constants and return false; true means everything is already granted.
 * The activity must pass its callback to onRequestPermissionsResult, which acts only on the
 * service-location and download-storage codes: it shows a toast on grant and a go-to-settings
 * dialog on denial. The show*Dialog helpers build message text, some with an SDK-mode app name
 * from AppConfig, and all of them go through one private dialog whose positive button opens this
 * app's system details page.
 */
package com.heytap.store.base.core.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.store.base.core.R;
import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.store.util.ToastUtil;
import com.heytap.store.base.core.util.app.AppConfig;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The class holds only static constants and methods and keeps no state between calls.
 */
public class PermissionUtil {

    /**
     * 获取定位权限
     */
    public final static int PERMISSIONS_REQUEST_LOCATION = 11;
    /**
     * 读sd卡权限
     */
    public final static int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 12;
    /**
     * 获取手机识别码权限
     */
    public final static int PERMISSIONS_REQUEST_READ_PHONE_STATE = 13;
    /**
     * 使用摄像头权限
     */
    public final static int PERMISSIONS_REQUEST_USE_CAMERA = 14;
    /**
     * 读取联系人权限
     */
    public final static int PERMISSIONS_REQUEST_READ_CONTACTS = 15;
    /**
     * 录音权限
     */
    public final static int PERMISSIONS_REQUEST_RECORD_AUDIO = 16;
    /**
     * 写sd卡权限、读sd卡权限
     */
    public final static int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 17;
    /**
     * 日历写入权限
     */
    public final static int PERMISSIONS_REQUEST_WRITE_CALENDARS = 18;
    /**
     * 日历读取权限
     */
    public final static int PERMISSIONS_REQUEST_READ_CALENDARS = 19;
    /**
     * 读手机号
     */
    public final static int PERMISSIONS_REQUEST_READ_PHONE_NUMBERS = 20;
    //服务定位权限
    public static final int PERMISSIONS_REQUEST_SERVICE_LOCATION = 10;
    /**
     * 日历 读写权限
     */
    public final static int PERMISSIONS_REQUEST_WRITE_AND_READ_CALENDARS = 106;
    public final static int PERMISSIONS_REQUEST_WRITE_AND_READ_CALENDARS_1 = 107;
    /**
     * 写sd卡权限、读sd卡权限
     */
    public final static int PERMISSIONS_REQUEST_WRITE_AND_READ_EXTERNAL_STORAGE = 108;

    /**
     * 写sd卡权限
     */
    public final static int PERMISSIONS_REQUEST_WRITE_AND_READ_EXTERNAL_STORAGE_FOR_DOWNLOAD = 109;


    public final static int PERMISSIONS_OPPO_COMPONENT_SAFE_CODE = 100;
    /**
     * 欧加m的灵犀服务权限
     */
    public final static String PERMISSIONS_OPPO_COMPONENT_SAFE = "oppo.permission.OPPO_COMPONENT_SAFE";

    private static final String TAG = "PermissionUtil";

    /**
     * Each storage array lists write first and then read. Callers choose one of them with
     * DeviceInfoUtil.hasR().
     */
    public final static String[] STORAGE_PERMISSIONS_R = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public final static String[] STORAGE_PERMISSIONS_Q = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 请求读取或写入存储权限
     *
     * @param activity 上下文
     * @return
     */
    public static boolean checkAndRequestWriteExternalStorage(Activity activity) {
        // This goes through requestPermissions, which asks only for the missing entries, under
        // code 17. It returns true only when both entries are already granted.
        final String[] PERMISSIONS = DeviceInfoUtil.hasR() ? STORAGE_PERMISSIONS_R : STORAGE_PERMISSIONS_Q;
        return requestPermissions(activity, PERMISSIONS, PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 请求读取联系人权限
     *
     * @param activity 上下文
     * @return
     */
    public static boolean checkAndRequestReadContactsPermission(Activity activity) {
        // Single-permission wrappers like this one go through checkAndRequestPermission. They
        // request the one permission and return false when it is missing.
        return checkAndRequestPermission(activity, Manifest.permission.READ_CONTACTS,
                PERMISSIONS_REQUEST_READ_CONTACTS);
    }

    /**
     * 请求录音权限
     *
     * @param activity 上下文
     * @return
     */
    public static boolean checkAndRequestRecordAudioPermission(Activity activity) {
        return checkAndRequestPermission(activity, Manifest.permission.RECORD_AUDIO,
                PERMISSIONS_REQUEST_RECORD_AUDIO);
    }

    /**
     * 请求定位权限
     *
     * @param activity 上下文
     * @return
     */
    public static boolean checkAndRequestLocationPermission(Activity activity) {
        return checkAndRequestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                PERMISSIONS_REQUEST_LOCATION);
    }

    /**
     * 检查定位权限
     *
     * @return true:if location permission checked False otherwise
     */
    public static boolean checkLocationPermission() {
        // Unlike the activity-based checks, this one uses the application context from
        // ContextGetterUtils. It needs no activity and never starts a request.
        return ContextCompat.checkSelfPermission(ContextGetterUtils.INSTANCE.getApp(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 或许当前app 是否有该权限
     *
     * @param activity 上下文
     * @param
     * @return
     */
    public static boolean checkPermission(Activity activity, String permissions) {
        // This is a pure check with no request. PermissionDialog uses it to decide whether to
        // explain before asking.
        int permission = activity.checkSelfPermission(permissions);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 请求服务定位权限
     *
     * @param activity 上下文
     * @return
     */
    public static boolean checkAndRequestServiceLocationPermission(Activity activity) {
        // Same permission as checkAndRequestLocationPermission, but with code 10. That is the one
        // location code onRequestPermissionsResult answers with a toast or a settings dialog.
        return checkAndRequestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                PERMISSIONS_REQUEST_SERVICE_LOCATION);
    }

    /**
     * 欧加m请求灵犀服务权限
     *
     * @param activity 上下文
     * @return
     */
    public static boolean checkAndRequestOppoComponentSafePermission(Activity activity) {
        // This requests the custom permission string constant under code 100.
        return checkAndRequestPermission(activity, PERMISSIONS_OPPO_COMPONENT_SAFE,
                PERMISSIONS_OPPO_COMPONENT_SAFE_CODE);
    }

    /**
     * 请求读取手机状态权限
     *
     * @param activity
     * @return
     */
    public static boolean checkAndRequestReadPhoneState(Activity activity) {
        return checkAndRequestPermission(activity, Manifest.permission.READ_PHONE_STATE, PERMISSIONS_REQUEST_READ_PHONE_STATE);
    }

    /**
     * 请求读手机号权限
     *
     * @param activity
     * @return
     */
    public static boolean checkAndRequestReadPhoneNumbers(Activity activity) {
        // READ_PHONE_NUMBERS is a platform permission from API 26. The request path is the same as
        // the other single-permission wrappers.
        return checkAndRequestPermission(activity, Manifest.permission.READ_PHONE_NUMBERS, PERMISSIONS_REQUEST_READ_PHONE_NUMBERS);
    }

    /**
     * 请求sd卡存储权限
     *
     * @param activity
     * @return
     */
    public static boolean checkAndRequestReadExternalStorage(Activity activity) {
        return checkAndRequestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    /**
     * 请求相机权限
     *
     * @param activity
     * @return
     */
    public static boolean checkAndRequestCameraPermission(Activity activity) {
        return checkAndRequestPermission(activity, Manifest.permission.CAMERA, PERMISSIONS_REQUEST_USE_CAMERA);
    }

    /**
     * activity onRequestPermissionsResult
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // Only codes 10 and 109 are handled here; results for any other code are ignored and must
        // be handled by the caller. Both branches expect grantResults to line up index by index
        // with permissions.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_SERVICE_LOCATION://获取手机定位权限
                // The scan stops at the first fine-location entry. If the array lacks it, for
                // example an empty array after an interrupted request, nothing is shown.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            ToastUtil.show(ContextGetterUtils.INSTANCE.getApp(), activity.getResources().getString(R.string.pf_core_base_service_location_toast));
                        } else {

                            // On denial the shared settings dialog is shown with the
                            // service-location text.
                            showLocationDialog(activity);
                        }
                        break;
                    }
                }
                break;
            // Code 109 looks only at the WRITE_EXTERNAL_STORAGE entry, so the read result in the
            // same array does not change the outcome.
            case PERMISSIONS_REQUEST_WRITE_AND_READ_EXTERNAL_STORAGE_FOR_DOWNLOAD:
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            ToastUtil.show(ContextGetterUtils.INSTANCE.getApp(), activity.getResources().getString(R.string.pf_core_base_download_permission_toast));
                        } else {
                            showWriteDialog(activity);
                        }
                        break;
                    }
                }
                break;
        }
    }

    /**
     * activity check permission ,request permission
     *
     * @param activity
     * @param permissions
     * @param requestCode
     * @return
     */
    public static boolean checkAndRequestPermission(Activity activity, String permissions, int requestCode) {
        // This adapter only reorders the arguments into the varargs form.
        return checkAndRequestPermissions(activity, requestCode, permissions);
    }

    /**
     * 请求权限
     *
     * @param activity     上下文
     * @param permissions  权限
     * @param requestCode  请求码
     * @return 全部已授权时为 true,否则发起申请并返回 false
     */
    public static boolean checkAndRequestPermissions(Activity activity, int requestCode, String... permissions) {
        // The loop stops at the first missing permission and requests the whole list, granted
        // entries included, unlike requestPermissions below. With an empty array the loop does
        // nothing and the method returns true.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限
                try {
                    // Any exception from the request is caught, and false is still returned.
                    activity.requestPermissions(permissions, requestCode);
                } catch (Exception e) {
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 请求权限
     *
     * @param activity     上下文
     * @param permissions  权限
     * @param requestCode  请求码
     * @return
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Only entries not yet granted are collected. For example, [write, read] with read already
        // granted requests just [write]. An empty or fully granted input returns true without any
        // request.
        List<String> needRequestPermissionList = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (activity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(permissions[i]);
            }
        }
        if (needRequestPermissionList.size() > 0) {
            try {
                // Only ArrayIndexOutOfBoundsException is caught here; other exceptions from the
                // request reach the caller.
                activity.requestPermissions(needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]), requestCode);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            return false;
        }
        return true;
    }


    /**
     * 日历
     */
    public static void showCalenderPermissionDialog(final Activity activity) {
        // Uses the SDK app name when AppConfig reports SDK mode and places it into the calendar
        // message.
        String appName = activity.getString(R.string.permission_store_app_name);
        if (AppConfig.getInstance().getSdkEnv()) {
            appName = activity.getString(R.string.permission_store_sdk_name);
        }
        String content = activity.getString(R.string.permission_common_calendar_dialog_context, appName);
        showPermissionDialog(activity, content);
    }

    /**
     * 写入
     */
    public static void showWriteDialog(final Activity activity) {
        // Same name choice as the calendar dialog, with the read/write storage message. This is
        // the dialog shown when a code 109 request is denied.
        String appName = activity.getString(R.string.permission_store_app_name);
        if (AppConfig.getInstance().getSdkEnv()) {
            appName = activity.getString(R.string.permission_store_sdk_name);
        }
        String content = activity.getString(R.string.permission_common_read_and_write_content, appName);
        showPermissionDialog(activity, content);
    }

    /**
     * 扫描
     */
    public static void showCameraDialog(final Activity activity) {
        // Same name choice, placed into the camera message.
        String appName = activity.getString(R.string.permission_store_app_name);
        if (AppConfig.getInstance().getSdkEnv()) {
            appName = activity.getString(R.string.permission_store_sdk_name);
        }
        String content = activity.getString(R.string.permission_common_camera_content, appName);
        showPermissionDialog(activity, content);
    }

    /**
     * 定位
     */
    public static void showLocationDialog(final Activity activity) {
        String appName = activity.getString(R.string.permission_store_app_name);
        if (AppConfig.getInstance().getSdkEnv()) {
            appName = activity.getString(R.string.permission_store_sdk_name);
        }
        // The service-location message is used as a plain resource with no inserted name. This
        // dialog is shown when a code 10 request is denied.
        String content = activity.getString(R.string.permission_common_service_location_dialog_content);
        showPermissionDialog(activity, content);
    }

    /**
     * There is no SDK-name variant here; the phone-state text is used as is.
     */
    public static void showPhoneState(final Activity activity) {
        String content = activity.getString(R.string.permission_phone_state_dialog_content);
        showPermissionDialog(activity, content);
    }


    /**
     * Every show*Dialog method ends here. The dialog is shown at once, and unlike
     * PermissionDialog's dialogs it does not call setCancelable(false).
     */
    private static void showPermissionDialog(final Activity activity, String content) {
        new NearAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.permission_dialog_title))
                .setMessage(content)
                .setPositiveButton(activity.getString(R.string.permission_dialog_goto),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // Builds an application-details settings intent with a package:
                                // URI from Uri.fromParts, so the user lands on this app's own
                                // details page.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                activity.startActivity(intent);
                                // The dialog is dismissed after settings start. Permissions are
                                // not checked again here when the user comes back, so callers must
                                // check them again.
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                .setNegativeButton(activity.getString(R.string.permission_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog; nothing is requested or reported
                                // back to the caller.
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                .show();
    }
}
