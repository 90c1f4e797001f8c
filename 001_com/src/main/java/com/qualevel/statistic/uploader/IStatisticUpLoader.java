/*
 * Sends a batch of JSON event strings for one event name and upload type, and reports the outcome
 * to the given listener.
 */
package com.qualevel.statistic.uploader;

import com.qualevel.statistic.bean.EventCheckMessage;

import java.util.List;

/**
 * 上报接口
 */
public interface IStatisticUpLoader {

    void upLoad(int uploadType, String eventName, List<String> jsons, StatisticUpLoadListener upLoadListener,
                EventCheckMessage eventCheckMessage);
}
