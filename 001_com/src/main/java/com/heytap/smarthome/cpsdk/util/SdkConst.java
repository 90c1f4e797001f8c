/*
 * Result codes for checking an SDK apk file on disk.
 */
package com.heytap.smarthome.cpsdk.util;

public class SdkConst {
    public static int CHECK_CODE_APK_NOT_EXIST = -1;
    public static int CHECK_CODE_APK_FILE_NOT_COMPLETE = -2;
}
