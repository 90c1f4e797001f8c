/*
 * Age-based policy: once the oldest event for a label is at least the configured span old, it
 * requests all of that label's events with the configured upload size.
 */
package com.nearme.finshellstatistic.policy;

import com.nearme.finshellstatistic.StatisticConfig;
import com.nearme.finshellstatistic.StatisticLog;
import com.nearme.finshellstatistic.bean.UploadCount;
import com.nearme.finshellstatistic.db.StatisticSQLiteDB;

public class UploadPolicyByTimeSpan extends AbstractUpLoadPolicy {

    public UploadPolicyByTimeSpan(StatisticConfig statisticConfig) {
        super(statisticConfig);
    }

    @Override
    public UploadCount getUploadCount(String label) {
        UploadCount uploadCount = new UploadCount(0,0);

        // This returns 0 when the label has no events. timeSpan then equals the current time in
        // milliseconds and normally passes the threshold, and the requested amount comes out as 0.
        long olderEventTime = StatisticSQLiteDB.getInstance(mStatisticConfig.getContext()).getOlderEventTime(label);

        long timeSpan = System.currentTimeMillis()- olderEventTime;
        StatisticLog.Log("addEvent----olderEventTime:"+olderEventTime+"---timeSpan:"+timeSpan);

        if(timeSpan>=mStatisticConfig.getTimeSpan()){
            int eventAmount = StatisticSQLiteDB.getInstance(mStatisticConfig.getContext()).getEventsSize(label);
            // Here the table is cleared for all labels, yet the amount read before clearing is
            // still returned along with the upload size.
            if(eventAmount>=200){
                clearAllEvents();
            }
            uploadCount.setUploadAmount(eventAmount);
            uploadCount.setUploadSize(mStatisticConfig.getUploadSize());
        }
        return uploadCount;
    }
}
