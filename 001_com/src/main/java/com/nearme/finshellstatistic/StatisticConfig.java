/*
 * Holds the settings shared by the upload pipeline: context, app id, uploader, device identifiers,
 * per-area upload URLs and the policy numbers. The numeric setters clamp their input, so the cache
 * size, time span and batch size always stay within the bounds of the constants below.
 * setUpdateType stores any value unchecked.
 */
package com.nearme.finshellstatistic;

import android.content.Context;

import com.nearme.finshellstatistic.uploader.IStatisticUpLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置
 */
public class StatisticConfig {

    private Context context;

    /**
     * These are the policy selectors read by the check task: 1 uploads right away, 2 uses the time
     * span and 3 uses the count. Any other stored value falls back to the count policy there.
     */
    public static final int UPLOAD_TYPE_RIGHT_NOW = 1;
    public static final int UPLOAD_TYPE_TIMESPAN = 2;
    public static final int UPLOAD_TYPE_NUM = 3;


    public static int getUploadTypeRightNow() {
        return UPLOAD_TYPE_RIGHT_NOW;
    }

    private int updateType = UPLOAD_TYPE_NUM;

    private int timeSpan = DEFAULT_TIMESPAN; //两次更新的时间间隔

    private int maxNum = DEFAULT_MAX_NUM; //最大缓存的数量

    private int uploadSize = DEFAULT_UPLOAD_SIZE; //每次上报的数量

    private String AppId;

    //地区--上传的url
    private Map<String , String> uploadUrlMap = new HashMap<>();

    private IStatisticUpLoader statisticUpLoad;

    //imei
    private String uploadImei;

    /**
     * 全球唯一标识符
     */
    private String oaid;

    private String chan;

    /**
     * Lower bounds for the clamping setters: at least one cached event, one second between uploads
     * and one event per batch.
     */
    private static final int MIX_NUM_SIZE = 1;
    private static final int MIX_TIMESPAN =  1000;
    private static final int MIX_UPLOAD_SIZE = 1;

    /**
     * Twelve hours in milliseconds: 12*60*60*1000 = 43,200,000.
     */
    private static final int DEFAULT_TIMESPAN = 12 * 60 * 60 * 1000;
    private static final int DEFAULT_MAX_NUM = 20;
    private static final int DEFAULT_UPLOAD_SIZE = 10;

    //单条事件最大的数量
    private static final int MAX_UPLOAD_SIZE = 100;
    //数据库最大的条数
    public static final int MAX_DB_SIZE = 200;
    //最大保存的条数
    private static final int MAX_NUM_SIZE = 100;
    //一周的时间
    private static final int MAX_TIMESPAN = 7 * 24 * 60 * 60 * 1000;


    /**
     * A later call for the same area replaces the earlier URL.
     */
    public void addUploadUrl(String area , String url){
        uploadUrlMap.put(area , url);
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

    /**
     * Returns null when no URL was registered for the area. The check task passes the event label
     * as the area.
     */
    public String getUploadUrl(String area) {
        return uploadUrlMap.get(area);
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setChan(final String cn) {
        chan = cn;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Clamps to 1..100: setMaxNum(0) stores 1, setMaxNum(500) stores 100 and setMaxNum(50) stores
     * 50.
     */
    public void setMaxNum(int maxNum) {
        if( maxNum < MIX_NUM_SIZE ){
            this.maxNum = MIX_NUM_SIZE;
        }else if( maxNum > MAX_NUM_SIZE){
            this.maxNum = MAX_NUM_SIZE;
        }else {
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
     * Clamps to between one second and one week (7*24*60*60*1000 = 604,800,000 ms, within int
     * range), so 500 becomes 1000.
     */
    public void setTimeSpan(int timeSpan) {
        if( timeSpan < MIX_TIMESPAN ){
            this.timeSpan = MIX_TIMESPAN;
        }else if ( timeSpan > MAX_TIMESPAN ){
            this.timeSpan = MAX_TIMESPAN;
        }else {
            this.timeSpan = timeSpan;
        }
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setUploadImei(String uploadImei) {
        this.uploadImei = uploadImei;
    }


    /**
     * Clamps the batch size to 1..100, so 0 becomes 1 and 150 becomes 100.
     */
    public void setUploadSize(int uploadSize) {
        if( uploadSize < MIX_UPLOAD_SIZE ){
            this.uploadSize = MIX_UPLOAD_SIZE;
        }else if( uploadSize > MAX_UPLOAD_SIZE ){
            this.uploadSize = MAX_UPLOAD_SIZE;
        }else {
            this.uploadSize = uploadSize;
        }
    }
}
