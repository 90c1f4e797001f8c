/*
 * Passes page, user and channel statistics state between processes of the same app as one JSON
 * string. getStatisticsString reads the current values from the StatisticsPageUtil,
 * StatisticsUserUtil and StatisticsConfigNetworkUtil singletons, and syncStatisticsString writes
 * such a string back into those same singletons in the receiving process. The enter and exit
 * methods compare this process's name with the foreground process name kept by StatisticsUserUtil.
 * That comparison decides whether a page entry records a wake-up and whether an exit records a
 * leave. The key names written in one method and read in the other must stay identical, or a value
 * silently stops crossing over.
 */
package com.heytap.smarthome.newstatistics.common;

import android.content.pm.ApplicationInfo;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;

import org.json.JSONObject;

public class StatisticsMultiProcessManager {

    private static final String TAG = "StatisticsMultiProcessManager";

    /**
     * Volatile so that a thread which skips the lock in getInstance sees a fully constructed
     * instance rather than a partly published one.
     */
    private static volatile StatisticsMultiProcessManager sStatisticsMultiProcessManager;

    private StatisticsMultiProcessManager() {
    }

    /**
     * Double-checked locking: the outer null test avoids taking the class lock once the instance
     * exists, and the inner test stops two threads that both passed the outer test from creating
     * two instances. Only the enter and exit methods need the instance, since the string methods
     * are static.
     */
    public static StatisticsMultiProcessManager getInstance() {
        if (null == sStatisticsMultiProcessManager) {
            synchronized (StatisticsMultiProcessManager.class) {
                if (null == sStatisticsMultiProcessManager) {
                    sStatisticsMultiProcessManager = new StatisticsMultiProcessManager();
                }
            }
        }
        return sStatisticsMultiProcessManager;
    }

    public static String getStatisticsString() {
        // Built fresh on every call, so the result is a snapshot of the three singletons at this
        // moment and later changes to them are not reflected in it.
        JSONObject statisticsItem = new JSONObject();
        try {
            statisticsItem.put("extraInfo", StatisticsPageUtil.getInstance().getExtraInfo());
            statisticsItem.put("prePageId", StatisticsPageUtil.getInstance().getPrePageId());
            statisticsItem.put("pageId", StatisticsPageUtil.getInstance().getCurrentPageId());
            statisticsItem.put("localData", StatisticsUserUtil.getInstance().getLocalData());
            statisticsItem.put("localType", StatisticsUserUtil.getInstance().getLocalType());
            statisticsItem.put("leaveType", StatisticsUserUtil.getInstance().getLeaveType());
            statisticsItem.put("intentData", StatisticsUserUtil.getInstance().getIntentData());
            statisticsItem.put("intentType", StatisticsUserUtil.getInstance().getIntentType());
            statisticsItem.put("sourceData", StatisticsUserUtil.getInstance().getSourceData());
            statisticsItem.put("sourceType", StatisticsUserUtil.getInstance().getSourceType());
            statisticsItem.put("wakeTime", StatisticsUserUtil.getInstance().getWakeTime());
            statisticsItem.put("launchTime", StatisticsUserUtil.getInstance().getLaunchTime());
            statisticsItem.put("linkId", StatisticsConfigNetworkUtil.getInstance().getLinkId());
            statisticsItem.put("linkIdTime", StatisticsConfigNetworkUtil.getInstance().getLinkIdTime());
            statisticsItem.put("linkChannel", StatisticsConfigNetworkUtil.getInstance().getLinkChannel());
            statisticsItem.put("linkChannelTime", StatisticsConfigNetworkUtil.getInstance().getLinkChannelTime());
            statisticsItem.put("entryChannel", StatisticsConfigNetworkUtil.getInstance().getEntryChannel());
            statisticsItem.put("entryChannelTime", StatisticsConfigNetworkUtil.getInstance().getEntryChannelTime());
        } catch (Throwable e) {
            LogUtil.d(TAG, "getStatisticsString Throwable:" + e.getMessage());
        }
        LogUtil.d(TAG, "getStatisticsItem statisticsItem:" + statisticsItem.toString());
        return statisticsItem.toString();
    }

