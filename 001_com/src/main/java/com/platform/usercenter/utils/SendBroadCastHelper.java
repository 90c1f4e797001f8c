/*
 * Builds and sends account-event broadcasts (logout, login result, login failure, username change,
 * avatar change) through BroadcastHelper. User entities are turned into JSON and names are
 * Base64-encoded before they go into extras. The logout and login-result paths send both a plain
 * intent and a component-safe variant through sendComponentSafeBroadcast. Several senders return
 * early when the running package equals UCHeyTapCommonProvider.getPkgnameUcHeytapXor8() or when
 * the target package is empty. sendLoginResultToCloudAppIfNeed reuses sendLoginResultBroadcast to
 * fan a result out across PackageNameProvider.CLOUT_PKG_NAMES.
 */
package com.platform.usercenter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nearme.aidl.UserEntity;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.heytap.UCHeyTapCommonProvider;
import com.platform.usercenter.support.BroadcastHelper;
import com.platform.usercenter.support.webview.NewConstants;
import com.platform.usercenter.support.webview.PackageNameProvider;
import com.platform.usercenter.ultro.PublicContext;

public class SendBroadCastHelper extends BroadcastHelper {
    private static final String TAG = "SendBroadCastHelper";

    @SuppressLint("WrongConstant")
    public static void SendLogoutActionToCloudPkg(Context context) {
        // When the running package matches the provider value, nothing is sent, including the
        // component-safe logout after the loop.
        if (UCHeyTapCommonProvider.getPkgnameUcHeytapXor8().equals(BaseApp.mContext.getPackageName())) {
            return;
        }

        for (String otherPkg : PackageNameProvider.CLOUT_PKG_NAMES) {
            // A new intent is built on each pass, so each cloud package gets its own intent
            // addressed only to it by setPackage.
            Intent action3 = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT);
            action3.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY, Base64Helper.base64Encode(PublicContext.USERCENTRT_PKG_NAGE));
            UCLogUtil.i(TAG, "send change new logout broadcast to pkg name = " + otherPkg);
            action3.setPackage(otherPkg);
            BroadcastHelper.sendBroadcast(context, action3);
        }
        // After the per-package intents, one component-safe logout intent from BroadcastHelper is
        // sent once, not once per package.
        BroadcastHelper.sendComponentSafeBroadcast(context, BroadcastHelper.buildComponentSafeLogoutAction());
    }

    /**
     * Only builds the intent and does not send it; sendLoginResultBroadcast sends it. It uses the
     * same extra keys and Base64 JSON payload as the plain login intent, addressed to pkgName.
     */
    @SuppressLint("WrongConstant")
    public static Intent buildComponentSafeLoginAction(String pkgName, UserEntity userEntity, boolean isNeedCallback) {
        Intent action2 = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE);
        action2.putExtra("extra_broadcast_action_userentity_key_need_callback", isNeedCallback);
        action2.putExtra("extra_broadcast_action_userentity_key", Base64Helper.base64Encode(UserEntity.toJson(userEntity)));
        action2.setPackage(pkgName);
        return action2;
    }

    /**
     * Only builds the intent. It sets no package and uses the same "UserName" and "OldUserName"
     * Base64 extras as sendModifyUserNameBroadcast.
     */
    @SuppressLint("WrongConstant")
    public static Intent buildComponentSafeModifyNameAction(String oldUserName, String newUserName) {
        Intent action = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME_COMPONENT_SAFE);
        action.putExtra("UserName", Base64Helper.base64Encode(newUserName));
        action.putExtra("OldUserName", Base64Helper.base64Encode(oldUserName));
        return action;
    }

    /**
     * The guards run in order: the mRomVersionCode check, then the running-package check, then the
     * empty target package check. Any one of them can stop the send. oldFilePath and loginData are
     * passed through unchanged.
     */
    @SuppressLint("WrongConstant")
    public static void sendChangeAvatarBroadcast(Context context, int loginData, String pkgName, String oldFilePath) {
        if (UCRuntimeEnvironment.mRomVersionCode != 5) {
            return;
        }

        //系统应用不处理
        if (UCHeyTapCommonProvider.getPkgnameUcHeytapXor8().equals(BaseApp.mContext.getPackageName())) {
            return;
        }

        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        Intent changeAvatarIntent = new Intent(NewConstants.BROADCAST_USERCENTER_CHANGE_AVATAR);
        changeAvatarIntent.setPackage(pkgName);
        changeAvatarIntent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_CHANGE_AVATAR, oldFilePath);
        changeAvatarIntent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_LOGIN_DATA, loginData);

        UCLogUtil.i(TAG, "send change avatar broadcast to pkg name = " + pkgName);
        BroadcastHelper.sendBroadcast(context, changeAvatarIntent);
    }

    /**
     * Sends through BaseApp.mContext rather than a caller's context. pkgName goes into an extra,
     * not setPackage, so this code does not limit the intent to that package.
     */
    @SuppressLint("WrongConstant")
    public static void sendComponentSafeLoginSuccess(String pkgName) {
        Intent intent = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE);
        intent.putExtra("extra_action_auto_login_key", pkgName);
        BroadcastHelper.sendComponentSafeBroadcast(BaseApp.mContext, intent);
    }


    /**
     * A failure is carried as a UserEntity built from code and message, with two empty strings. It
     * uses the same action and extras as a login result with callback true. No component-safe copy
     * is sent.
     */
    @SuppressLint("WrongConstant")
    public static void sendLoginFailBroadcast(Context context, String pkgName, int code, String message) {

        if (TextUtils.isEmpty(pkgName)) {
            return;
        }

        UserEntity userEntity = new UserEntity(code, message, "", "");
        Intent intent = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_broadcast_action_userentity_key_need_callback", true);
        intent.setPackage(pkgName);
        intent.putExtra("extra_broadcast_action_userentity_key", Base64Helper.base64Encode(UserEntity.toJson(userEntity)));
        UCLogUtil.i(TAG, "send login fail broadcast  code = " + code);
        BroadcastHelper.sendBroadcast(context, intent);
    }


    /**
     * Convenience overload that always asks for a callback (isNeedCallback true).
     */
    public static void sendLoginResultBroadcast(Context context, String pkgName, UserEntity userEntity) {
        sendLoginResultBroadcast(context, pkgName, userEntity, true);
    }

    /**
     * Forwards a login result to the other cloud packages when pkgName is one of them, matched
     * without regard to case. Example: with the list {A, B, C}, pkgName "a" sends to B and C with
     * isNeedCallback false. A pkgName outside the list sends nothing.
     */
    public static void sendLoginResultToCloudAppIfNeed(Context context, String pkgName, UserEntity userEntity) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }

        // The first loop only decides membership, so nothing is sent for a package outside the
        // list.
        boolean isCloudApp = false;
        for (String otherPkg : PackageNameProvider.CLOUT_PKG_NAMES) {
            if (pkgName.equalsIgnoreCase(otherPkg)) {
                isCloudApp = true;
                break;
            }
        }
        if (!isCloudApp) {
            return;
        }
        // The originating package is skipped, because it is assumed to already have its own
        // result.
        for (String otherPkg : PackageNameProvider.CLOUT_PKG_NAMES) {
            if (pkgName.equalsIgnoreCase(otherPkg)) {
                continue;
            }

            UCLogUtil.i(TAG, "send login result to cloud app broadcast  pkgNamge = " + otherPkg);
            sendLoginResultBroadcast(context, otherPkg, userEntity, false);
        }
    }

    /**
     * It has the same running-package guard as logout, and no package is set on this intent.
     */
    @SuppressLint("WrongConstant")
    public static void sendModifyUserNameBroadcast(Context context, String oldUserName, String newUserName) {
        if (UCHeyTapCommonProvider.getPkgnameUcHeytapXor8().equals(BaseApp.mContext.getPackageName())) {
            return;
        }
        Intent modifyIntent = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME);
        modifyIntent.putExtra("UserName", Base64Helper.base64Encode(newUserName));
        modifyIntent.putExtra("OldUserName", Base64Helper.base64Encode(oldUserName));
        UCLogUtil.i(TAG, "sendModifyUserNameBroadcast");
        BroadcastHelper.sendBroadcast(context, modifyIntent);
    }

    /**
     * The main login-result sender. It sends the plain intent first, then the component-safe
     * intent with the same payload and callback flag, both addressed to pkgName.
     */
    @SuppressLint("WrongConstant")
    public static void sendLoginResultBroadcast(Context context, String pkgName, UserEntity userEntity, boolean isNeedCallback) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }

        Intent intent = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_broadcast_action_userentity_key_need_callback", isNeedCallback);
        intent.putExtra("extra_broadcast_action_userentity_key", Base64Helper.base64Encode(UserEntity.toJson(userEntity)));
        intent.setPackage(pkgName);
        UCLogUtil.i(TAG + "： send login success broadcast to pkg  =" + pkgName + " , isNeedCallback = " + isNeedCallback);
        BroadcastHelper.sendBroadcast(context, intent);
        BroadcastHelper.sendComponentSafeBroadcast(context, buildComponentSafeLoginAction(pkgName, userEntity, isNeedCallback));

    }
}
