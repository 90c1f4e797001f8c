/*
 * Adapts the account agent interface onto AccountSdk and AccountWrapperExt. Asynchronous requests
 * go to AccountSdk, and their BizResponse results come back either as callbacks or as Handler
 * messages. Synchronous queries go to AccountWrapperExt. Most of those queries first call
 * hasUserCenterApp and answer with an empty string, false or null when it fails. The class keeps
 * no state of its own, and init and sendSingleReqMessage only log.
 */
package com.heytap.msp.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.heytap.msp.account.bean.AccountRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.msp.sdk.base.callback.NoMainThreadCallback;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.service.accountsdk.IStatistics;
import com.heytap.usercenter.accountsdk.AccountAgentInterface;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.tools.env.IEnvConstant;

public class AccountWrapper implements AccountAgentInterface {
    private static final String ACCOUNT_WRAPPER = "AccountWrapper";
    private static final String NO_MSP = "No MSP APK";

    @Override
    public void init(Context context, IStatistics iStatistics, IEnvConstant iEnvConstant) {
        MspLog.d(ACCOUNT_WRAPPER, "init");
    }

    @Override
    public boolean hasUserCenterApp(Context context) {
        MspLog.d(ACCOUNT_WRAPPER, "hasUserCenterApp");
        // Any version code above zero counts as installed, and zero or below counts as absent;
        // every guarded query in this class relies on that test.
        return AppUtils.getMspAppVersionCode(context) > 0;
    }

    @Override
    public boolean isVersionUpV320(Context context) {
        // Returns true without looking at the context or at any installed version.
        MspLog.d(ACCOUNT_WRAPPER, "isVersionUpV320");
        return true;
    }

    @Override
    public void reqSignInAccount(Context context, String pkgName, AccountNameTask.onReqAccountCallback<SignInAccount> cb) {
        MspLog.d(ACCOUNT_WRAPPER, "reqSignInAccount");
        // A token is requested first. Only a UserEntity with a non-null auth token leads on to
        // fetching the signed-in account; otherwise cb gets a placeholder with isLogin false, so
        // it still receives an answer.
        AccountSdk.reqToken(new AccountRequest(context, false), resp -> {
            UserEntity userEntity = (UserEntity) resp.getResponse();
            if (userEntity != null && userEntity.getAuthToken() != null) {
                // The fetched response is passed through unchanged, so cb receives whatever
                // AccountSdk returns, including null, with no default filled in as
                // getSignInAccount does below.
                AccountSdk.getSignInAccount(bizResponse -> cb.onReqFinish((SignInAccount) bizResponse.getResponse()));
            } else {
                SignInAccount signInAccount = new SignInAccount();
                signInAccount.isLogin = false;
                cb.onReqFinish(signInAccount);
            }
        });
    }

    @Override
    public String reqAccountCountry(Context context) {
        MspLog.d(ACCOUNT_WRAPPER, "reqAccountCountry");
        // Without the app this answers with an empty string and does not call AccountWrapperExt.
        if (!hasUserCenterApp(context)) {
            MspLog.d(ACCOUNT_WRAPPER, NO_MSP);
            return "";
        }
        return AccountWrapperExt.getAccountCountry();
    }

    @Override
    public void getSignInAccount(Context context, String s, AccountNameTask.onReqAccountCallback<SignInAccount> accountNameTask) {
        MspLog.d(ACCOUNT_WRAPPER, "getSignInAccount");
        // Uses NoMainThreadCallback, whereas reqToken and reqReSignin pass a plain Callback.
        AccountSdk.getSignInAccount(new NoMainThreadCallback<BizResponse<SignInAccount>>() {
            @Override
            public void callback(BizResponse bizResponse) {
                MspLog.d(ACCOUNT_WRAPPER, "getSignInAccount Response is Null:" + (bizResponse.getResponse() == null));
                SignInAccount signInAccount = (SignInAccount) bizResponse.getResponse();
                // A null response becomes a not-logged-in SignInAccount with result code "1001"
                // and a fixed message, so accountNameTask always receives a non-null object.
                if (signInAccount == null) {
                    signInAccount = new SignInAccount();
                    signInAccount.isLogin = false;
                    signInAccount.resultCode = "1001";
                    signInAccount.resultMsg = "帐号未登录";
                }
                accountNameTask.onReqFinish(signInAccount);
            }
        });
    }

    @Override
    public void reqLogout(Context context, String s) {
        MspLog.d(ACCOUNT_WRAPPER, "reqLogout");
        AccountSdk.logout();
    }

