/*
 * Identifies one scene condition or action item to check: a product and a device, siid and iid
 * numbers, and code and key strings. It is a mutable bean with no validation, and every field
 * starts null.
 */
package com.heytap.smarthome.network.application.bo.request.scene;

public class SceneCheckConditionAndActionItemRequest {
    private String code;
    private String deviceId;
    /**
     * Boxed Integer, so unlike an int it can stay null when no iid is given.
     */
    private Integer iid;
    private String key;
    private String productId;
    private Integer siid;

    public String getCode() {
        return this.code;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public Integer getIid() {
        return this.iid;
    }

    public String getKey() {
        return this.key;
    }

    public String getProductId() {
        return this.productId;
    }

    public Integer getSiid() {
        return this.siid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIid(Integer iid) {
        this.iid = iid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSiid(Integer siid) {
        this.siid = siid;
    }

    /**
     * Prints siid and iid unquoted and the string fields quoted; the key field appears here but
     * not in SceneCloudEventRequest.
     */
    public String toString() {
        return "SceneCheckConditionAndActionItemRequest{productId='" + this.productId + '\'' + ", deviceId='" + this.deviceId + '\'' + ", siid=" + this.siid + ", iid=" + this.iid + ", code='" + this.code + '\'' + ", key='" + this.key + '\'' + '}';
    }
}
