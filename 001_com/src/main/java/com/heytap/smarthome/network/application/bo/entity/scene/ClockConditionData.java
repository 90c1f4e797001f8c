/*
 * Adds a trigger interval string to ClockChangedRequest.ClockBaseData for clock conditions that
 * fire periodically; the interval is stored as given, without parsing.
 */
package com.heytap.smarthome.network.application.bo.entity.scene;

import com.heytap.smarthome.network.application.bo.request.scene.ClockChangedRequest;

/**
 * 场景--时钟--周期地触发进来数据
 *
 */

public class ClockConditionData extends ClockChangedRequest.ClockBaseData {

    private String triggerInterval;     //间隔时间

    public String getTriggerInterval() {
        return triggerInterval;
    }

    public void setTriggerInterval(String triggerInterval) {
        this.triggerInterval = triggerInterval;
    }
}
