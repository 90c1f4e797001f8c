package com.platform.usercenter.support.permissions;

/**
 * 权限被拒提示框关闭时的回调
 */
public interface PermissionDeniedDialogCallback {
    /**
     * Called when the denied-permission dialog closes, whatever the choice.
     */
    void onCancle();
}
