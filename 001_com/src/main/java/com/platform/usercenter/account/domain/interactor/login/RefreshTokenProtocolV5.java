/*
 * Refreshes a stored login with a user token and hashed password and, on a valid reply, updates or
 * creates the local account. parseData decodes the reply into mResult for getParserResult. It
 * writes the account when the reply succeeds with a token and userName, and calls logoutAndClear
 * when the error code is 3005. Unless the instance was built with isFromSdk true, writeToDatabase
 * then updates the account status, backs up accounts and broadcasts the result to the packages
 * recorded for the user. Only the four-argument sendRequestByJson sets mAppInfo for these steps.
 */
package com.platform.usercenter.account.domain.interactor.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.ultro.PublicContext;
import com.platform.usercenter.ultro.proxy.ProxyFactoryManager;
import com.platform.usercenter.utils.DeviceContext;
import com.platform.usercenter.utils.SendBroadCastHelper;

import java.util.ArrayList;
import java.util.List;

public class RefreshTokenProtocolV5 extends SecurityProtocol<CommonResponse<LoginResult>> {
    protected CommonResponse<LoginResult> mResult;
    /**
     * Fixed at construction. When true, writeToDatabase stops after the account row, with no
     * status update, backup or broadcast.
     */
    private final boolean mIsFromSdk;
    protected AppInfo mAppInfo;

    public RefreshTokenProtocolV5(boolean isFromSdk) {
        this.mIsFromSdk = isFromSdk;
    }

    @Override
    protected void parseData(String content) {
        CommonResponse<LoginResult> rst = CommonResponse.fromJson(content, new TypeToken<CommonResponse<LoginResult>>() {
        }.getType());
        this.mResult = rst;
        if (rst != null) {
            LoginResult loginResult = rst.data;
            CommonResponse.ErrorResp error = rst.error;
            // The error code is checked only when the success test fails, so a successful reply
            // with an empty token writes nothing and does not log out. The same code "3005" is
            // named ERROR_GUIDE_ACCOUNT_NOT_EXIST in LoginProtocol.
            if (rst.isSuccess() &&
                    loginResult != null &&
                    !TextUtils.isEmpty(loginResult.token) &&
                    !TextUtils.isEmpty(loginResult.userName)) {
                writeToDatabase(BaseApp.mContext, loginResult);
            } else if (error != null
                    && "3005".equalsIgnoreCase(error.code)) {
                ProxyFactoryManager.getInstance().provideLogoutAndClearProxy().logoutAndClear(BaseApp.mContext);
            }
        }
    }

    /**
     * 发送消息体Json的http请求
     *
     * @param requestTag    请求标记
     * @param protocolParam 请求参数
     * @param appInfo       应用信息
     * @param netResult     回调接口
     */
    public void sendRequestByJson(int requestTag, INetParam protocolParam, AppInfo appInfo,
                                  INetResult<CommonResponse<LoginResult>> netResult) {
        // Stored before sending so parseData and backAndNotify can read it while handling the
        // response.
        mAppInfo = appInfo;
        super.sendRequestByJson(requestTag, protocolParam, netResult);
    }

    @Override
    protected CommonResponse<LoginResult> getParserResult() {
        return mResult;
    }

    public void writeToDatabase(Context context, LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }
        // An account found by userName only has its token replaced through updateAccount. A new
        // one gets a full row with keBi 0, isDefault 0, the write time as autoTokenExpirationTime,
        // and boundMobile empty when isNeedBind is true, else accountName.
        DBAccountEntity accountEntity = NewDBHandlerHelper.findByName(loginResult.userName);
        if (accountEntity != null) {
            NewDBHandlerHelper.updateAccount(loginResult.userName, loginResult.token);
        } else {
            DBAccountEntity account = new DBAccountEntity();
            account.ssoid = loginResult.ssoid;
            UCLogUtil.e("ssoid = " + loginResult.ssoid);
            account.accountName = loginResult.userName;
            account.keBi = 0.0f;
            account.authToken = loginResult.token;
            account.autoTokenExpirationTime = System.currentTimeMillis();
            account.isDefault = 0;
            account.isNeed2Bind = Utilities.value(loginResult.isNeedBind);
            account.boundMobile = loginResult.isNeedBind ? "" : loginResult.accountName;
            account.isNameModified = loginResult.isNameModified ? 1 : 0;
            account.showUserName = loginResult.accountName;
            NewDBHandlerHelper.addAccount(account);
        }

        //是否来自于sdk调用
        if (!mIsFromSdk) {
            NewDBHandlerHelper.updateAccountStatus(true);
            backAndNotify(context, loginResult);
        }
    }

    /**
     * Runs the backup first, then records the login status for the calling app, then broadcasts.
     * Each login record for the user gets one broadcast: the calling app's package, matched
     * case-insensitively, uses the three-argument form, and every other package uses the form with
     * false. All broadcasts share one UserEntity built from userName and the new token.
     */
    private void backAndNotify(Context context, LoginResult loginResult) {
        //帐号共享相关
        DBBackUpAndRestorHelper.getInstance().backup();
        UserEntity userEntity = new UserEntity(30001001, "success", loginResult.userName, loginResult.token);
        //刷新设置为登陆状态
        if (mAppInfo != null) {
            NewDBHandlerHelper.updateLoginStatus(loginResult.userName,
                    mAppInfo.getPackageName(), mAppInfo.getAppCode());
        }

        //帐号共享相关广播
        List<DBLoginEntity> loginEntities = NewDBHandlerHelper.queryLoginInfoByName(loginResult.userName);
        if (!Utilities.isNullOrEmpty(loginEntities)) {
            for (DBLoginEntity entity : loginEntities) {
                if (entity != null) {
                    if (mAppInfo != null && !TextUtils.isEmpty(mAppInfo.packageName) && mAppInfo.packageName.equalsIgnoreCase
                            (entity.loginPackageName)) {
                        SendBroadCastHelper.sendLoginResultBroadcast(context, entity.loginPackageName,
                                userEntity);
                    } else {
                        SendBroadCastHelper.sendLoginResultBroadcast(context, entity.loginPackageName, userEntity, false);
                    }
                }
            }
        }

        //给云服务发送登陆成功信息
        if (mAppInfo != null) {
            SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(context, mAppInfo.getPackageName(),
                    userEntity);
        }
    }

    /**
     * Field initializers set context and timestamp before the constructor body, so they exist when
     * sign is computed last. The password is MD5-hashed and appPackage is set to
     * PublicContext.USERCENTRT_PKG_NAGE before signing, so the signature covers those values.
     */
    public static class RefreshTokenProtocolParamV5 extends INetParam {
        public String userToken;
        public String password;
        public String appPackage;
        public DeviceContext context = DeviceContext.getInstance(BaseApp.mContext);
        public long timestamp = System.currentTimeMillis();
        public String sign;

        public RefreshTokenProtocolParamV5(String userToken, String password) {
            this.userToken = userToken;
            this.password = MD5Util.md5Hex(password);
            this.appPackage = PublicContext.USERCENTRT_PKG_NAGE;
            List<String> filelds = new ArrayList<>(2);
            filelds.add("sign");
            filelds.add("context");
            this.sign = MD5Util.md5Hex(UCSignHelper.signStrOrderByString(this, filelds));
        }


        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000030;
        }
    }
}
