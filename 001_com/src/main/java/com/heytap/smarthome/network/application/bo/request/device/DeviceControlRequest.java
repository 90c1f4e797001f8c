/*
 * Request for controlling one device service. It names the device by did and the service by siid,
 * and it lists IidObject entries, each pairing an iid and a code with a value.
 */
package com.heytap.smarthome.network.application.bo.request.device;

import java.util.ArrayList;
import java.util.List;

public class DeviceControlRequest {
    String did;
    List<IidObject> iidList;
    int siid;
    /**
     * Both type and fromType are fixed at 7 when the object is created and have no setters, so
     * every request built here carries 7 for both.
     */
    int type = 7;
    int fromType = 7;

    /**
     * The constructor starts iidList as an empty list, so entries can be added through getIidList
     * without a null check.
     */
    public DeviceControlRequest() {
        iidList = new ArrayList<>();
    }

    public String getDid() {
        return did;
    }

    public List<IidObject> getIidList() {
        return iidList;
    }

    public int getSiid() {
        return siid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setIidList(List<IidObject> iidList) {
        this.iidList = iidList;
    }

    public void setSiid(int siid) {
        this.siid = siid;
    }

    public static class IidObject {
        String code;
        int iid;
        Object value;

        public String getCode() {
            return code;
        }

        public int getIid() {
            return iid;
        }

        public Object getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setIid(int iid) {
            this.iid = iid;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
