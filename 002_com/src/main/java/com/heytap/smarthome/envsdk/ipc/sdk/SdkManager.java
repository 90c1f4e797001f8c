package com.heytap.smarthome.envsdk.ipc.sdk;

/**
 * What the host handed the plugin environment in IpcEnvImpl.onCreate.
 */
public class SdkManager {
    /**
     * volatile lets the double-checked creation below hand other threads a fully built instance.
     */
    private static volatile SdkManager sInstance;

    /**
     * All values stay null until the host's onCreate sets them; the getters don't check.
     */
    private String mSupportVersion;
    /**
     * Integer, so an unset version is null, not 0, and unboxing it throws.
     */
    private Integer mVersion;
    private String mPkgName;
    private Object mPluginBase;
    private ClassLoader mClassLoader;

    public static SdkManager getInstance() {
        if (sInstance == null) {
            synchronized (SdkManager.class) {
                if (sInstance == null) {
                    sInstance = new SdkManager();
                }
            }
        }
        return sInstance;
    }

    public String getSupportVersion() {
        return mSupportVersion;
    }

    public void setSupportVersion(String supportVersion) {
        mSupportVersion = supportVersion;
    }

    public Integer getVersion() {
        return mVersion;
    }

    public void setVersion(Integer version) {
        mVersion = version;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public void setPkgName(String pkgName) {
        mPkgName = pkgName;
    }

    public Object getPluginBase() {
        return mPluginBase;
    }

    public void setPluginBase(Object pluginBase) {
        mPluginBase = pluginBase;
    }

    public ClassLoader getClassLoader() {
        return mClassLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        mClassLoader = classLoader;
    }
}