    public static void syncStatisticsString(String statisticsItemString) {
        LogUtil.d(TAG, "syncStatistics StatisticsItem:" + statisticsItemString);
        // A null string returns before the launch flag is touched; any other string, even one that
        // later fails to parse, clears the flag first.
        if (statisticsItemString == null) {
            return;
        }
        // Cleared before parsing, so it takes effect even when the JSON is malformed and the catch
        // below swallows the parse error.
        StatisticsUserUtil.getInstance().setIsLaunch(false);
        try {
            JSONObject statisticsItem = new JSONObject(statisticsItemString);
            // Each string key is applied only when present and non-empty, so an empty value from
            // the sender never overwrites a value the receiver already holds.
            if (statisticsItem.has("intentData") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("intentData"))) {
                StatisticsUserUtil.getInstance().setIntentData(statisticsItem.getString("intentData"));
            }
            if (statisticsItem.has("intentType") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("intentType"))) {
                StatisticsUserUtil.getInstance().setIntentType(statisticsItem.getString("intentType"));
            }
            if (statisticsItem.has("leaveType") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("leaveType"))) {
                StatisticsUserUtil.getInstance().setLeaveType(statisticsItem.getString("leaveType"));
            }
            if (statisticsItem.has("localType") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("localType"))) {
                StatisticsUserUtil.getInstance().setLocalType(statisticsItem.getString("localType"));
            }
            if (statisticsItem.has("localData") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("localData"))) {
                StatisticsUserUtil.getInstance().setLocalData(statisticsItem.getString("localData"));
            }
            try {
                // Times are applied only when greater than zero; for example a launchTime of 0
                // leaves the receiving process's own launch time unchanged.
                if (statisticsItem.has("launchTime") && statisticsItem.getLong("launchTime") > 0) {
                    StatisticsUserUtil.getInstance().setLaunchTime(statisticsItem.getLong("launchTime"));
                }
                if (statisticsItem.has("wakeTime") && statisticsItem.getLong("wakeTime") > 0) {
                    StatisticsUserUtil.getInstance().setWakeTime(statisticsItem.getLong("wakeTime"));
                }
                if (statisticsItem.has("linkIdTime") && statisticsItem.getLong("linkIdTime") > 0) {
                    StatisticsConfigNetworkUtil.getInstance().setLinkIdTime(statisticsItem.getLong("linkIdTime"));
                }
                if (statisticsItem.has("linkChannelTime") && statisticsItem.getLong("linkChannelTime") > 0) {
                    StatisticsConfigNetworkUtil.getInstance().setLinkChannelTime(statisticsItem.getLong("linkChannelTime"));
                }
            } catch (NumberFormatException e) {
                LogUtil.d(TAG, "NumberFormatException e:" + e.getMessage());
            }
            if (statisticsItem.has("sourceData") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("sourceData"))) {
                StatisticsUserUtil.getInstance().setSourceData(statisticsItem.getString("sourceData"));
            }
            if (statisticsItem.has("sourceType") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("sourceType"))) {
                StatisticsUserUtil.getInstance().setSourceType(statisticsItem.getString("sourceType"));
            }
            if (statisticsItem.has("pageId") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("pageId"))) {
                StatisticsPageUtil.getInstance().setCurrentPageId(statisticsItem.getString("pageId"));
            }
            if (statisticsItem.has("prePageId") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("prePageId"))) {
                StatisticsPageUtil.getInstance().setPrePageId(statisticsItem.getString("prePageId"));
            }
            if (statisticsItem.has("extraInfo") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("extraInfo"))) {
                StatisticsPageUtil.getInstance().setExtraInfo(statisticsItem.getString("extraInfo"));
            }
            if (statisticsItem.has("linkId") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("linkId"))) {
                StatisticsConfigNetworkUtil.getInstance().setLinkId(statisticsItem.getString("linkId"));
            }
            if (statisticsItem.has("linkChannel") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("linkChannel"))) {
                StatisticsConfigNetworkUtil.getInstance().setLinkChannel(statisticsItem.getString("linkChannel"));
            }
            if (statisticsItem.has("entryChannel") && StringUtil.isNotNullOrEmpty(statisticsItem.getString("entryChannel"))) {
                StatisticsConfigNetworkUtil.getInstance().setEntryChannel(statisticsItem.getString("entryChannel"));
            }
        } catch (Throwable e) {
            LogUtil.d(TAG, "syncStatistics Throwable:" + e.getMessage());
        }
    }

    /**
     * The first entry in a process only claims the foreground for it; wake-ups are recorded from
     * later entries. For example, with foreground "B" stored, an entry in process "A" stores "A"
     * without recording, and the next entry in "A" calls recordWakeApp with its pageId.
     */
    public void processEnter(String pageId) {
        LogUtil.d(TAG, "processEnter pageId:" + pageId);
        if (StringUtil.equals(AppUtil.myProcessName(AppUtil.getAppContext()), StatisticsUserUtil.getInstance().getForeGroundProcessName())) {
            StatisticsUserUtil.recordWakeApp(pageId);
        } else {
            StatisticsUserUtil.getInstance().setForeGroundProcessName(AppUtil.myProcessName(AppUtil.getAppContext()));
        }
    }

    /**
     * A leave is recorded only by the process currently stored as foreground, so exits of
     * background processes of the app add nothing.
     */
    public void processExit() {
        LogUtil.d(TAG, "processExit myProcessName:" + AppUtil.myProcessName(AppUtil.getAppContext()) + "  getForeGroundProcessName:" + StatisticsUserUtil.getInstance().getForeGroundProcessName());
        if (StringUtil.equals(AppUtil.myProcessName(AppUtil.getAppContext()), StatisticsUserUtil.getInstance().getForeGroundProcessName())) {
            StatisticsUserUtil.getInstance().recordLeaveApp();
        }
    }

    /**
     * applicationInfo must be non-null, since its packageName is read in the log line. A leave is
     * recorded only when the package differs from the app's own package name string.
     */
    public void processExit(ApplicationInfo applicationInfo) {
        LogUtil.d(TAG, "processExit packageName:" + applicationInfo.packageName + "  PKG_NAME:" + "com.heytap.smarthome");
        if (!StringUtil.equals(applicationInfo.packageName, "com.heytap.smarthome")) {
            StatisticsUserUtil.getInstance().recordLeaveApp();
        }
    }
}
