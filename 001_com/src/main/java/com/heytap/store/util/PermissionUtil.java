/*
 * Runtime-permission helpers for an Activity. Each checkAndRequest method pairs one permission
 * with a fixed request code and goes through checkAndRequestPermission. That method returns true
 * only when the permission is already held; otherwise it starts the system request and returns
 * false. The outcome arrives later in the Activity's onRequestPermissionsResult, which can forward
 * it to this class's handler. Below API 23 every check returns true. The dialog helpers send the
 * user to the app's system settings page after a refusal.
 */
package com.heytap.store.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * Request codes that come back in onRequestPermissionsResult, so the Activity can tell which
     * request finished. The wrapper methods below pass these same numbers as literals, so any
     * change here must be repeated there.
     */
    public static final int PERMISSIONS_REQUEST_SERVICE_LOCATION = 10;
    public static final int PERMISSIONS_REQUEST_LOCATION = 11;
    public static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 12;
    public static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 13;
    /** 使用摄像头权限 */
    public static final int PERMISSIONS_REQUEST_USE_CAMERA = 14;
    public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 15;
    public static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 16;
    public static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 17;
    public static final int PERMISSIONS_REQUEST_WRITE_CALENDARS = 18;
    public static final int PERMISSIONS_REQUEST_READ_CALENDARS = 19;
    /**
     * Codes meant for multi-permission requests through requestPermissions; of these,
     * onRequestPermissionsResult here handles only 109.
     */
    public static final int PERMISSIONS_REQUEST_WRITE_AND_READ_CALENDARS = 106;
    public static final int PERMISSIONS_REQUEST_WRITE_AND_READ_CALENDARS_1 = 107;
    public static final int PERMISSIONS_REQUEST_WRITE_AND_READ_EXTERNAL_STORAGE = 108;
    public static final int PERMISSIONS_REQUEST_WRITE_AND_READ_EXTERNAL_STORAGE_FOR_DOWNLOAD = 109;
    public static final String PERMISSIONS_OPPO_COMPONENT_SAFE = "oppo.permission.OPPO_COMPONENT_SAFE";
    public static final int PERMISSIONS_OPPO_COMPONENT_SAFE_CODE = 100;
    private static final String TAG = "PermissionUtil";

    public PermissionUtil() {
    }

    /**
     * Requests the same permission as checkAndRequestLocationPermission but with code 10 instead
     * of 11, so the result callback can tell the two flows apart.
     */
    public static boolean checkAndRequestServiceLocationPermission(Activity activity) {
        return checkAndRequestPermission(activity, "android.permission.ACCESS_FINE_LOCATION", 10);
    }

    public static boolean checkAndRequestLocationPermission(Activity activity) {
        return checkAndRequestPermission(activity, "android.permission.ACCESS_FINE_LOCATION", 11);
    }

    public static boolean checkAndRequestReadExternalStorage(Activity activity) {
        return checkAndRequestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE", 12);
    }

    public static boolean checkAndRequestReadPhoneState(Activity activity) {
        return checkAndRequestPermission(activity, "android.permission.READ_PHONE_STATE", 13);
    }

    public static boolean checkAndRequestCamaraPermission(Activity activity) {
        return checkAndRequestPermission(activity, "android.permission.CAMERA", 14);
    }

    public static boolean checkAndRequestReadContactsPermission(Activity activity) {
        return checkAndRequestPermission(activity, "android.permission.READ_CONTACTS", 15);
    }

    public static boolean checkAndRequestRecordAudioPermission(Activity activity) {
        return checkAndRequestPermission(activity, "android.permission.RECORD_AUDIO", 16);
    }

    public static boolean checkAndRequestWriteExternalStorage(Activity activity) {
        return checkAndRequestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE", 17);
    }

    public static boolean checkAndRequestWriteCalendarPermission(Activity activity) {
        return checkAndRequestPermission(activity, "android.permission.WRITE_CALENDAR", 18);
    }

    public static boolean checkAndRequestReadCalendarPermission(Activity activity) {
        return checkAndRequestPermission(activity, "android.permission.READ_CALENDAR", 19);
    }

    /**
     * checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is held. Any other
     * value starts a request for this single permission and returns false. If requesting throws,
     * the message is logged and the result is still false. So true means usable now, and false
     * means wait for the callback.
     */
    private static boolean checkAndRequestPermission(Activity activity, String permisson, int permissionCode) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23) {
            int perm = activity.checkSelfPermission(permisson);
            LogUtil.d("PermissionUtil", "perm = " + perm + ", " + permisson);
            if (perm != 0) {
                try {
                    activity.requestPermissions(new String[]{permisson}, permissionCode);
                    result = false;
                } catch (Exception e) {
                    LogUtil.e("PermissionUtil", e.getMessage());
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Only checks and never prompts: true below API 23 or when the permission is granted.
     */
    public static boolean checkPermission(Activity activity, String permisson) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23) {
            int perm = activity.checkSelfPermission(permisson);
            if (perm != 0) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Asks, under one code, only for the permissions not yet granted. Returns true only when all
     * were already held. For {CAMERA, RECORD_AUDIO} with camera granted, only RECORD_AUDIO is
     * requested and the method returns false. An ArrayIndexOutOfBoundsException from the request
     * is swallowed, and the result stays false.
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int permissionCode) {
        boolean result = true;
        List<String> permsList = new ArrayList();
        if (Build.VERSION.SDK_INT >= 23) {
            for(int i = 0; i < permissions.length; ++i) {
                if (activity.checkSelfPermission(permissions[i]) != 0) {
                    permsList.add(permissions[i]);
                }
            }

            if (permsList.size() > 0) {
                result = false;

                try {
                    String[] strPerms = permsList.toArray(new String[permsList.size()]);
                    activity.requestPermissions(strPerms, permissionCode);
                } catch (ArrayIndexOutOfBoundsException ignored) {
                }
            }
        }

        return result;
    }

    /**
     * Takes the same path, so it also starts a request with code 100 when the permission is
     * missing.
     */
    public static boolean hasOppoComponentSafePermission(Activity activity) {
        return checkAndRequestPermission(activity, "oppo.permission.OPPO_COMPONENT_SAFE", 100);
    }

    /**
     * Ignores every code except 109. It searches the returned arrays for WRITE_EXTERNAL_STORAGE
     * and stops at the first match. A result of 0 (granted) shows a toast; any other result shows
     * the settings dialog. permissions and grantResults are read at the same index, so they must
     * be the parallel arrays the system delivered.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_WRITE_AND_READ_EXTERNAL_STORAGE_FOR_DOWNLOAD) {
            for(int i = 0; i < permissions.length; ++i) {
                if (permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (grantResults[i] == 0) {
                        ToastUtil.show(ContextGetter.getContext(), ContextGetter.getContext().getString(R.string.heytap_store_util_download_permission_toast));
                    } else {
                        showWriteDialog(activity);
                    }
                    break;
                }
            }
        }

    }

    /**
     * Cancel only dismisses. Confirm opens the system app-details screen for this package, using a
     * package: URI built from the package name, so the user can grant the permission by hand; the
     * dialog is then dismissed.
     */
    private static void showPermissionDialog(final Activity activity, String msg) {
        (new AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.heytap_store_util_permission_dialog_title)).setMessage(msg).setNegativeButton(activity.getString(R.string.heytap_store_util_permission_dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(activity.getString(R.string.heytap_store_util_permission_dialog_positive), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", activity.getPackageName(), (String)null);
                intent.setData(uri);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        }).create().show();

    }

    /**
     * Same layout as showPermissionDialog but with the camera message; confirm opens the app's
     * settings page.
     */
    public static void showCameraDialog(final Activity activity) {
        (new AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.heytap_store_util_permission_dialog_title)).setMessage(activity.getString(R.string.heytap_store_util_permission_camera_content)).setNegativeButton(activity.getString(R.string.heytap_store_util_permission_dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(activity.getString(R.string.heytap_store_util_permission_dialog_positive), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", activity.getPackageName(), (String)null);
                intent.setData(uri);
                activity.startActivity(intent);
            }
        }).create().show();

    }

    /**
     * Shown when storage write access is refused, with the read-and-write explanation text.
     */
    public static void showWriteDialog(Activity activity) {
        showPermissionDialog(activity, activity.getString(R.string.heytap_store_util_permission_read_and_write_content));
    }
}
