package com.platform.usercenter.tools.os;

import android.content.Context;
import android.os.Build;

/**
 * 运行环境: 是否外销(exp)、ROM 品牌(red=OPPO, orange=OnePlus)和 ColorOS 版本
 */
public class UCRuntimeEnvironment {
    public static boolean sIsExp = false;
    public static boolean isExp = false;
    public static boolean isRed = false;
    public static boolean isOrange = false;
    public static int mRomVersionCode = 0;

    /**
     * isExp copies sIsExp, so set sIsExp before calling. mRomVersionCode is not set here and the
     * context is unused.
     */
    public static void init(Context context) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        isRed = brand.contains("oppo");
        isOrange = brand.contains("oneplus");
        isExp = sIsExp;
    }
}
