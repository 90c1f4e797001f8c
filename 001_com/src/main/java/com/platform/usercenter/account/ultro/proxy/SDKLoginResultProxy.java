/*
 * Saves a successful login on the device. It moves the login name in the stored account list,
 * records the SSOID for statistics, writes an account row and a login row naming the requesting
 * app through NewDBHandlerHelper, and stores the device id when one is given. The singleton holds
 * no state of its own.
 */
package com.platform.usercenter.account.ultro.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.utils.DeviceIdUtil;

public class SDKLoginResultProxy implements ILoginResultProxy{

    private static final SDKLoginResultProxy INSTANCE = new SDKLoginResultProxy();

    public static SDKLoginResultProxy getInstance(){
        return INSTANCE;
    }

    @Override
    public void writeToDatabase(Context apiContext, LoginResult loginResult, AppInfo loginPackage) {
        // A result must carry both a token and a userName. Otherwise nothing is stored, not even
        // the account list entry.
        if (loginResult == null || TextUtils.isEmpty(loginResult.token) || TextUtils.isEmpty(loginResult.userName)) {
            return;
        }

        AppInfo loginPackageTmp = loginPackage;
        // With no app passed in, the globally recorded requesting app is used. The result must not
        // be null, because getAppCode and getPackageName are called on it below.
        if (loginPackageTmp == null) {
            loginPackageTmp = GlobalReqPackageManager.getInstance().getReqAppInfo();
        }
        // 添加到账号列表
        String loginUsername = loginResult.loginUsername;
        if (!TextUtils.isEmpty(loginUsername)) {
            // The list is read, changed and written back as a whole, so the change is stored only
            // by the setAccountList call.
            AccountList accountNames = UCSPHelper.getAccountList(apiContext);
            accountNames.add2First(loginUsername);
            UCSPHelper.setAccountList(apiContext, accountNames);
        }
        StatisticsHelper.setSSOID(loginResult.ssoid);
        // 第一次登录默认不更新KeBi  isDefault 0
        // ext1数据库插入country, firstName, lastName
        DBAccountEntity pair = new DBAccountEntity();
        pair.ssoid = loginResult.ssoid;
        pair.accountName = (loginResult.userName);
        pair.keBi = (0f);
        pair.authToken = (loginResult.token);
        // The expiration field holds the moment of login, not a time in the future.
        pair.autoTokenExpirationTime = (System.currentTimeMillis());
        pair.isDefault = 0;
        pair.isNeed2Bind = (Utilities.value(loginResult.isNeedBind));
        // When a bind is still needed, no bound mobile is stored. Otherwise it takes accountName,
        // which is also used as the displayed user name.
        pair.boundMobile = (loginResult.isNeedBind ? "" : loginResult.accountName);
        // false 设置为true,true设置为false
        pair.isNameModified = (Utilities.value(!loginResult.isNameModified));
        pair.showUserName = (loginResult.accountName);
        pair.nearmeName = (loginResult.userFullName);
        // ext1
        pair.country = (loginResult.country);
        pair.firstName = (loginResult.firstName);
        pair.lastName = (loginResult.lastName);
        pair.avatar = loginResult.avatarUrl;
        // accountName,loginAppCode,loginPackageName
        DBLoginEntity loginPair = new DBLoginEntity();
        // The login row uses the same userName as the account row, which links the two in the
        // single addAccountWithAppCode call.
        loginPair.accountName = (loginResult.userName);
        loginPair.loginAppCode = loginPackageTmp.getAppCode();
        loginPair.loginPackageName = loginPackageTmp.getPackageName();
        NewDBHandlerHelper.addAccountWithAppCode(pair, loginPair);

        // 保存deviceId
        if (!TextUtils.isEmpty(loginResult.deviceId)) {
            UCSPHelper.saveDeviceId(apiContext, loginResult.deviceId);
            DeviceIdUtil.saveDeviceId2SDCard(loginResult.deviceId);
        }
    }

}
