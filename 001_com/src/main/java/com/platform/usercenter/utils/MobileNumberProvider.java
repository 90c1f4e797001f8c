/*
 * Reads the phone number of SIM slot 0 and hides most digits of a number for display.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.sim.DoubleSimHelper;

public class MobileNumberProvider {

    /**
     * 获取本机的电话号码，获取失败返回空串，号码为空返回null
     *
     * @param context
     * @return
     */
    public static String getLocalPhoneNO(Context context) {
        try {
            // Slot index 0. An exception gives "" while an empty or null number gives null, so
            // callers can tell a failed lookup from a missing number.
            String localPhoneNO = DoubleSimHelper.getMobileNumber(context, 0);
            if (!TextUtils.isEmpty(localPhoneNO)) {
                return localPhoneNO;
            }
        } catch (Exception e) {
            return "";
        }
        return null;
    }


    /**
     * 隐藏手机号前3位和后2位以外的全部。
     *
     * @param mobile
     * @return
     */
    public static String hideMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            int len = mobile.length();
            // Same rule as MaskUtil.maskMobile: "13812345678" becomes "138******78", and five or
            // fewer characters come back unchanged.
            if (len > 5) {
                mobile = new StringBuilder(16).append(mobile.substring(0, 3)).append("******")
                        .append(mobile.substring(len - 2)).toString();
            }
        }
        return mobile;
    }
}
