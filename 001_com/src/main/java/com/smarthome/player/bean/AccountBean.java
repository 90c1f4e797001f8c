/*
 * Carries eight identity strings for an account and its device, set through chained build methods
 * and read back through matching getters. Each build method stores its argument and returns the
 * same instance, so calls can be strung together in any order, and a later call for the same field
 * overwrites the earlier one. No field has an initializer, so any value never built stays null.
 */
package com.smarthome.player.bean;

public class AccountBean {
    private String token;
    private String manufactureCode;
    private String imei;
    private String pkgName;
    private String duid;
    private String feature;
    private String replyId;
    private String registerId;

    /**
     * Mutates this object rather than returning a copy, so a chain like new
     * AccountBean().buildToken(t).buildImei(i) yields one instance holding both values.
     */
    public AccountBean buildDuid(String duid) {
        this.duid = duid;
        return this;
    }

    public AccountBean buildFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public AccountBean buildImei(String imei) {
        this.imei = imei;
        return this;
    }

    public AccountBean buildManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
        return this;
    }

    public AccountBean buildPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public AccountBean buildRegisterId(String registerId) {
        this.registerId = registerId;
        return this;
    }

    public AccountBean buildReplyId(String replyId) {
        this.replyId = replyId;
        return this;
    }

    public AccountBean buildToken(String token) {
        this.token = token;
        return this;
    }

    public String getDuid() {
        return duid;
    }

    public String getFeature() {
        return feature;
    }

    public String getImei() {
        return imei;
    }

    public String getManufactureCode() {
        return manufactureCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getRegisterId() {
        return registerId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset field as null inside the quotes, for example
        // token='null'.
        return "AccountBean{" +
                "token='" + token + '\'' +
                ", manufactureCode='" + manufactureCode + '\'' +
                ", imei='" + imei + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", duid='" + duid + '\'' +
                ", feature='" + feature + '\'' +
                ", replyId='" + replyId + '\'' +
                ", registerId='" + registerId + '\'' +
                '}';
    }
}
