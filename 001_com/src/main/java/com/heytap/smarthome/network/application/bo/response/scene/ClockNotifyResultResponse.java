package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

/**
 * Answer to a change of the phone's alarm clocks that alarm-clock scenes are bound to (code 600: try again later).
 */
public class ClockNotifyResultResponse extends BaseResponse {

    @Override
    public String toString() {
        return "ClockNotifyResultResponse{}" + super.toString();
    }
}
