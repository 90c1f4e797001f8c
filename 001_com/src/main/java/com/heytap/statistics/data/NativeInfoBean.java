/*
 * Carries the app's package name, version name and a stored config MD5. The static getNativeInfo
 * builds one from a Context: the MD5 comes from PreferenceHandler, the package from the Context
 * and the version from ApkInfoUtil. switchCursor2Bean is empty, so cursor conversion changes
 * nothing. getDataType reports code 6.
 */
package com.heytap.statistics.data;

import android.content.Context;
import android.database.Cursor;

import com.heytap.statistics.storage.PreferenceHandler;
import com.heytap.statistics.util.ApkInfoUtil;

/**
 * 应用的原生信息，目前包括configmd5、appPackage、appVersion。
 */
@Deprecated
public class NativeInfoBean extends StatisticBean {

    /**
     * Empty-string defaults mean getters on a bean from the no-argument constructor return ""
     * rather than null.
     */
    private String mAppPackage = "";
    private String mConfigMd5 = "";
    private String mAppVersion = "";

    public NativeInfoBean() {

    }

    public String getAppPackage() {
        return mAppPackage;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getConfigMd5() {
        return mConfigMd5;
    }

    public void setAppPackage(String appPackage) {
        mAppPackage = appPackage;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public void setConfigMd5(String configMd5) {
        mConfigMd5 = configMd5;
    }

    @Override
    public void switchCursor2Bean(Cursor data) {

    }

    @Override
    public int getDataType() {
        return 6;
    }

    /**
     * Builds and returns a new bean on each call; nothing is cached between calls.
     */
    public static NativeInfoBean getNativeInfo(Context context) {
        NativeInfoBean data = new NativeInfoBean();
        String configMd5 = PreferenceHandler.getConfigMd5(context);
        String appPackage = context.getPackageName();
        String appVersion = ApkInfoUtil.getVersionName(context);
        data.setConfigMd5(configMd5);
        data.setAppPackage(appPackage);
        data.setAppVersion(appVersion);
        return data;
    }

}
