/*
 * Request carrying an access token, a refresh token, an effect time, an expiry span and a vendor
 * code on top of the common network request fields. Each setter stores its value as given, and
 * nothing here checks or converts it.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class UserBindingRequest extends BaseNetRequest {
    private String accessToken;
    /**
     * Kept as a long while expireIn is an int; both are stored as given, and neither is derived
     * from the other here.
     */
    private long effectAt;
    private int expireIn;
    private String refreshToken;
    private String vendorCode;

    public String getAccessToken() {
        return accessToken;
    }

    public long getEffectAt() {
        return effectAt;
    }

    public int getExpireIn() {
        return expireIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEffectAt(long effectAt) {
        this.effectAt = effectAt;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

}
