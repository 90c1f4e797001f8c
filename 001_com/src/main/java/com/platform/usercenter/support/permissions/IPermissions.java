package com.platform.usercenter.support.permissions;

import android.app.Activity;

import com.platform.usercenter.support.upgrade.IUpgrade;

/**
 * 宿主提供的权限流程 (申请、被拒提示)
 */
public interface IPermissions {
    /**
     * Called by the host so the library can use its permission flow for this activity.
     */
    void registerManager(Activity activity, IUpgrade iUpgrade);

    void requestPs(Activity activity, PermissionsResultAction permissionsResultAction);

    /**
     * deniedPermission names the permission that was refused.
     */
    void showDeniedDialog(Activity activity, PermissionDeniedDialogCallback callback, String deniedPermission);
}
