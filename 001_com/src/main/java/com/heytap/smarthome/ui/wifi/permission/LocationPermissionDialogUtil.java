/*
 * Builds and shows two-button location-permission prompts on an Activity. The confirm button leads
 * either to a runtime permission request or to the app's permission settings page.
 * showLocationTipDialog picks its text from a tip type the caller gives, while
 * showLocationTipDialogOnResume works it out from the current foreground grant and the rationale
 * flags. In both, cancelling finishes the Activity only on API 29 exactly, and each click is
 * reported to the analytics helper after the dialog is dismissed.
 */
package com.heytap.smarthome.ui.wifi.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LocationPermissionDialogUtil {

    /**
     * These are the tip types showLocationTipDialog accepts; any other value leaves the title and
     * message as empty strings.
     */
    public static final int TYPE_BEFORE = 1;
    public static final int TYPE_ERROR_CHOOSE = 2;
    public static final int TYPE_SETTING = 3;

    private static void finishActivity(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    /**
     * This is an equality test, so only API 29 counts; API 30 and later take the non-Q branches
     * and get the "_r" strings.
     */
    public static boolean isQ() {
        return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q;
    }

    /**
     * 展示定位权限提示弹窗（不管是否已拒绝定位权限）
     *
     * @param act         当前act
     * @param requestCode 请求后台定位权限的code值
     * @param tipType     定位权限提示弹窗的类型, 1、授权之前；2、授权错误选项；3、设置里授权
     */
    public static void showLocationTipDialog(Activity act, int requestCode, int tipType) {
        // These empty defaults stay in place when tipType matches none of the three constants, so
        // the dialog then shows a blank title and message.
        String title = "";
        String content = "";
        String refuseText = act.getString(R.string.location_permission_tip_refuse);
        String settingText = act.getString(R.string.location_permission_tip_setting);
        switch (tipType) {
            case TYPE_BEFORE://授权之前提示
                title = act.getString(R.string.location_permission_tip_title);
                if (isQ()) {
                    content = act.getString(R.string.location_permission_tip_content_q);
                } else {
                    content = act.getString(R.string.location_permission_tip_content_r);
                }
                break;
            case TYPE_ERROR_CHOOSE://授权错误选项
                if (isQ()) {
                    title = act.getString(R.string.location_permission_choose_tip_title_q);
                    content = act.getString(R.string.location_permission_tip_content_q);
                } else {
                    title = act.getString(R.string.location_permission_choose_tip_title_r);
                    content = act.getString(R.string.location_permission_tip_content_r);
                }
                break;
            // Only the settings type passes the app name as a format argument to its message
            // string.
            case TYPE_SETTING://设置里授权
                title = act.getString(R.string.location_permission_setting_tip_title);
                String appName = act.getString(R.string.app_name);
                if (isQ()) {
                    content = act.getString(R.string.location_permission_setting_tip_content_q, appName);
                } else {
                    content = act.getString(R.string.location_permission_setting_tip_content_r, appName);
                }
                break;
        }
        // The settings text labels the positive button and the refuse text the negative one; the
        // two listeners below are attached in that same order.
        DialogUtil.createYesOrNoMessageDialog(
                act,
                title,
                content,
                settingText,
                refuseText,
                new DialogInterface.OnClickListener() {
                    // shouldShowRequestPermissionRationale and requestPermissions on Activity
                    // exist only from API 23, hence the annotation.
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //跳转到权限页面
                        if (act.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                            act.requestPermissions(RuntimePermissionUtil.LOCATON_BACK_PERMISSIONS, requestCode);
                        } else {
                            MainJumpUtil.jumpToPermissionSetting(act); //拒绝&不再询问提示框/ 去设置界面
                        }

                        // Tracking runs after the action so it records which button index was
                        // clicked.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //用户选择取消
                        if (isQ()) {
                            if (act != null) {
                                act.finish();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    /**
     * 展示定位权限提示弹窗（不管是否已拒绝定位权限）
     *
     * @param act         当前act
     * @param requestCode 请求后台定位权限的code值
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void showLocationTipDialogOnResume(Activity act, int requestCode) {
        // Unlike showLocationTipDialog, this method always uses the "_q" strings, whatever the API
        // level.
        String title;
        String content;
        // hasBefore is the negation of checkLocationPermissions's result; the branch below treats
        // false as the case that needs the foreground prompt.
        boolean hasBefore = !RuntimePermissionUtil.checkLocationPermissions(act);//是否有前台定位权限
        // Both rationale flags are read once, when the dialog is built, and the click handler acts
        // on these captured values rather than on the state at click time.
        boolean canRequestBefore = act.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);//是否可以请求前台定位权限，是->有弹窗, 否->去权限设置
        boolean canRequestBack = act.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION);//是否可以请求后台定位权限，是->有弹窗, 否->去权限设置
        String appName = act.getString(R.string.app_name);
        String refuseText = act.getString(R.string.location_permission_tip_refuse);
        String settingText = act.getString(R.string.location_permission_tip_setting);
        //授权之前提示
        if (!hasBefore) {
            // There are four outcomes. Foreground needed and still askable gives the general tip;
            // foreground needed but not askable gives the settings tip; otherwise the general or
            // settings tip is chosen by whether background location is askable.
            if (canRequestBefore) {
                title = act.getString(R.string.location_permission_tip_title);
                content = act.getString(R.string.location_permission_tip_content_q);
            } else {
                title = act.getString(R.string.location_permission_setting_tip_title);
                content = act.getString(R.string.location_permission_setting_tip_content_q, appName);
            }
        } else {
            //设置里授权
            if (canRequestBack) {
                title = act.getString(R.string.location_permission_tip_title);
                content = act.getString(R.string.location_permission_tip_content_q);
            } else {
                title = act.getString(R.string.location_permission_setting_tip_title);
                content = act.getString(R.string.location_permission_setting_tip_content_q, appName);
            }
        }
        DialogUtil.createYesOrNoMessageDialog(
                act,
                title,
                content,
                settingText,
                refuseText,
                new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //跳转到权限页面
                        if (!hasBefore) {
                            if (canRequestBefore) {
                                // The foreground request uses the fixed code 5, not requestCode,
                                // so the Activity's result handler must check for 5 on this path.
                                act.requestPermissions(RuntimePermissionUtil.LOCATON_PERMISSIONS_Q, 5);
                            } else {
                                MainJumpUtil.jumpToPermissionSetting(act); // 拒绝&不再询问提示框/ 去设置界面
                                // The Activity is finished after opening settings, so coming back
                                // from settings does not return to it.
                                act.finish();
                            }
                        } else {
                            if (canRequestBack) {
                                act.requestPermissions(RuntimePermissionUtil.LOCATON_BACK_PERMISSIONS, requestCode);
                            } else {
                                MainJumpUtil.jumpToPermissionSetting(act); // 拒绝&不再询问提示框/ 去设置界面
                                act.finish();
                            }
                        }

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //用户选择取消
                        if (isQ()) {
                            act.finish();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

}
