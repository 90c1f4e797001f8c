/*
 * Holds the shared environment selection (release, test or pre-release) and notifies registered
 * listeners when it changes.
 */
package com.heytap.statistics.helper;

import com.heytap.statistics.dao.StatKeep;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.SettingUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 数数运行环境
 */
@StatKeep
public class EnvManager {
    public static final int ENV_RELEASE = 0;//正式环境
    public static final int ENV_TEST = 1;//测试环境
    public static final int ENV_PRE = 2;//预发布环境
    public static final int CHANNEL = 1;

    private int mEnv = ENV_RELEASE;
    /**
     * A HashSet, so registering the same callback twice keeps one entry, and listeners are called
     * in no set order.
     */
    private final Set<EnvCallBack> mEnvCallBacks = new HashSet<>();

    public static EnvManager getInstance() {
        return Instance.HOLDER;
    }

    private EnvManager() {
    }

    public int getEnv() {
        return mEnv;
    }

    public boolean isRelease() {
        return mEnv == ENV_RELEASE;
    }

    public boolean isTest() {
        return mEnv == ENV_TEST;
    }

    public boolean isPre() {
        return mEnv == ENV_PRE;
    }

    public void addEnvCallBack(EnvCallBack callBack) {
        mEnvCallBacks.add(callBack);
    }

    public void removeEnvCallBack(EnvCallBack callBack) {
        mEnvCallBacks.remove(callBack);
    }

    /**
     * 切换环境
     */
    public void switchEnv(int env) {
        // Switching to the current environment does nothing: there is no config reset and no
        // callbacks.
        if (mEnv == env) {
            return;
        }
        mEnv = env;
        // 数数环境变了，重新更新sdk配置
        SettingUtil.clearLastConfigTime(ContextGetter.getAppContext());
        // Leaving release turns debug logging on; switching back to release does not turn it off
        // here.
        if (env != ENV_RELEASE) {
            LogUtil.setDebug(true);
        }
        // Listeners run on the calling thread after the field is updated, so getEnv inside
        // envChange already returns the new value.
        for (EnvCallBack callBack : mEnvCallBacks) {
            callBack.envChange(env);
        }
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that thread-safe.
     */
    private static class Instance {
        private static final EnvManager HOLDER = new EnvManager();
    }

    public interface EnvCallBack {
        void envChange(int env);
    }
}
