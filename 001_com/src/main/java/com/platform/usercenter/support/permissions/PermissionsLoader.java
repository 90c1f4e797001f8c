package com.platform.usercenter.support.permissions;

import android.app.Activity;

/**
 * 持有宿主设置的 IPermissions; 未设置时申请直接算作允许
 */
public class PermissionsLoader {
    private static final PermissionsLoader INSTANCE = new PermissionsLoader();
    private IPermissions mPermissions;

    public static PermissionsLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Without a host implementation, requests are granted and dialogs closed at once.
     */
    public void setPermissions(IPermissions permissions) {
        mPermissions = permissions;
    }

    public void requestPs(Activity activity, PermissionsResultAction action) {
        if (mPermissions != null) {
            // Only the host implementation decides the result and when it is delivered.
            mPermissions.requestPs(activity, action);
        } else if (action != null) {
            // Called synchronously, before requestPs returns.
            action.onGranted();
        }
    }

    public void showDeniedDialog(Activity activity, PermissionDeniedDialogCallback callback, String deniedPermission) {
        if (mPermissions != null) {
            mPermissions.showDeniedDialog(activity, callback, deniedPermission);
        } else if (callback != null) {
            callback.onCancle();
        }
    }
}
