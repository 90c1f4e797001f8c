/*
 * Decides whether stored events of one name are due for upload, judged by the age of the oldest
 * one. Once the gap reaches the configured time span, it returns the stored count and upload size;
 * otherwise it returns a zero count.
 */
package com.qualevel.statistic.policy;

import com.qualevel.statistic.StatisticConfig;
import com.qualevel.statistic.StatisticLog;
import com.qualevel.statistic.bean.UploadCount;
import com.qualevel.statistic.db.StatisticSQLiteDB;

/**
 * 上传策略:按时间间隔上传数据策略
 */
public class UploadPolicyByTimeSpan extends AbstractUpLoadPolicy {

    public UploadPolicyByTimeSpan(StatisticConfig statisticConfig) {
        super(statisticConfig);
    }

    @Override
    public UploadCount getUploadCount(String eventName) {
        UploadCount uploadCount = new UploadCount(0, 0);
        long olderEventTime = StatisticSQLiteDB.getInstance(mStatisticConfig.getContext()).getOlderEventTime(eventName);
        long nowEventTime = System.currentTimeMillis();
        long timeSpan = nowEventTime - olderEventTime;
        StatisticLog.Log("addEvent----olderEventTime:" + olderEventTime + "---timeSpan:" + timeSpan);
        // Example: oldest event at 1,000 ms, now 61,000 ms and a span of 60,000 give a gap of
        // 60,000, so the upload is due. With 500 or more events, clearAllEvents() runs, but the
        // count read before it is still returned.
        if(timeSpan >= mStatisticConfig.getTimeSpan()) {
            int uploadAmount = StatisticSQLiteDB.getInstance(mStatisticConfig.getContext()).getEventsSize(eventName);
            if(uploadAmount >= 500) {
                clearAllEvents();
            }
            uploadCount.setUploadAmount(uploadAmount);
            uploadCount.setUploadSize(mStatisticConfig.getUploadSize());
        }
        return uploadCount;
    }

}
