package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

/**
 * Answer to a change of the phone's alarm clocks that alarm-clock scenes are bound to (code 600: try again later).
 */
public class ClockNotifyResultResponse extends BaseResponse {

    /** With code 600 (busy): seconds to wait before notifying again. */
    private long data;

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ClockNotifyResultResponse{}" + super.toString();
    }
}
