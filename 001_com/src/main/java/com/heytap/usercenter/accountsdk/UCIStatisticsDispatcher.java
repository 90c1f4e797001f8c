package com.heytap.usercenter.accountsdk;

import java.util.Map;

/**
 * 宿主接收账号/积分/会员模块统计事件的出口
 */
public interface UCIStatisticsDispatcher {
    /**
     * Called on whichever thread raised the event; there is no switch to the main thread.
     */
    void onStatistics(String from, String event, String eventName, Map<String, String> record);
}
