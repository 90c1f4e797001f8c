package com.oplus.compat.utils.util;

import android.os.Build;

import java.lang.reflect.Method;

/** The platform and OPlus OS versions the compat wrappers choose their path by. */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * Each check means this API level or later, not exactly it.
     */
    public static boolean isO_MR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    public static boolean isQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** @return true on OPlus OS 11.3 or later (read from com.oplus.os.OplusBuild; false where it is absent) */
    public static boolean isOsVersion11_3() {
        try {
            Class<?> oplusBuild = Class.forName("com.oplus.os.OplusBuild");
            // The 11.3 threshold comes from the ROM's own constant. A missing field or method
            // means false.
            int version11_3 = (int) oplusBuild.getField("ValbeRen_11_3").get(null);
            Method getVersion = oplusBuild.getMethod("getOplusOSVERSION");
            return (int) getVersion.invoke(null) >= version11_3;
        } catch (Throwable t) {
            return false;
        }
    }
}
