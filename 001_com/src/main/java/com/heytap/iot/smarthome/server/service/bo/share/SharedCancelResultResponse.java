/*
 * Carries a single Integer count, cancelShareNum, on top of AbstractResponse. The count stays null
 * until it is set.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

/**
 * @description:response
 */
public class SharedCancelResultResponse extends AbstractResponse {

    private Integer cancelShareNum;

    public Integer getCancelShareNum() {
        return cancelShareNum;
    }

    public void setCancelShareNum(Integer cancelShareNum) {
        this.cancelShareNum = cancelShareNum;
    }
}
