/*
 * Offers static entry points that launch the account activities (login, register, logout
 * confirmation and re-sign-in) and read the default account stored in the database. The launchers
 * that take a Handler wrap it in a Messenger extra, so the started activity can send results back
 * to that handler. Each launcher adds FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity,
 * because a non-Activity context cannot start an activity in the current task.
 */
package com.platform.usercenter.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;
import android.text.TextUtils;

import com.platform.usercenter.account.presentation.login.UserCenterLoginActivity;
import com.platform.usercenter.account.presentation.login.UserCenterRefreshActivity;
import com.platform.usercenter.account.presentation.logout.LogoutDialogActivity;
import com.platform.usercenter.account.presentation.register.UserCenterRegisterActivity;
import com.platform.usercenter.common.helper.HmacHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.ultro.PublicContext;

public class OperateDispatcher {

    /**
     * isShowOnekeyLogin is passed on under extra_is_show_opnlues_key, and
     * extra_activity_from_sdk_key marks the launch as coming from the SDK.
     */
    public static void startLogin(Context context, Handler mHandler, boolean isShowOnekeyLogin) {
        Intent loginIntent = new Intent();
        loginIntent.setClass(context, UserCenterLoginActivity.class);
        loginIntent.putExtra("extra_activity_from_sdk_key", true);
        loginIntent.putExtra("extra_is_show_opnlues_key", isShowOnekeyLogin);
        loginIntent.putExtra("EXTRA_KEY_ACCOUNT_OPERATE_MESSENGER", new Messenger(mHandler));
        if (!(context instanceof Activity)) {
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(loginIntent);
    }

    /**
     * context and authToken are both ignored, and only the stored default account matters. Returns
     * its accountName, or an empty string when there is no account or its stored token is empty.
     */
    public static String getUserName(Context context, String authToken) {
        DBAccountEntity defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        if (defaultAccount == null || TextUtils.isEmpty(defaultAccount.authToken)) {
            return "";
        }
        return defaultAccount.accountName;
    }

    /**
     * Makes the same checks as getUserName but returns showUserName instead of accountName.
     */
    public static String getAccountName(Context context, String authToken) {
        DBAccountEntity defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        if (defaultAccount == null || TextUtils.isEmpty(defaultAccount.authToken)) {
            return "";
        }
        return defaultAccount.showUserName;
    }

    public static void startRegister(Context context, Handler mHandler) {
        Intent loginIntent = new Intent();
        loginIntent.setClass(context, UserCenterRegisterActivity.class);
        loginIntent.putExtra("extra_activity_from_sdk_key", true);
        loginIntent.putExtra("EXTRA_KEY_ACCOUNT_OPERATE_MESSENGER", new Messenger(mHandler));
        if (!(context instanceof Activity)) {
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(loginIntent);
    }


    /**
     * Returns without doing anything when there is no default account with a non-empty
     * accountName. Otherwise it opens the logout dialog with clean-data set to false and the
     * account name attached.
     */
    public static void startLogout(Context context) {
        DBAccountEntity defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        if (defaultAccount == null || TextUtils.isEmpty(defaultAccount.accountName)) {
            return;
        }
        Intent loginIntent = new Intent();
        loginIntent.setClass(context, LogoutDialogActivity.class);
        loginIntent.putExtra("activity_extra_key_flag_clean_data", false);
        loginIntent.putExtra("extra_activity_from_sdk_key", true);
        loginIntent.putExtra("activity_extra_key_username", defaultAccount.accountName);
        // packageTag carries a signature that HmacHelper computes from the fixed string and the
        // user-center package name constant.
        String hmacSign = HmacHelper.hmacSign("hyriAFoQRxaWCF19tyH9OD6XRni2ljbDZZD9ux3LoDchN5NN3LVv6W3g1JaOqKIIfdrOhTEtHdkOJTWSuSYqsCQQDwkSF2W2aqgnQBTqm1UmQoomh7kOCpCVQBLx5W4NngW6+JTxyZbWRcCEAH+clCy8rMEkcwYv9XbhDAF3paRwMEgWAOXKjlmCwa/gXFgIVLxoYqxuSTcqVoMQsUV/NBF6wQo"
                , PublicContext.USERCENTRT_PKG_NAGE);
        loginIntent.putExtra("packageTag", hmacSign);
        if (!(context instanceof Activity)) {
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(loginIntent);
    }


    /**
     * Unlike startLogin and startRegister, it sets no extra_activity_from_sdk_key; only the result
     * Messenger is passed.
     */
    public static void startResignin(Context context, Handler mHandler) {
        Intent loginIntent = new Intent();
        loginIntent.setClass(context, UserCenterRefreshActivity.class);
        loginIntent.putExtra("EXTRA_KEY_ACCOUNT_OPERATE_MESSENGER", new Messenger(mHandler));
        if (!(context instanceof Activity)) {
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(loginIntent);
    }


}
