/*
 * Holds, as a process-wide singleton, the description of the app on whose behalf the current
 * request runs, defaulting to PublicContext.USER_CENTER_APPINFO. setReqAppInfo parses a JSON
 * description and patches its package name and version, setReqAppinfo swaps in a ready object, and
 * clearReqPackage restores the default. Each getter first restores the default if the field is
 * null, so readers get the default rather than null.
 */
package com.platform.usercenter.support;

import android.text.TextUtils;

import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.ultro.PublicContext;

public class GlobalReqPackageManager {

    /**
     * The nested holder is initialised only on the first getInstance call, and class
     * initialisation makes that creation happen once.
     */
    private static class LazyHolder {
        static final GlobalReqPackageManager INSTANCE = new GlobalReqPackageManager();
    }

    public static GlobalReqPackageManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private AppInfo mReqAppInfo = PublicContext.USER_CENTER_APPINFO;

    public void clearReqPackage() {
        this.mReqAppInfo = PublicContext.USER_CENTER_APPINFO;
    }

    public String getAppCode() {
        if (null == mReqAppInfo) {
            this.mReqAppInfo = PublicContext.USER_CENTER_APPINFO;
        }
        return this.mReqAppInfo.getAppCode();
    }

    public int getAppVersion() {
        if (null == mReqAppInfo) {
            this.mReqAppInfo = PublicContext.USER_CENTER_APPINFO;
        }
        return this.mReqAppInfo.getAppVersion();
    }

    public String getPackageName() {
        if (null == mReqAppInfo) {
            this.mReqAppInfo = PublicContext.USER_CENTER_APPINFO;
        }

        return this.mReqAppInfo.getPackageName();
    }

    public AppInfo getReqAppInfo() {
        if (null == mReqAppInfo) {
            this.mReqAppInfo = PublicContext.USER_CENTER_APPINFO;
        }

        return this.mReqAppInfo;
    }

    public String getSecreKey() {
        if (null == mReqAppInfo) {
            this.mReqAppInfo = PublicContext.USER_CENTER_APPINFO;
        }

        return this.mReqAppInfo.getSecreKey();
    }

    public boolean isOwnOpen() {
        UCLogUtil.e("mReqAppInfo.packageName = " + mReqAppInfo.packageName);
        return (null == mReqAppInfo || PublicContext.USERCENTRT_PKG_NAGE.equalsIgnoreCase(mReqAppInfo.packageName));
    }

    public void setReqAppInfo(String appInfo) {

        if (!TextUtils.isEmpty(appInfo)) {
            // An empty string keeps the previously set app info; a null parse result falls back to
            // the default below.
            mReqAppInfo = AppInfo.fromJson(appInfo);
        }

        if (null == mReqAppInfo) {
            this.mReqAppInfo = PublicContext.USER_CENTER_APPINFO;
        }

        // pkg is read before the rename below, so the version lookup still uses the package name
        // as received.
        String pkg = this.mReqAppInfo.getPackageName();
        // 请求方为Settings时统一使用Settings包名

        if (UCHeyTapConstantProvider.getStringSettingsXor8().equals(pkg)) {
            this.mReqAppInfo.setPackageName("com.android.settings");
        }

        // 校验版本号
        if (this.mReqAppInfo.getAppVersion() <= 0) {
            this.mReqAppInfo.setAppVersion(ApkInfoHelper.getVersionCode(BaseApp.mContext, pkg));
        }
    }

    /**
     * Null is ignored, keeping the current value.
     */
    public void setReqAppinfo(AppInfo reqAppinfo) {
        if (null != reqAppinfo) {
            this.mReqAppInfo = reqAppinfo;
        }
    }

}
