/*
 * Keeps a device id in three places: static memory, shared preferences under a key built from a
 * string hash, and a hidden file on external storage, plus a URL-encoded copy in memory. Reads
 * check memory, then preferences, then the file, and a file hit is copied back into preferences.
 * Writes go to memory first, then the file, then preferences. syncMemoryDeviceId fills both static
 * caches together, so the encoded form follows the last non-empty id given to it.
 */
package com.platform.usercenter.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 设备信息
 *
 */
public class DeviceIdUtil {

    /**
     * Resolved once, at class load, from the external storage directory.
     */
    private static String DEVICE_ID_CONFIG_FILE_PATH = Environment
            .getExternalStorageDirectory()
            + "/ColorOS/.UserCenter/.backup/.DeviceId";
    /**
     * Not used as the key itself; every read and write uses String.valueOf of its hashCode.
     */
    private static String SP_KEY_DEVICEID = "sp_key_deviceid";

    private static String sDeviceId = "";
    private static String sDeviceIdByUrlEncode = "";

    /**
     * Returns the cached encoding if there is one. Otherwise it loads the id, and that load fills
     * the encoded cache through syncMemoryDeviceId. Returns null when no id is found anywhere.
     */
    public static String getDeviceIdByUrlEncode() {
        if (!TextUtils.isEmpty(sDeviceIdByUrlEncode)) {
            return sDeviceIdByUrlEncode;
        }

        String deviceId = getDeviceIdFromFile();
        if (!TextUtils.isEmpty(deviceId)) {
            if (TextUtils.isEmpty(sDeviceIdByUrlEncode)) {
                try {
                    sDeviceIdByUrlEncode = URLEncoder.encode(deviceId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    UCLogUtil.e("URLEncoder.encode device id failed = " + e.getMessage());
                }
            }
            return sDeviceIdByUrlEncode;
        }
        return null;
    }


    public static String getDeviceIdFromFile() {
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }

        // A local variable with the same name as the static cache; the static one is filled only
        // through syncMemoryDeviceId below.
        String sDeviceId = "";
        try {
            sDeviceId = SPreferenceCommonHelper.getString(BaseApp.mContext, String.valueOf(SP_KEY_DEVICEID.hashCode()), "");
            // The file is read only when preferences hold nothing. A non-empty file value is
            // written into preferences, so later cold starts find it there first.
            if (TextUtils.isEmpty(sDeviceId) && new File(DEVICE_ID_CONFIG_FILE_PATH).exists()) {
                sDeviceId = FileUtils.readStringFromFile(DEVICE_ID_CONFIG_FILE_PATH);
                if (!TextUtils.isEmpty(sDeviceId)) {
                    SPreferenceCommonHelper.setString(BaseApp.mContext, String.valueOf(
                            SP_KEY_DEVICEID.hashCode()), sDeviceId);
                }
            }
            // Newlines are removed, e.g. file content "abc\n" yields "abc".
            sDeviceId = sDeviceId.replace("\n", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result leaves both caches untouched, so the next call repeats the whole lookup.
        syncMemoryDeviceId(sDeviceId);
        return sDeviceId;
    }


    /**
     * Empty input is ignored. Memory is updated before the disk writes, so the in-process value is
     * current even if the file or preference write throws.
     */
    public static void saveDeviceId2SDCard(String deviceid) {
        if (TextUtils.isEmpty(deviceid)) {
            return;
        }
        syncMemoryDeviceId(deviceid);
        try {
            FileUtils.makeSureFileExist(DEVICE_ID_CONFIG_FILE_PATH);
            FileUtils.saveToFile(new File(DEVICE_ID_CONFIG_FILE_PATH), new
                    ByteArrayInputStream(deviceid.getBytes()));
            SPreferenceCommonHelper.setString(BaseApp.mContext, String.valueOf(
                    SP_KEY_DEVICEID.hashCode()), deviceid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static synchronized void syncMemoryDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        sDeviceId = deviceId;
        try {
            sDeviceIdByUrlEncode = URLEncoder.encode(sDeviceId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            UCLogUtil.e("URLEncoder.encode device id failed = " + e.getMessage());
        }
    }
}
