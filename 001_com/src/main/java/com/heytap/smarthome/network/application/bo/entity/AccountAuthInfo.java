/*
 * Holds six fields with a no-argument constructor and plain getters and setters, with no checks or
 * logic.
 */
package com.heytap.smarthome.network.application.bo.entity;

public class AccountAuthInfo {
    private String mClientId;
    private String appIcon;
    private double declarationLink;
    private String manufacturerCode;
    private String relateTokenUrl;
    private String unrelateAccountUrl;

    /**
     * Every field starts as null, or 0.0 for declarationLink, until a setter or reflective filling
     * assigns it.
     */
    public AccountAuthInfo() {
    }



    public String getAppIcon() {
        return appIcon;
    }

    public double getDeclarationLink() {
        return declarationLink;
    }

    /**
     * The accessor pair for mClientId keeps the field's prefix in its name, as getMClientId and
     * setMClientId.
     */
    public String getMClientId() {
        return mClientId;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getRelateTokenUrl() {
        return relateTokenUrl;
    }

    public String getUnrelateAccountUrl() {
        return unrelateAccountUrl;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setDeclarationLink(double declarationLink) {
        this.declarationLink = declarationLink;
    }

    public void setMClientId(String mClientId) {
        this.mClientId = mClientId;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setRelateTokenUrl(String relateTokenUrl) {
        this.relateTokenUrl = relateTokenUrl;
    }

    public void setUnrelateAccountUrl(String unrelateAccountUrl) {
        this.unrelateAccountUrl = unrelateAccountUrl;
    }
}
