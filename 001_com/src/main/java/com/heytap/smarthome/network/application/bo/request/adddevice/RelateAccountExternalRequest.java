/*
 * Request bean holding an int type plus code, open id and manufacturer info strings. Its plain
 * accessors store values unchanged, without trimming or validation.
 */
package com.heytap.smarthome.network.application.bo.request.adddevice;

public class RelateAccountExternalRequest {
    /**
     * type :
     * code :
     * openId :
     * <p>
     * manufacturerInfo :
     */

    private int type;
    private String code;
    private String openId;

    private String manufacturerInfo;

    public String getCode() {
        return code;
    }

    public String getManufacturerInfo() {
        return manufacturerInfo;
    }

    public String getOpenId() {
        return openId;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setManufacturerInfo(String manufacturerInfo) {
        this.manufacturerInfo = manufacturerInfo;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
