/*
 * Immediate policy: each check requests every stored event for a label. If 200 or more have piled
 * up, it clears the whole event table and requests nothing.
 */
package com.nearme.finshellstatistic.policy;

import com.nearme.finshellstatistic.StatisticConfig;
import com.nearme.finshellstatistic.bean.UploadCount;
import com.nearme.finshellstatistic.db.StatisticSQLiteDB;

public class UploadPolicyByRightNow extends AbstractUpLoadPolicy{

    public UploadPolicyByRightNow(StatisticConfig statisticConfig) {
        super(statisticConfig);
    }

    @Override
    public UploadCount getUploadCount(String label) {
        UploadCount uploadCount = new UploadCount(0,0);
        int eventSize = StatisticSQLiteDB.getInstance(mStatisticConfig.getContext()).getEventsSize(label);
        if(eventSize>= 200){
            clearAllEvents();
        }else {
            // getEventsSize returns 0 on failure and count(*) is never negative, so this branch
            // runs for every size below 200, including 0.
            if(eventSize>=0){
                uploadCount.setUploadAmount(eventSize);
                uploadCount.setUploadSize(mStatisticConfig.getUploadSize());
            }
        }

        return uploadCount;
    }
}
