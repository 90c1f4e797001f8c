/*
 * Builds the on-disk locations for a downloaded plugin. The directory comes from
 * SdkUtil.getPluginDir for the package, family id and version, and the file path appends
 * SdkUtil.PLUGIN_NAME to that directory. isVersionExist reports whether that file is already
 * present.
 */
package com.heytap.smarthome.domain.download;

import com.heytap.smarthome.cpsdk.util.SdkUtil;

import java.io.File;

public class DownLoadUtil {
    public static String getDownDir(String pkgName, String mFamilyId, int mVersion) {
        return SdkUtil.getPluginDir(pkgName, mFamilyId, mVersion);
    }

    public static boolean isVersionExist(String pkgName, String mFamilyId, int mVersion) {
        File plugin = new File(getDownFilePath(pkgName, mFamilyId, mVersion));
        if(plugin.exists()){
            return true;
        }
        return false;
    }

    /**
     * Uses the version number alone as the name, so version 3 gives "3".
     */
    public static String getDownFileName(int mVersion) {
        return mVersion+"";
    }

    public static String getDownFilePath(String pkgName, String mFamilyId, int mVersion) {
        return getDownDir(pkgName, mFamilyId, mVersion) + File.separator + SdkUtil.PLUGIN_NAME;
    }
}
