/*
 * Identifies the device chipset from Build.HARDWARE and caches the result through
 * SimManagerPreferenceUtils. getPlatForm returns the cached code when it is Qualcomm (2) or MTK
 * (1); otherwise getPlatForm1 re-derives it, storing it only when recognised, so unknown hardware
 * is re-detected on every call and yields 0. Build getters return "0" when a field is empty.
 */
package com.platform.usercenter.sim;

import android.content.Context;
import android.os.Build;

import java.util.regex.Pattern;

/**
 * 从Build取系统信息
 */

class SystemInfoHelper {
    /** 系统名称 */
    public static  final String SYSTEM_NAME = "Android";

    /**
     * Anchored match: two characters each M or T, then 0 to 10 letters or digits. Example:
     * "MT6765" matches; "QCOM" does not.
     */
    private static final Pattern MTK_PATTERN = Pattern.compile("^[MT]{2}[a-zA-Z0-9]{0,10}$");

    /** 获取平台特征 **/
    public static String getHardware() {
        try {
            // Upper-casing lets hardware reported as "qcom" compare equal to "QCOM" in
            // getPlatForm1.
            return !isEmpty(Build.HARDWARE) ? Build.HARDWARE.toUpperCase(): "0";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /** 获取系统产品型号 */
    public static String getModel() {
        try {
            // The model is returned unchanged, or "0" when null, empty or the literal text "null".
            return !isEmpty(Build.MODEL) ? Build.MODEL : "0";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }


    // 获取平台类型
    public static int getPlatForm(Context context) {
        try {
            int platform = SimManagerPreferenceUtils.getMobileFlatForm(context);
            // Any stored value other than 1 or 2, such as the default 0, triggers detection.
            if (platform != SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM
                    && platform != SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK) {
                platform = getPlatForm1(context);
            }
            return platform;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static int getPlatForm1(Context context) {
        try {
            // Exact match only; a hardware string merely containing QCOM falls through to the MTK
            // check.
            if (getHardware().equals("QCOM")) {
                SimManagerPreferenceUtils.setMobileFlatForm(context, SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM);
                return SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM;
            }
            if (MTK_PATTERN.matcher(getHardware()).find()) {
                SimManagerPreferenceUtils.setMobileFlatForm(context, SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK);
                return SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Unrecognised hardware is not stored, so the next getPlatForm call runs detection again.
        return 0;
    }

    private static boolean isEmpty(String str) {
        // The literal text "null" is treated as empty as well.
        return str == null || "null".equals(str) || "".equals(str);
    }

}
