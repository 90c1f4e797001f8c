/*
 * Handles runtime permissions for the account screens: requestPs asks PermissionsManager for one
 * fixed permission, and showPermissionDeniedDialog explains a denied permission and offers a way
 * into system settings. The denied dialog maps the permission to a readable label; when there is
 * none it reports cancellation through the callback instead of showing anything. In the dialog,
 * the positive button calls jumpToSettings and finishes the activity, while the negative button
 * and the back key report cancellation. No fields are kept; each method works from its arguments.
 */
package com.platform.usercenter.account.data.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.platform.usercenter.account.R;
import com.platform.usercenter.common.lib.utils.Lists;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.support.permissions.IPermissions;
import com.platform.usercenter.support.permissions.PermissionDeniedDialogCallback;
import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.support.permissions.PermissionsResultAction;
import com.platform.usercenter.support.upgrade.IUpgrade;
import com.platform.usercenter.ultro.PublicContext;
import com.platform.usercenter.utils.CTALogicControl;

import java.util.List;

public class UCOpenPermissionControl implements IPermissions {
    /**
     * Does nothing; the upgrade argument is not used.
     */
    @Override
    public void registerManager(Activity activity, IUpgrade iUpgrade) {

    }

    @Override
    public void requestPs(Activity activity, PermissionsResultAction permissionsResultAction) {
        // With a null activity or callback nothing is requested and the callback is never called.
        if (activity != null && permissionsResultAction != null) {
            List<String> permisionList = Lists.newArrayList();
            permisionList.add("android.permission.GRANT_RUNTIME_PERMISSIONS");
            PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessry(activity, permisionList, permissionsResultAction);
        }
    }

    private static String getStringByPermission(Context context, String permission) {
        // Only these three permissions have a label; any other, null included, yields null, which
        // makes the dialog cancel instead of showing.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return context.getString(R.string.color_runtime_write_external_storage);
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return context.getString(R.string.color_runtime_read_external_storage);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return context.getString(R.string.color_runtime_read_phone_state);
        }
        return null;
    }

    public static void jumpToSettings(Activity ctx, int requestCode) {
        Intent intent = new Intent();
        try {
            // The first attempt opens the permission manager screen for the package named in
            // PublicContext, started without a result, so requestCode does not apply to it.
            intent.setAction("android.intent.action.MANAGE_APP_PERMISSIONS");
            intent.putExtra(Intent.EXTRA_PACKAGE_NAME, PublicContext.USERCENTRT_PKG_NAGE);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", ctx.getPackageName(), null));
            // The fallback is started for a result only when an activity resolves it; otherwise
            // nothing opens.
            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                ctx.startActivityForResult(intent, requestCode);
            }
        }
    }

    public static void showPermissionDeniedDialog(final Activity activity, final PermissionDeniedDialogCallback callback, String deniedPermission) {
        UCLogUtil.i("deniedPermission = " + deniedPermission);
        // When the system would still show a rationale, no dialog appears and the callback is not
        // called.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, deniedPermission)) {
            return;
        }
        // A CTA denial reports cancellation here but does not return, so execution goes on to the
        // label lookup below.
        if (CTALogicControl.USER_CENTER_CTA_DENIED.equalsIgnoreCase(deniedPermission) && callback != null) {
            callback.onCancle();
        }
        String deinedName = getStringByPermission(activity, deniedPermission);
        if (TextUtils.isEmpty(deinedName)) {
            if (callback != null) {
                //如果没有找到权限名，则结束调用
                callback.onCancle();
            }
            return;
        }
        // Title and message are built from the app name and the label; setCancelable(false) keeps
        // outside taps from dismissing it.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.color_runtime_warning_dialog_title, activity.getString(R.string.app_name_space)))
                .setMessage(activity.getString(R.string.color_runtime_warning_dialog_disc, activity.getString(R.string.app_name_space), deinedName))
                .setPositiveButton(R.string.color_runtime_warning_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request code 1002 reaches onActivityResult only through the fallback
                        // path of jumpToSettings; the activity finishes right after.
                        jumpToSettings(activity, 1002);
                        activity.finish();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancle();
                        }
                    }
                }).setCancelable(false)
                .setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the back key's down event is consumed and reported; the up event
                        // and all other keys pass on.
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                            if (callback != null) {
                                callback.onCancle();
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .create();
        // The dialog is shown only while the activity is not finishing.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void showDeniedDialog(Activity activity, PermissionDeniedDialogCallback callback, String deniedPermission) {
        showPermissionDeniedDialog(activity, callback, deniedPermission);
    }
}
