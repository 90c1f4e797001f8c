package com.platform.usercenter.ultro;

import com.platform.usercenter.support.AppInfo;

/**
 * 用户中心的全局上下文: 账号应用包名、本应用作为请求方的信息、引导页状态
 */
public class PublicContext {
    /** 用户中心(账号)应用的包名 */
    public static final String USERCENTRT_PKG_NAGE = "com.heytap.usercenter";
    /** 本应用作为请求方的信息 */
    public static final AppInfo USER_CENTER_APPINFO = new AppInfo();

    /**
     * Both flags are plain statics: not persisted and reset when the process restarts.
     */
    private static boolean sSimpleMode;
    private static String sBootGuideNextAction;

    static {
        // These values identify this app when it acts as the caller.
        USER_CENTER_APPINFO.appCode = "20178";
        USER_CENTER_APPINFO.packageName = "com.heytap.smarthome";
    }

    public static boolean isSimpleMode() {
        return sSimpleMode;
    }

    public static void setSimpleMode(boolean simpleMode) {
        sSimpleMode = simpleMode;
    }

    public static String getBootGuideNextAction() {
        return sBootGuideNextAction;
    }

    public static void setBootGuideNextAction(String action) {
        sBootGuideNextAction = action;
    }
}
