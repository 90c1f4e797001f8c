/*
 * Decides once, when the class is first loaded, whether the platform OS version reaches the
 * ValbeRen_11_3 threshold, reading both numbers by reflection from com.oplus.os.OplusBuild.
 */
package com.oplus.epona.utils;

import java.lang.reflect.Method;

public class VersionUtils {

    private static final String TAG = "VersionUtils";

    public static final boolean VERSION_GREATER_OR_EQUALS_TO_11_3 = isOsVersion11_3();

    private static boolean isOsVersion11_3() {
        try {
            Class<?> oplusBuildClass = Class.forName("com.oplus.os.OplusBuild");
            int ValbeRen_11_3 = (int) oplusBuildClass.getField("ValbeRen_11_3").get(null);
            Method getOplusOSvervionMethod = oplusBuildClass.getMethod("getOplusOSVERSION");
            int osVersion = (int) getOplusOSvervionMethod.invoke(null);
            return osVersion >= ValbeRen_11_3;
        } catch (Exception e) {
            // Any failure, such as the class, field or method being absent, is logged and the
            // check reports false.
            Logger.d(TAG, "Get OsVersion Exception : " + e.toString());
        }
        return false;
    }
}
