package com.heytap.store.component.service;

import android.app.Activity;

public interface IMainService {

    /**
     * 根据传递的类名，判断是否为MainActivity
     *
     * @param className activity class name
     * @return true - MainActivity
     */
    boolean isMainActivity(String className);

    /**
     * 获取当前主页面选择的Tab
     *
     * @param activity 主页activity
     * @return 当前选择的Tab index
     */
    int getCurrentMainTabIndex(Activity activity);

    /**
     * Heights are plain ints with no unit fixed here. Readers must use the unit the setter's
     * caller used.
     */
    void setToolbarHeight(int height);

    int getToolbarHeight();

    void setTabHeight(int height);

    int getTabHeight();

    boolean isMainActivityAlive();
}
