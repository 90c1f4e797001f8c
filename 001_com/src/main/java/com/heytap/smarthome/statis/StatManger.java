/*
 * Process-wide holder of the statistics state that StatisTool's static methods share. It keeps the
 * previous page id that links page clicks together, a flag that lets the valid-launch event go out
 * once, and a launch time.
 */
package com.heytap.smarthome.statis;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class StatManger {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private volatile static StatManger mInstance;

    private StatManger() {

    }

    public static StatManger getInstance() {
        if (mInstance == null) {
            synchronized (StatManger.class) {
                if (mInstance == null) {
                    mInstance = new StatManger();
                }
            }
        }
        return mInstance;
    }

    /* 标记启动统计是否触发，防止重复统计 */
    private AtomicBoolean mStatLaunch = new AtomicBoolean(false);

    private AtomicLong mLaunchTime = new AtomicLong(0l);

    /**
     * Null until the first page click.
     */
    private volatile String mPrePage;

    public String getPrePage() {
        return mPrePage;
    }

    public void setPrePage(String pre_page) {
        this.mPrePage = pre_page;
    }

    public void setStatLaunch(boolean flag) {
        mStatLaunch.set(flag);
    }

    public boolean isStatLaunch() {
        return mStatLaunch.get();
    }

    public void setLaunchTime(long time) {
        mLaunchTime.set(time);
    }

    public long getLaunchTime() {
        return mLaunchTime.get();
    }

}
