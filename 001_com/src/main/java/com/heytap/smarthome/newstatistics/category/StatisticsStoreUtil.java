/*
 * Reports a tap on the mall tab as a page-switch event, category "20_0004", event "001", no
 * attributes.
 */
package com.heytap.smarthome.newstatistics.category;

import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;

public class StatisticsStoreUtil {

    public static class Event {
        public static final String CLICK_MALL_TAB = "001";
    }

    public static void recordClickMallTab() {
        StatisticsCommonUtil.commonSwitchPageReport("20_0004", Event.CLICK_MALL_TAB, null);
    }
}
