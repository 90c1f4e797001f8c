/*
 * Launches the system screen-lock confirmation when the device has a secure lock, with extras that
 * request a custom header text. verifyScreenPass returns whether the screen was started. The
 * result comes back to the caller's onActivityResult under REQUEST_CODE_SCREENPASS.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

/**
 * 屏幕锁密码验证工具
 *
 */
public class KeyguardUtils {
    /**
     * Callers match this request code in onActivityResult to pick up the confirmation result.
     */
    public static final int REQUEST_CODE_SCREENPASS = 6000;

    /**
     * 解锁屏幕密码界面提示文案
     *
     * @param context
     * @param tips
     * @return
     */
    private static Intent getConfirmDeviceCredentialIntent(Context context, String tips) {
        Intent intent = null;
        // Stays null when no secure lock is set, and verifyScreenPass turns that into false.
        if (isDeviceSecure(context)) {
            intent = new Intent("android.app.action.CONFIRM_DEVICE_CREDENTIAL");
            intent.putExtra("start_type", "customize_head");
            // The header extra is added only for non-empty tips; null or "" leaves it out.
            if (!TextUtils.isEmpty(tips)) {
                intent.putExtra("customize_head_str", tips);
            }
        }
        return intent;
    }

    private static Intent getConfirmDeviceCredentialIntent(Context context) {
        return getConfirmDeviceCredentialIntent(context, null);
    }

    private static boolean isDeviceSecure(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // API 23 and up asks isDeviceSecure, API 16 to 22 asks isKeyguardSecure, and older
        // versions always report false.
        if (Build.VERSION.SDK_INT >= 23) {
            return km.isDeviceSecure();
        } else if (Build.VERSION.SDK_INT >= 16) {
            return km.isKeyguardSecure();
        }
        return false;
    }

    public static boolean verifyScreenPass(Activity context) {
        return verifyScreenPass(context, null);
    }

    public static boolean verifyScreenPass(Activity context, String tips) {
        Intent intent = getConfirmDeviceCredentialIntent(context, tips);
        if (intent == null) {
            return false;
        }
        context.startActivityForResult(intent, REQUEST_CODE_SCREENPASS);
        return true;
    }
}