    @Override
    public boolean isLogin(Context context, String s) {
        MspLog.d(ACCOUNT_WRAPPER, "isLogin");
        if (!hasUserCenterApp(context)) {
            MspLog.d(ACCOUNT_WRAPPER, NO_MSP);
            return false;
        }
        return AccountWrapperExt.isLogin2();
    }

    @Override
    public String getToken(Context context, String appId) {
        MspLog.d(ACCOUNT_WRAPPER, "getToken");
        if (!hasUserCenterApp(context)) {
            MspLog.d(ACCOUNT_WRAPPER, NO_MSP);
            return "";
        }
        return AccountWrapperExt.getToken2();
    }

    @Override
    public void startAccountSettingActivity(Context context, String s) {
        MspLog.d(ACCOUNT_WRAPPER, "startAccountSettingActivity");
        AccountSdk.startAccountSettingsActivity();
    }

    @Override
    public void reqToken(Context context, Handler handler, String appId) {
        MspLog.d(ACCOUNT_WRAPPER, "reqToken");
        // The request argument is null here, unlike the AccountRequest built in reqSignInAccount,
        // and the result reaches the caller only through the Handler.
        AccountSdk.reqToken(null, new Callback<BizResponse<UserEntity>>() {
            @Override
            public void callback(BizResponse<UserEntity> bizResponse) {
                // Code 0 is sent as what 40001000 and any other code passes through unchanged,
                // e.g. a code of 5 arrives as what 5. The UserEntity, possibly null, travels in
                // obj. Message.obtain leaves the target null, and handler.sendMessage sets it to
                // this handler.
                Message msg = Message.obtain(null, bizResponse.getCode() == 0 ? 40001000 : bizResponse.getCode());
                msg.obj = bizResponse.getResponse();
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void reqReSignin(Context context, Handler handler, String s) {
        MspLog.d(ACCOUNT_WRAPPER, "reqReSignIn");
        AccountSdk.reqReSignIn(new Callback<BizResponse<UserEntity>>() {
            @Override
            public void callback(BizResponse<UserEntity> bizResponse) {
                // Same code-to-what mapping as reqToken, so a handler sees the same what values
                // from both methods.
                Message msg = Message.obtain(null, bizResponse.getCode() == 0 ? 40001000 : bizResponse.getCode());
                msg.obj = bizResponse.getResponse();
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    @Deprecated
    public String getAccountName(Context context, String s) {
        MspLog.d(ACCOUNT_WRAPPER, "getAccountName");
        throw new RuntimeException("AccountWrapper not implemented getAccountName()");
    }

    @Override
    public void sendSingleReqMessage(UserEntity userEntity) {
        MspLog.d(ACCOUNT_WRAPPER, "sendSingleReqMessage");
    }

    @Override
    public boolean isSupportAccountCountry(Context context) {
        MspLog.d(ACCOUNT_WRAPPER, "isSupportAccountCountry");
        if (!hasUserCenterApp(context)) {
            MspLog.d(ACCOUNT_WRAPPER, NO_MSP);
            return false;
        }
        return AccountWrapperExt.isSupportAccountCountry2();
    }

    @Override
    public AccountResult getAccountResult(Context context, String s) {
        MspLog.d(ACCOUNT_WRAPPER, "getAccountResult");
        // Returns null rather than an empty AccountResult when the app is missing, so callers must
        // null-check the result.
        if (!hasUserCenterApp(context)) {
            MspLog.d(ACCOUNT_WRAPPER, NO_MSP);
            return null;
        }
        return AccountWrapperExt.getAccountResult2();
    }

    @Override
    @Deprecated
    public String getUserName(Context context, String pkgName) {
        MspLog.d(ACCOUNT_WRAPPER, "getUserName");
        if (!hasUserCenterApp(context)) {
            MspLog.d(ACCOUNT_WRAPPER, NO_MSP);
            return "";
        }
        return AccountWrapperExt.getUserName2();
    }

    @Override
    public AccountEntity getAccountEntity(Context context, String s) {
        MspLog.d(ACCOUNT_WRAPPER, "getAccountEntity");
        if (!hasUserCenterApp(context)) {
            // Returns null in place of an entity when the app is absent, matching
            // getAccountResult.
            MspLog.d(ACCOUNT_WRAPPER, NO_MSP);
            return null;
        }
        return AccountWrapperExt.getAccountEntity2();
    }
}
