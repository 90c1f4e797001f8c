/*
 * Declares the operations for adding an event and for setting the cache limit, time span, policy
 * type and batch size.
 */
package com.nearme.finshellstatistic;

import com.nearme.finshellstatistic.bean.StatisticsEventBean;

/**
 * 更新
 */
public interface StatisticOperation {

    void addEvent(StatisticsEventBean statisticsEventBean);

    void setMaxNum(int num);

    void setTimeSpan(int timeSpan);

    void setUpdateType(int type);

    void setUploadSize(int size);

}
