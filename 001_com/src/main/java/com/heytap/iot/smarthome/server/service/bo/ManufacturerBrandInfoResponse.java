/*
 * Holds a list of ManufacturerBrandInfo entries and an end flag on top of BaseResponse. toString
 * labels itself ManufacturerInfoResponse and prints the list, not the flag.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

/**
 * 描述：设备信息的返回结果
 */
public class ManufacturerBrandInfoResponse extends BaseResponse {
    private List<ManufacturerBrandInfo> manufacturerInfos;
    /**
     * Primitive boolean, false when never set.
     */
    private boolean end;

    public List<ManufacturerBrandInfo> getManufacturerInfos() {
        return manufacturerInfos;
    }

    public void setManufacturerInfos(List<ManufacturerBrandInfo> manufacturerInfos) {
        this.manufacturerInfos = manufacturerInfos;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "ManufacturerInfoResponse{" +
                "manufacturerInfos=" + manufacturerInfos +
                "} " + super.toString();
    }
}
