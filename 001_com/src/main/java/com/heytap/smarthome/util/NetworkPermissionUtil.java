/*
 * Shows a non-cancelable dialog naming the runtime permissions still missing, and its button opens
 * a settings screen for this app. getPermissionName maps each permission to a localized label, and
 * showPermissionDialog joins the labels into the title on the UI thread. A static flag stops
 * repeated button presses from launching settings more than once per showPermissionDialog call.
 * The authority, table and column constants build a content URI for a network control table.
 */
package com.heytap.smarthome.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.smarthome.mainrouter.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class NetworkPermissionUtil {
    public static final String TABLE_TM_NETWORK_CONTROL = "tm_network_control";
    public static final String AUTHORITY = "com.coloros.datamonitorprovider.OppoDataMonitorProvider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://com.coloros.datamonitorprovider.OppoDataMonitorProvider");
    /**
     * Unlike the neighbouring constants this field is not final; its value is the authority URI
     * with the table name appended as one path segment.
     */
    public static Uri URI_NETWORK_CONTROL = Uri.withAppendedPath(AUTHORITY_URI, "tm_network_control");
    public static final String COLUMN_APP_UID = "app_uid";
    public static final String COLUMN_DATA_STATE = "data_state";
    public static final String COLUMN_WIFI_STATE = "wifi_state";

    /**
     * Reset to false each time a dialog is requested and set true by the first button press; later
     * presses only record the click.
     */
    private static boolean sIsClickAvailable = false;

    /**
     * Only four permissions have labels; any other string yields an empty label, which the dialog
     * skips. A null permission throws, because switching on a String dereferences it.
     */
    public static String getPermissionName(Context context, String permission) {

        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return context.getString(R.string.location_permission);

            case Manifest.permission.CAMERA:
                return context.getString(R.string.camera_permission);

            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return context.getString(R.string.exteneral_read);

            case Manifest.permission.READ_PHONE_STATE:
                return context.getString(R.string.read_phone_state);

            default:
                return "";
        }
    }

    public static void showPermissionDialog(Activity context, ArrayList<String> permissionList) {
        // Null or empty input shows nothing and leaves the click flag untouched.
        if (permissionList == null || permissionList.isEmpty()) {
            return;
        }
        sIsClickAvailable = false;
        // The dialog is built and shown on the UI thread, so this method can be called from any
        // thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String appName = context.getString(R.string.app_name);
                final String packageName = context.getPackageName();
                StringBuilder contentText = new StringBuilder();

                // 卡片罗列出未授予的权限, 仅展示权限名称
                for (int i = 0; i < permissionList.size(); i++) {
                    String permissionName = getPermissionName(context, permissionList.get(i));
                    if (!TextUtils.isEmpty(permissionName)) {
                        if (contentText.length() != 0) {
                            contentText.append(context.getString(R.string.permission_and));
                        }
                        contentText.append(permissionName);
                    }
                }

                new AlertDialog.Builder(context)
                        .setTitle(appName + context.getString(R.string.need_permission, contentText.toString()))
                        .setCancelable(false)
                        .setPositiveButton(context.getString(R.string.go_setting), new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // A repeat press returns right after tracking, without opening
                                // settings again.
                                if (sIsClickAvailable) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    return;
                                }
                                sIsClickAvailable = true;
                                Intent mIntent = new Intent("oppo.intent.action.PERMISSION_APP_DETAIL");
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("permissionList", null);
                                bundle.putString("packageName", packageName);
                                bundle.putString("source", "Settings");
                                mIntent.putExtras(bundle);

                                // Below API 26 the custom permission detail action is tried first,
                                // and if starting it throws, the standard app details screen is
                                // opened instead. From API 26 on, the standard screen is opened
                                // directly. Any failure of the last attempt is swallowed.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                    try {
                                        context.startActivityForResult(mIntent, 0);
                                    } catch (Exception e) {
                                        try {
                                            Uri uri = Uri.parse("package:" + packageName);
                                            mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                                            context.startActivity(mIntent);

                                        } catch (Throwable e2) {

                                        }
                                    }

                                } else {
                                    try {
                                        Uri uri = Uri.parse("package:" + packageName);
                                        mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                                        context.startActivityForResult(mIntent, 0);
                                    } catch (Throwable e) {
                                    }

                                }
                                // Each first press is tracked here after the launch attempt,
                                // whether or not a settings screen opened.
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                            }
                        }).create().show();
            }

        });
    }

}
