package com.heytap.iot.smarthome.server.service.bo.approval;

import com.heytap.iot.smarthome.server.service.bo.BaseResponse;

/** The approval state of a device being configured: 0 approved, 1 waiting, others refused. */
public class DeviceApprovalQueryesponse extends BaseResponse {
    /**
     * Defaults to 0, which means approved, so an answer missing this field reads as approved.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
