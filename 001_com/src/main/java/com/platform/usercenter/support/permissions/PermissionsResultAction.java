package com.platform.usercenter.support.permissions;

/**
 * 权限申请结果回调
 */
public abstract class PermissionsResultAction {
    /**
     * Called once when all requested permissions are held.
     */
    public abstract void onGranted();

    /**
     * Called once with the first permission that was refused.
     */
    public abstract void onDenied(String permission);
}
