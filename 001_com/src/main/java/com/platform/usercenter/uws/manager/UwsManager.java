package com.platform.usercenter.uws.manager;

/**
 * uws 管理类: 持有域名安全分管理
 */
public class UwsManager {
    /**
     * It is volatile so that double-checked locking never hands another thread a partly built
     * instance.
     */
    private static volatile UwsManager sInstance;
    private final UwsScoreManager mScoreManager = new UwsScoreManager();

    private UwsManager() {
    }

    public static UwsManager getInstance() {
        if (sInstance == null) {
            synchronized (UwsManager.class) {
                if (sInstance == null) {
                    sInstance = new UwsManager();
                }
            }
        }
        return sInstance;
    }

    public UwsScoreManager getScoreManager() {
        return mScoreManager;
    }
}
