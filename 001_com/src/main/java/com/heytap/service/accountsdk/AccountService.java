package com.heytap.service.accountsdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.heytap.UCHeyTapCommonProvider;

/**
 * 账号服务 (usercenter 服务 APK) 的登录状态与版本
 */
public class AccountService {

    public static boolean isLogin(Context context) {
        return AccountAgent.isLogin(context, null);
    }

    public static int getUCServiceVersionCode(Context context) {
        try {
            // Returns 0 when the usercenter service package is not installed, so callers can read
            // 0 as "absent".
            return context.getPackageManager()
                    .getPackageInfo(UCHeyTapCommonProvider.getServicePackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
