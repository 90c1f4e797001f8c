/*
 * Holds the settings that the statistics upload tasks read: the upload mode, a time span, a count
 * threshold, a batch size, a URL per event label, identity strings, the Android Context and the
 * uploader. The three numeric setters clamp their input into fixed ranges, while the other setters
 * store values as given. StatisticUploadCheckTask picks a policy from getUpdateType and a URL from
 * getUploadUrl, and StatisticUpLoadTask sends through getStatisticUpLoad.
 */
package com.qualevel.statistic;

import android.content.Context;

import com.qualevel.statistic.uploader.IStatisticUpLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 统计数据的配置信息统计相关配置
 */

public class StatisticConfig {

    /**
     * Mode values read by StatisticUploadCheckTask.getUploadPolicy. Any value other than 1, 2 or 3
     * falls back to the count-based policy there, as does the default of 3.
     */
    public static final int UPLOAD_TYPE_RIGHT_NOW = 1;
    //定时上传
    public static final int UPLOAD_TYPE_TIMESPAN = 2;
    //数据库日志达到一定量，定时上传
    public static final int UPLOAD_TYPE_NUM = 3;

    public static final int MAX_DB_SIZE = 500;
    // 默认12小时，最短1秒，最长一周
    private static final int DEFAULT_TIMESPAN = 1000 * 60 * 60 * 12;
    /**
     * Time spans are in milliseconds. One week is 604,800,000, well inside int range, and the
     * 12-hour default is 43,200,000.
     */
    private static final int MAX_TIMESPAN = 1000 * 60 * 60 * 24 * 7;
    private static final int MIX_TIMESPAN = 1000;
    // 默认20条，最少1条，最多100条

    private static final int DEFAULT_MAX_NUM = 20;
    private static final int MAX_NUM_SIZE = 100;
    private static final int MIX_NUM_SIZE = 1;


    //默认10条，最少1条，最多100条
    private static final int DEFAULT_UPLOAD_SIZE = 10;
    private static final int MAX_UPLOAD_SIZE = 100;
    private static final int MIX_UPLOAD_SIZE = 1;
    // 默认按数量上传
    private int updateType = UPLOAD_TYPE_NUM;
    // 默认半天，定时上传
    private int timeSpan = DEFAULT_TIMESPAN;
    // 默认20条，达到后上传
    private int maxNum = DEFAULT_MAX_NUM;

    // 每次上传条数，默认10条
    private int uploadSize = DEFAULT_UPLOAD_SIZE;
    // 按label区分上传URL
    private Map<String, String> uploadUrlMap = new HashMap<>();
    // 当前APPID
    private String AppId;

    private String oaid;

    // ChannelID
    private String chan;

    private Context context;

    private IStatisticUpLoader statisticUpLoad;

    /**
     * When this is set, StatisticUploadCheckTask sends the result of StatisticUtils.getSHA256Str
     * on it rather than the raw value.
     */
    private String uploadImei;


    /**
     * A second call with the same label replaces the earlier URL. getUploadUrl returns null for a
     * label that was never added, and that null is passed into the UploadMessage.
     */
    public void addUploadUrl(String label, String url) {
        uploadUrlMap.put(label, url);
    }

    public String getAppId() {
        return AppId;
    }

    public String getChan() {
        return chan;
    }

    public Context getContext() {
        return context;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public String getOaid() {
        return oaid;
    }

    public IStatisticUpLoader getStatisticUpLoad() {
        return statisticUpLoad;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUploadImei() {
        return uploadImei;
    }

    public int getUploadSize() {
        return uploadSize;
    }

    public String getUploadUrl(String label) {

        return uploadUrlMap.get(label);
    }

    public static int getUploadTypeRightNow() {
        return UPLOAD_TYPE_RIGHT_NOW;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setChan(String chan) {
        this.chan = chan;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Clamps to 1..100: 0 becomes 1, 150 becomes 100, and 50 is kept.
     */
    public void setMaxNum(int maxNum) {
        if (maxNum < MIX_NUM_SIZE) {
            this.maxNum = MIX_NUM_SIZE;
        } else if (maxNum > MAX_NUM_SIZE) {
            this.maxNum = MAX_NUM_SIZE;
        } else {
            this.maxNum = maxNum;
        }
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setStatisticUpLoad(IStatisticUpLoader statisticUpLoad) {
        this.statisticUpLoad = statisticUpLoad;
    }

    /**
     * Clamps to between one second and one week: 500 becomes 1000, and ten days becomes one week.
     */
    public void setTimeSpan(int timeSpan) {
        if (timeSpan < MIX_TIMESPAN) {
            this.timeSpan = MIX_TIMESPAN;
        } else if (timeSpan > MAX_TIMESPAN) {
            this.timeSpan = MAX_TIMESPAN;
        } else {
            this.timeSpan = timeSpan;
        }
    }

    /**
     * Not range-checked; an unknown mode is tolerated because the policy switch has a default
     * branch.
     */
    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setUploadImei(String uploadImei) {
        this.uploadImei = uploadImei;
    }

    /**
     * Clamps the per-upload batch size to 1..100, so -5 becomes 1 and 250 becomes 100.
     */
    public void setUploadSize(int uploadSize) {
        if (uploadSize < MIX_UPLOAD_SIZE) {
            this.uploadSize = MIX_UPLOAD_SIZE;
        } else if (uploadSize > MAX_UPLOAD_SIZE) {
            this.uploadSize = MAX_UPLOAD_SIZE;
        } else {
            this.uploadSize = uploadSize;
        }
    }
}
