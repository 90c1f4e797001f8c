/*
 * Request naming a home, a user ssoid and a list of device ids, on top of the common network
 * request fields.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import com.heytap.iot.smarthome.server.service.bo.BaseNetRequest;

import java.util.List;

public class DevicePermissionShareRequest extends BaseNetRequest {
    private String homeId; // 家庭 id
    private String ssoid;
    private List<String> deviceIdList;

    /**
     * Leaves all three fields null; deviceIdList has no initializer, so getDeviceIdList returns
     * null until it is set.
     */
    public DevicePermissionShareRequest() {
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    /**
     * Fills all three fields at once; the device id list is kept by reference, so later changes to
     * the caller's list show up here.
     */
    public DevicePermissionShareRequest(String homeId, String ssoid, List<String> deviceIdList) {
        this.homeId = homeId;
        this.ssoid = ssoid;
        this.deviceIdList = deviceIdList;
    }
}
