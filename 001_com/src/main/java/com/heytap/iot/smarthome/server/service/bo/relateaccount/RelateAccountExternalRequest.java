/*
 * Carries the manufacturer info, an operation type, a temporary authorization code and an openId
 * for relating an account with an external party.
 */
package com.heytap.iot.smarthome.server.service.bo.relateaccount;

public class RelateAccountExternalRequest {

    /**
     * 厂商信息
     */
    private String manufacturerInfo;

    /**
     * 操作类型
     */
    private int type;

    /**
     * 临时授权码
     */
    private String code;

    /**
     * openId
     */
    private String openId;

    public String getCode() {
        return code;
    }

    public String getManufacturerInfo() {
        return manufacturerInfo;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Type is a primitive int, so it reads 0 when never set, and no constants here say which
     * numbers are valid.
     */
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
