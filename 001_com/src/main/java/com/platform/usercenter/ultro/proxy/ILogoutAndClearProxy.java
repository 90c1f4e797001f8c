package com.platform.usercenter.ultro.proxy;

import android.content.Context;

/**
 * 注销后清理本地账号数据并通知
 */
public interface ILogoutAndClearProxy {
    /**
     * The default implementation treats this form as clearDb true.
     */
    void logoutAndClear(Context context);

    void logoutAndClear(Context context, boolean clearDb);
}
