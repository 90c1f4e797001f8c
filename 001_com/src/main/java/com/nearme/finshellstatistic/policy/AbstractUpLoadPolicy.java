/*
 * Base for policies that decide, per label, how many stored events to upload and in what batch
 * size. It keeps the config whose context reaches the shared StatisticSQLiteDB, and its
 * clearAllEvents empties the event table for every label.
 */
package com.nearme.finshellstatistic.policy;

import com.nearme.finshellstatistic.StatisticConfig;
import com.nearme.finshellstatistic.bean.UploadCount;
import com.nearme.finshellstatistic.db.StatisticSQLiteDB;

public abstract class AbstractUpLoadPolicy {
    protected StatisticConfig mStatisticConfig;
    public AbstractUpLoadPolicy(StatisticConfig statisticConfig){
        mStatisticConfig = statisticConfig;
    }

    public void clearAllEvents(){
        StatisticSQLiteDB.getInstance(mStatisticConfig.getContext()).clearAllEvents();
    }

    public abstract UploadCount getUploadCount(String label);


}
