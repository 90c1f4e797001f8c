/*
 * Exposes details of a pending self-update through getters that read from an agent attached by
 * setSauSelfUpdateAgent, and offers empty button and check-result callbacks for a subclass to
 * override. Until the agent is set, each getter returns a fallback instead: false, null or -1.
 */
package com.valberen.sau.common.client;

/**
 *
 * {@hide}
 */
public class InternalButtonAction {

    private InternalSauSelfUpdateAgent mSauSelfUpdateAgent;

    /**
     *判断是否使用缓存
     */
    public boolean getcanUseOld() {
        return mSauSelfUpdateAgent != null ? mSauSelfUpdateAgent.a() : false;
    }

    /**
    *获取apkDes
    */
    public String getApkDescription() {
        return mSauSelfUpdateAgent != null ? mSauSelfUpdateAgent.e() : null;
    }

    /**
    *获取apkSize
    */
    public long getApkUpdateSize() {
        return mSauSelfUpdateAgent != null ? mSauSelfUpdateAgent.f() : -1;
    }

    /**
    *获取apk版本code
    */
    public int getApkUpdateVersion() {
        return mSauSelfUpdateAgent != null ? mSauSelfUpdateAgent.g(): -1;
    }

    /**
    *获取apk版本名称
    */
    public String getApkVersionName() {
        return mSauSelfUpdateAgent != null ? mSauSelfUpdateAgent.h(): null;
    }

    /**
    *点击 檢查按钮 之後返回結果
    */
    public void onCheckResultBack(int resultInt, int updateVersionCode, boolean updateStatus) {
    }

    /**
    * 檢查回調結果为有更新时 点击 立即下载 按钮
    */
    public void onClickDownloadAndInstallPositiveButton() {
    }

    /**
    * 檢查回調結果为有更新时 点击 取消下载 按钮
    */
    public void onClickDownloadAndInstallNegativeButton() {
    }

    /**
    * 檢查回調結果为有更新时 点击 立即安装 按钮
    */
    public void onClickOnlyInstallPositiveButton() {
    }

    /**
    * 檢查回調結果为有更新时 点击 取消 按钮
    */
    public void onClickOnlyInstallNegativeButton() {
    }

    /**
     * This is package-private, so only code in this package can attach the agent. Calling it again
     * replaces the earlier agent, and passing null brings back the fallback values.
     */
    void setSauSelfUpdateAgent(InternalSauSelfUpdateAgent sauSelfUpdateAgent) {
        mSauSelfUpdateAgent = sauSelfUpdateAgent;
    }
}
