/*
 * Holds a list of ManufacturerBrandInfo entries and a boolean end flag over BaseResponse, storing
 * and returning the list reference as given.
 */
package com.heytap.smarthome.network.application.bo.response.addDevice;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.addDevice.ManufacturerBrandInfo;

import java.util.List;

public class ManufacturerBrandInfoResponse extends BaseResponse {
    private List<ManufacturerBrandInfo> manufacturerInfos;
    private boolean end;

    public List<ManufacturerBrandInfo> getManufacturerInfos() {
        return manufacturerInfos;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setManufacturerInfos(List<ManufacturerBrandInfo> manufacturerInfos) {
        this.manufacturerInfos = manufacturerInfos;
    }

    /**
     * Prints the list, a space, then the parent's text; the end flag is left out of the output.
     */
    @Override
    public String toString() {
        return "ManufacturerInfoResponse{" +
                "manufacturerInfos=" + manufacturerInfos +
                "} " + super.toString();
    }
}
