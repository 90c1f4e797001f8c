/*
 * Sends the account logout broadcasts and wraps Context.sendBroadcast. A broadcast whose target
 * package is empty or differs from this app's own package gets flag 0x01000000 on Android O and
 * later, which lets receivers in background apps get it. sendLogoutBroadcast sends two intents in
 * turn: a plain logout action, then a component-safe action that only receivers holding
 * BROADCAST_OPPO_PERMISSION_COMPONENT_SAFE can receive. Both carry the Base64-encoded package name
 * and the clean-data flag. The old-logout path and the component-safe path return early when the
 * running package equals UCHeyTapCommonProvider.getPkgnameUcHeytapXor8(). Most paths read the
 * static BaseApp.mContext, so it must be set before any of these methods is called.
 */
package com.platform.usercenter.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.heytap.UCHeyTapCommonProvider;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.support.webview.NewConstants;
import com.platform.usercenter.support.webview.PackageNameProvider;
import com.platform.usercenter.ultro.PublicContext;

/**
 * Broadcast
 */
public class BroadcastHelper {
    public static final String TAG = BroadcastHelper.class.getSimpleName();
    /** 系统flag常量 */
    public static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;
    /**
     * Read once, when the class is first loaded. Every permission-guarded send below uses this
     * value.
     */
    public static final String BROADCAST_OPPO_PERMISSION_COMPONENT_SAFE = UCHeyTapConstantProvider.getComponentSafe();
    public static final String BROADCAST_OLD_LOGOUT = "com.oppo.usercenter.intent.logout";


    /**
     * 向各旧包名逐个发送旧的退出登录广播
     */
    @SuppressLint("WrongConstant")
    public static void SendOldLogoutActionToPkg(Context context) {
        // In the app whose package matches this name, no old logout broadcasts are sent at all.
        if (UCHeyTapCommonProvider.getPkgnameUcHeytapXor8().equals(BaseApp.mContext.getPackageName())) {
            return;
        }
        // A new intent is made for each package and aimed at it with setPackage, so the flags
        // added for one target do not carry over to the next.
        for (String pkgName : PackageNameProvider.CLOUT_PKG_NAMES) {
            Intent logoutIntent = new Intent(BROADCAST_OLD_LOGOUT);
            UCLogUtil.i(TAG, "send change old logout broadcast to pkg name = " + pkgName);
            logoutIntent.setPackage(pkgName);
            sendBroadcast(context, logoutIntent);
        }
    }

    /**
     * 发送带安全权限的广播
     *
     * @param context
     * @param intent
     */
    @SuppressLint("WrongConstant")
    public static void sendComponentSafeBroadcastHT(Context context, Intent intent) {
        String packageName = intent.getPackage();
        // Example: if the intent targets BaseApp.mContext's own package, no flag is added; if it
        // has no package or targets another app, the background flag is added on O and later.
        if (TextUtils.isEmpty(packageName) || !TextUtils.equals(BaseApp.mContext.getPackageName(), packageName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
            }
        }
        // The permission argument limits delivery to receivers that hold that permission.
        context.sendBroadcast(intent, BROADCAST_OPPO_PERMISSION_COMPONENT_SAFE);
    }

    /**
     * 发送退出广播接口
     */
    public static void sendLogoutBroadcast(Context context) {
        // The context argument is ignored here; BaseApp.mContext is passed instead.
        sendLogoutBroadcast(BaseApp.mContext, false);
    }

    /**
     * 发送退出广播接口
     *
     * @param context    上下文
     * @param isCleanSql 是否清除数据
     */
    @SuppressLint("WrongConstant")
    public static void sendLogoutBroadcast(Context context, boolean isCleanSql) {
        // The passed context is only null-checked and used for the second, permission-guarded
        // send. The first send always goes through BaseApp.mContext.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY,
                Base64Helper.base64Encode(PublicContext.USERCENTRT_PKG_NAGE));
        intent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_CLEAN_DATA, isCleanSql);
        sendBroadcast(BaseApp.mContext, intent);

        // This builder already adds the package-name extra, so only the clean-data flag is added
        // here. This intent does not get FLAG_ACTIVITY_NEW_TASK.
        Intent componentSafeIntent = buildComponentSafeLogoutAction();
        componentSafeIntent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_CLEAN_DATA, isCleanSql);
        sendComponentSafeBroadcast(context, componentSafeIntent);
        UCLogUtil.i(TAG, "send logout broadcast ");

    }

    @SuppressLint("WrongConstant")
    public static Intent buildComponentSafeLogoutAction() {
        Intent intent = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT_COMPONENT_SAFE);
        intent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY, Base64Helper.base64Encode(PublicContext.USERCENTRT_PKG_NAGE));
        return intent;
    }

    @SuppressLint("WrongConstant")
    public static void sendBroadcast(Context context, Intent intent) {
        String packageName = intent.getPackage();
        // The own-package check uses the passed context here, while the other senders compare
        // against BaseApp.mContext.
        if (TextUtils.isEmpty(packageName) || !TextUtils.equals(context.getPackageName(), packageName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
            }
        }
        context.sendBroadcast(intent);
    }

    @SuppressLint("WrongConstant")
    public static void sendComponentSafeBroadcast(Context context, Intent intent) {
        // Returns silently in the matching app, so callers get no sign that nothing was sent.
        if (UCHeyTapCommonProvider.getPkgnameUcHeytapXor8().equals(BaseApp.mContext.getPackageName())) {
            return;
        }
        String packageName = intent.getPackage();
        if (TextUtils.isEmpty(packageName) || !TextUtils.equals(BaseApp.mContext.getPackageName(), packageName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
            }
        }
        context.sendBroadcast(intent, BROADCAST_OPPO_PERMISSION_COMPONENT_SAFE);
    }
}
