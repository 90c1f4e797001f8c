/*
 * Static helpers that build and show dialogs for an Activity: dimming a dialog's background,
 * telling the user an app is too old or not installed, and letting the user take or pick a profile
 * photo. Each helper shows its dialog itself and returns nothing.
 */
package com.platform.usercenter.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.dialog.CustomAlertDialog;
import com.platform.usercenter.support.webview.CommonJumpHelper;

public class SpecialDialogHelper {

    /**
     * Dims the content behind the dialog to half strength; expects getWindow to return the
     * dialog's window.
     */
    public static void setBackground(Dialog mDialog) {
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public static void showApkLowVersionDialog(final Activity activity, final String packageName, String version) {
        // A missing package name or version shows nothing.
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(packageName)) {
            return;
        }
        Dialog dialog = new CustomAlertDialog.CustomBuilder(activity).setTitle(R.string.dialog_tips_title)
                .setMessage(activity.getString(R.string.activity_jump_app_error_apk_low_version, version))
                .setPositiveButton(R.string.activity_jump_app_error_jump_main_page, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // If the package has no launch intent, the resulting exception is
                            // caught and the tap does nothing.
                            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                            // NEW_TASK starts the app in its own task rather than on top of this
                            // activity's.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_tips_cancel, ((DialogInterface.OnClickListener) null))
                .create();
        // Showing is skipped once the activity is finishing.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void showApkUnExistDialog(final Activity activity, String apkName) {
        // An empty app name shows nothing.
        if (TextUtils.isEmpty(apkName)) {
            return;
        }
        AlertDialog.Builder builder = new CustomAlertDialog.CustomBuilder(activity).setTitle(R.string.dialog_tips_title)
                .setMessage(activity.getString(R.string.activity_jump_app_error_apk_unexist, apkName))
                .setPositiveButton(R.string.dialog_tips_sure, ((DialogInterface.OnClickListener) null));
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }

    public static void showModifyAvatarChooseDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setDeleteDialogOption(3)
                .setItems(activity.getResources().getTextArray(R.array.choose_photake_dialog_list), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indexes follow the order of the choose_photake_dialog_list array: 0
                        // takes a photo, 1 picks from the gallery, and any other index only closes
                        // the list.
                        if (which == 0) {
                            CommonJumpHelper.jumpToTakePhoto(activity);
                        } else if (which == 1) {
                            CommonJumpHelper.jumpToPickPhotoFromGallery(activity);
                        }
                        dialog.dismiss();
                    }
                } , null).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }
}
