/*
 * Hides the middle of email addresses and phone numbers for display. Input that is null, empty,
 * too short or missing an "@" is returned unchanged.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

/**
 * 对手机号/邮箱号部分号码加密, 如: ***、*******
 */
public class MaskUtil {

    /**
     * 对email号码部分号码加密
     *
     * @param email
     * @return
     */
    public static String maskEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            int atIndex = email.indexOf("@");
            //判断是email合法性
            if (atIndex > 0) {
                if (atIndex > 2) {
                    email = new StringBuilder(email.substring(0, 2)).append("***").append(email.substring(atIndex, email.length())).toString();
                } else {
                    email = new StringBuilder(email.substring(0, atIndex)).append("***").append(email.substring(atIndex, email.length())).toString();
                }
            }
        }
        return email;
    }


    /**
     * 对手机号部分号码加密
     *
     * @param mobile
     * @return
     */
    public static String maskMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            int len = mobile.length();
            // Needs more than 5 characters. The first 3 and last 2 are kept with six stars between
            // them whatever the length, e.g. "13812345678" becomes "138******78" and "123456"
            // becomes "123******56".
            if (len > 5) {
                mobile = new StringBuilder(16).append(mobile.substring(0, 3)).append("******").append(mobile.substring(len - 2)).toString();
            }
        }
        return mobile;
    }
}
