package com.heytap.smarthome.opensdk.account;

/**
 * 账号管理入口: 各模块通过 AccountManager.getInstance() 使用账号能力(MSP 账号 SDK 实现)
 */
public class AccountManager {

    private static volatile IAccountManager sInstance;

    private AccountManager() {
    }

    /**
     * Double-checked locking. sInstance is volatile so other threads never see a half-built
     * MspAccountManager; only one instance is ever created.
     */
    public static IAccountManager getInstance() {
        if (sInstance == null) {
            synchronized (AccountManager.class) {
                if (sInstance == null) {
                    sInstance = new MspAccountManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 第三方授权码回调, status 1 成功(msg 为授权码), 0 失败(msg 为错误码)
     */
    public interface QueqyThirdAuthCodeListener {
        void onThridAuthCodeCallback(int status, String msg);
    }
}
