/*
 * Wraps a SauUpdateAgent and turns app-update requests for a package name into calls on it: check,
 * download with option flags, pause, resume, cancel and install. It also has getters for the
 * pending update's version, size, description and download settings. Observer registration goes
 * through the same agent, and unRegisterObserver clears it by passing null. Only the update check
 * is guarded by isSupportSauRequest; the other requests forward without that test.
 */
package com.valberen.sau.common.client;

import android.util.Log;

/**
 * APP升级管理器
 *
 * {@hide}
 */
public class InternalSauAppUpdateAgent {

    private static final String TAG = "SauAppUpdateAgent";

    /**
     * These are option bits that requestStartApkDownload packs into one int. Each is a different
     * high bit, so they combine with OR without overlapping.
     */
    private static final int DOWNLOAD_CHECK_FOR_USER = 0x40000000;
    private static final int DOWNLOAD_IS_AUTO_INSTALL = 0x20000000;
    private static final int DOWNLOAD_IS_DOWNLOAD_WITH_MOBILE = 0x10000000;
    private static final int DOWNLOAD_IS_DOWNLOAD_WITH_WIFI = 0x08000000;

    private SauUpdateAgent mSauUpdateAgent;

    /**
     * The constructor is protected, so instances come from this package or from subclasses. The
     * agent is not checked for null, and every method dereferences it.
     */
    protected InternalSauAppUpdateAgent(SauUpdateAgent sauUpdateAgent) {
        mSauUpdateAgent = sauUpdateAgent;
    }

    /**
     * 判断当前sau是否支持sau新接口
     */
    public boolean isSupportSauRequest() {
        return mSauUpdateAgent.a();
    }

    /**
     * 注册监听
     */
    public void registerObserver(InternalAppUpdateObserver observer) {
        mSauUpdateAgent.a(observer);
    }

    /**
     * 反注册
     */
    public void unRegisterObserver() {
        // The cast picks the overload that takes an InternalAppUpdateObserver. A bare null would
        // be ambiguous between it and the other one-argument a overloads, such as the ones taking
        // a String or an InternalDataresUpdateObserver.
        mSauUpdateAgent.a((InternalAppUpdateObserver) null);
    }

    /**
     * 解绑SAU服务
     */
    public void unbindService() {
        mSauUpdateAgent.e();
    }

    /**
     * 检查APP升级
     */
    public void requestCheckApkUpdate(String pkgName) {
        // Defaults to a check that is not forced.
        requestCheckApkUpdate(pkgName, false);
    }

    /**
     * 检查APP升级
     */
    public void requestCheckApkUpdate(String pkgName, boolean isForce) {
        if (isSupportSauRequest()) {
            // The boolean is sent as an int: 1 when forced, 0 otherwise.
            mSauUpdateAgent.a(pkgName, (isForce ? 1 : 0));
        } else {
            // When the service is not supported, the request is dropped with only a log warning,
            // and no observer callback is raised here.
            Log.w("SauAar", "SauAppUpdateAgent: this interface can't be call,sau version lower than " + 20);
        }
    }

    /**
     * 开始APP下载，只会下载，不会安装
     */
    public void requestStartApkDownload(String pkgName) {
        // With every option off, the flag sent is 0, so the package is only downloaded and not
        // installed.
        requestStartApkDownload(pkgName, false, false, false,false);
    }

    /**
     * 开始APP下载
     */
    public void requestStartApkDownload(String pkgName, boolean isForce,boolean isAutoInstall,boolean isDownloadWithMobile,boolean isDownloadWithWifi) {
        int flag = 0;
        if(isForce){
            // This is assigned rather than ORed because flag is still 0 at this point. For
            // example, force plus Wi-Fi gives 0x40000000 | 0x08000000 = 0x48000000.
            flag = DOWNLOAD_CHECK_FOR_USER;
        }
        if(isAutoInstall){
            flag = flag | DOWNLOAD_IS_AUTO_INSTALL;
        }
        if(isDownloadWithMobile){
            flag = flag | DOWNLOAD_IS_DOWNLOAD_WITH_MOBILE;
        }
        if(isDownloadWithWifi){
            flag = flag | DOWNLOAD_IS_DOWNLOAD_WITH_WIFI;
        }

        mSauUpdateAgent.c(pkgName, flag);
    }

    /**
     * 暂停APP下载
     */
    public void requestApkPausedDownload(String pkgName) {
        mSauUpdateAgent.s(pkgName);
    }

    /**
     * 恢复APP下载
     */
    public void requestApkResumeDownload(String pkgName) {
        mSauUpdateAgent.t(pkgName);
    }

    /**
     * 取消APP下载
     */
    public void requestApkCancelDownload(String pkgName) {
        mSauUpdateAgent.r(pkgName);
    }

    /**
     * 开始APP安装
     */
    public void requestStartApkInstall(String pkgName) {
        // The second argument is always 0 here, unlike the download path, which passes the option
        // flags.
        mSauUpdateAgent.b(pkgName, 0);
    }

    /**
     * 获取APP更新包版本
     *
     * @return 更新包版本号，不存在返回-1
     */
    public int getApkUpdateVersion(String pkgName) {
        return mSauUpdateAgent.b(pkgName);
    }

    /**
     * 获取APP更新包版本名
     *
     * @return 更新包版本名，不存在返回null
     */
    public String getApkUpdateVersionName(String pkgName) {
        return mSauUpdateAgent.c(pkgName);
    }

    /**
     * 获取APP更新包大小
     *
     * @return 更新包大小，返回 long 类型，不存在返回-1
     */
    public long getApkUpdateSize(String pkgName) {
        return mSauUpdateAgent.a(pkgName);
    }

    /**
     * 获取APP更新描述
     *
     * @return 更新描述，不存在或为空时返回null
     */
    public String getDescription(String pkgName) {
        return mSauUpdateAgent.h(pkgName);
    }

    /**
     * 是否可以基于旧更新包实现差量更新了
     */
    public boolean getCanUseOld(String pkgName) {
        return mSauUpdateAgent.d(pkgName);
    }

    /**
     * 是否移动网络下自动下载
     */
    public boolean getIsAutoDownloadWithMobile(String pkgName) {
        return mSauUpdateAgent.j(pkgName);
    }

    /**
     * 是否wifi下自动下载
     */
    public boolean getIsAutoDownloadWithWifi(String pkgName) {
        return mSauUpdateAgent.k(pkgName);
    }

    /**
     * 是否下载完成立即安装
     */
    public boolean getIsAutoInstall(String pkgName) {
        return mSauUpdateAgent.l(pkgName);
    }

    /**
     * 是否下载完成
     */
    public boolean hasFinishDownload(String pkgName) {
        return mSauUpdateAgent.m(pkgName);
    }
}
