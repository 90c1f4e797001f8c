package com.heytap.service.accountsdk;

import android.content.Context;

import java.util.Map;

/**
 * 账号模块上报统计的接口, 由宿主应用实现后交给账号 SDK
 */
public interface IStatistics {
    int getAppCode(Context context);

    void onBaseEvent(Context context, String s, String s1, String s2, String s3, Map<String, String> map);

    /**
     * There are three onCommon overloads. The two with lastButtonClick differ only in whether a
     * package name and app code are passed.
     */
    void onCommon(Context context, String eventID, String eventName, String servingPkgName, String servingAppCode,
            Map<String, String> map);

    void onCommon(Context context, String eventID, String eventName, Map<String, String> map, boolean lastButtonClick);

    void onCommon(Context context, String eventID, String eventName, String accountPkgName, String servingAppCode,
            Map<String, String> map, boolean lastButtonClick);

    void onEvent(Context context, String s, String s1, String s2, Map<String, String> map);

    void onKVEvent(Context context, String eventID, Map<String, String> map);

    void onKVEvent(Context context, String eventID, String eventName, String servingAppCode, Map<String, String> map);

    /**
     * These two onKVEventEnd overloads, with and without event name and serving app code, match
     * the two onKVEventStart overloads.
     */
    void onKVEventEnd(Context context, String eventID, String eventName, String servingAppCode);

    void onKVEventStart(Context context, String eventID, Map<String, String> map);

    void onKVEventStart(Context context, String eventID, String eventName, String servingAppCode,
            Map<String, String> map);

    void onKVEventEnd(Context context, String eventID);

    void onError(Context context);

    void onDebug(Context context, boolean debug);

    void setSsoID(Context context, String ssoid);

    void removeSsoID(Context context);
}
