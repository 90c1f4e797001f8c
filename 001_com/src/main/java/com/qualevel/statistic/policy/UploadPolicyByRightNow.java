/*
 * Decides how many stored events of one name to upload at once. getUploadCount reads the stored
 * count and, below 500, returns it with the configured upload size. At 500 or more it calls
 * clearAllEvents() and returns the zero count.
 */
package com.qualevel.statistic.policy;

import com.qualevel.statistic.StatisticConfig;
import com.qualevel.statistic.bean.UploadCount;
import com.qualevel.statistic.db.StatisticSQLiteDB;

/**
 * 上传策略:立即上传策略
 */
public class UploadPolicyByRightNow extends AbstractUpLoadPolicy {

    public UploadPolicyByRightNow(StatisticConfig statisticConfig) {
        super(statisticConfig);
    }

    @Override
    public UploadCount getUploadCount(String eventName) {
        UploadCount uploadCount = new UploadCount(0, 0);
        int uploadAmount = StatisticSQLiteDB.getInstance(mStatisticConfig.getContext()).getEventsSize(eventName);
        if(uploadAmount >= 500) {
            clearAllEvents();
        } else if(uploadAmount >= 0) {
            uploadCount.setUploadAmount(uploadAmount);
            uploadCount.setUploadSize(mStatisticConfig.getUploadSize());
        }
        return uploadCount;
    }
}
