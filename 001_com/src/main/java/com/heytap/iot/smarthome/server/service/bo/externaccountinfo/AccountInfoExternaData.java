/*
 * Payload of AccountInfoExternalResponse: whether the account is already related, the openId, and
 * the token's manufacturer, all held as Strings.
 */
package com.heytap.iot.smarthome.server.service.bo.externaccountinfo;

public class AccountInfoExternaData {

    /**
     * 是否已经关联
     */
    private String isAccountRelated;

    /**
     * openid
     */
    private String openId;

    /**
     * 厂商信息
     */
    private String tokenManufacturer;

    /**
     * Returns the related flag as a String, so callers must compare its text rather than test a
     * boolean.
     */
    public String getIsAccountRelated() {
        return isAccountRelated;
    }

    public String getOpenId() {
        return openId;
    }

    public String getTokenManufacturer() {
        return tokenManufacturer;
    }

    public void setIsAccountRelated(String isAccountRelated) {
        this.isAccountRelated = isAccountRelated;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setTokenManufacturer(String tokenManufacturer) {
        this.tokenManufacturer = tokenManufacturer;
    }

}
