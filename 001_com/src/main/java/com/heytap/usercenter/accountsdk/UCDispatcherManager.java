package com.heytap.usercenter.accountsdk;

import java.util.Map;

/**
 * 账号模块向宿主分发的出口 (统计); 宿主在启动时 register
 */
public class UCDispatcherManager {
    private static final UCDispatcherManager INSTANCE = new UCDispatcherManager();

    private UCIStatisticsDispatcher mStatisticsDispatcher;

    public static UCDispatcherManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param commonDispatcher 宿主的通用分发 (本应用不提供, 传 null)
     * @param statisticsDispatcher 统计事件的接收方
     */
    public void register(Object commonDispatcher, UCIStatisticsDispatcher statisticsDispatcher) {
        // commonDispatcher is not kept. A later register replaces the statistics dispatcher.
        mStatisticsDispatcher = statisticsDispatcher;
    }

    public void onStatistics(String from, String event, String eventName, Map<String, String> record) {
        // Read once, so a concurrent register can't change it between the check and the call.
        // Events sent before register are dropped.
        UCIStatisticsDispatcher dispatcher = mStatisticsDispatcher;
        if (dispatcher != null) {
            dispatcher.onStatistics(from, event, eventName, record);
        }
    }
}
