/*
 * Reports two Integer counts, shareDeviceNum and shareFamilyNum, on top of AbstractResponse. Each
 * stays null until set, so a reader must check for null before unboxing it.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

public class SharedMyContentResultResponse extends AbstractResponse {

    private Integer shareDeviceNum;

    private Integer shareFamilyNum;

    public Integer getShareDeviceNum() {
        return shareDeviceNum;
    }

    public Integer getShareFamilyNum() {
        return shareFamilyNum;
    }

    public void setShareDeviceNum(Integer shareDeviceNum) {
        this.shareDeviceNum = shareDeviceNum;
    }

    public void setShareFamilyNum(Integer shareFamilyNum) {
        this.shareFamilyNum = shareFamilyNum;
    }
}
