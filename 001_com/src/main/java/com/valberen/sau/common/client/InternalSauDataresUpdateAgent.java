/*
 * Mirrors the app agent for datares packages. It wraps a SauUpdateAgent and forwards check,
 * download, pause, resume, cancel and install requests for a package name, and it reads the
 * current version, pending version and update size. Unlike the app agent, the update check has no
 * isSupportSauRequest guard, and install is package-private.
 */
package com.valberen.sau.common.client;

/**
 * datares包升级管理器
 *
 * {@hide}
 */
public class InternalSauDataresUpdateAgent {
    private static final String TAG = "SauDataresUpdateAgent";

    private static final int DOWNLOAD_CHECK_FOR_USER = 0x40000000;
    private static final int DOWNLOAD_IS_AUTO_INSTALL = 0x20000000;
    private static final int DOWNLOAD_IS_DOWNLOAD_WITH_MOBILE = 0x10000000;
    private static final int DOWNLOAD_IS_DOWNLOAD_WITH_WIFI = 0x08000000;

    private SauUpdateAgent mSauUpdateAgent;

    /**
     * The constructor is protected and stores the agent without a null check; every method below
     * dereferences it.
     */
    protected InternalSauDataresUpdateAgent(SauUpdateAgent sauUpdateAgent) {
        mSauUpdateAgent = sauUpdateAgent;
    }

    /**
     * 判断当前sau是否支持sau新接口
     * */
    public boolean isSupportSauRequest() {
        return mSauUpdateAgent.a();
    }

    /**
     * 注册监听
     * */
    public void registerObserver(InternalDataresUpdateObserver observer) {
        mSauUpdateAgent.a(observer);
    }

    /**
     * 反注册
     * */
    public void unRegisterObserver() {
        // The cast selects the datares observer overload; a bare null would be ambiguous among the
        // one-argument a overloads.
        mSauUpdateAgent.a((InternalDataresUpdateObserver) null);
    }

    /**
     * 解绑SAU服务
     * */
    public void unbindService() {
        mSauUpdateAgent.e();
    }

    /**
     * 检查更新
     * */
    public void requestCheckDataresUpdate(String pkgName) {
        requestCheckDataresUpdate(pkgName, false);
    }

    /**
     * 检查更新
     * */
    public void requestCheckDataresUpdate(String pkgName, boolean isForce) {
        // Forced is sent as 1 and not forced as 0, and the request goes out whether or not
        // isSupportSauRequest is true.
        mSauUpdateAgent.d(pkgName, (isForce ? 1 : 0));
    }

    /**
     * 开始更新包下载，只会下载，不会安装
     * */
    public void requestStartDataresDownload(String pkgName) {
        // With every option off, the flag sent is just the preset top bit, 0x80000000.
        requestStartDataresDownload(pkgName, false, false, false,false);
    }

    /**
     * 开始更新包下载
     * */
    public void requestStartDataresDownload(String pkgName, boolean isForce,boolean isAutoInstall,boolean isDownloadWithMobile,boolean isDownloadWithWifi) {

        // datares downloads always carry the top bit
        int flag = 0x80000000;
        // Options are ORed onto the preset top bit, which makes the flag negative as an int. For
        // example, auto-install plus mobile gives 0x80000000 | 0x20000000 | 0x10000000 =
        // 0xB0000000.
        if(isForce){
            flag = flag | DOWNLOAD_CHECK_FOR_USER;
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

        mSauUpdateAgent.f(pkgName,flag);
    }

    /**
     * 暂停更新包下载
     * */
    public void requestDataresPausedDownload(String pkgName) {
        mSauUpdateAgent.w(pkgName);
    }

    /**
     * 恢复更新包下载
     * */
    public void requestDataresResumeDownload(String pkgName) {
        mSauUpdateAgent.x(pkgName);
    }

    /**
     * 取消更新包下载
     * */
    public void requestDataresCancelDownload(String pkgName) {
        mSauUpdateAgent.v(pkgName);
    }

    /**
     * 开始更新包安装（不对外提供）
     * */
    /* package */ void requestStartDataresInstall(String pkgName) {
        // Passes 0 as the second argument, as the app install path does.
        mSauUpdateAgent.e(pkgName, 0);
    }

    /**
     * 获取当前版本
     *
     * @return 当前版本号，无效版本返回-1
     */
    public int getCurrentVersion(String pkgName) {
        return mSauUpdateAgent.e(pkgName);
    }

    /**
     * 获取更新包版本
     *
     * @return 更新包版本号，不存在返回-1
     */
    public int getUpdateVersion(String pkgName) {
        return mSauUpdateAgent.g(pkgName);
    }

    /**
     * 获取更新包大小
     *
     * @return 更新包大小，返回 long 类型，不存在返回-1
     */
    public long getUpdateSize(String pkgName) {
        return mSauUpdateAgent.f(pkgName);
    }
}
