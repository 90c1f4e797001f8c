package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

/**
 * Answer to a change of the phone's alarm clocks that alarm-clock scenes are bound to (code 600: try again later).
 */
public class ClockNotifyResultResponse extends BaseResponse {

    /** Seconds to wait before notifying again (with code 600). */
    private long data;

    /**
     * A primitive long, so an absent value reads 0 and can't be told apart from an explicit
     * zero-second wait.
     */
    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ClockNotifyResultResponse{data=" + data + "}" + super.toString();
    }
}
