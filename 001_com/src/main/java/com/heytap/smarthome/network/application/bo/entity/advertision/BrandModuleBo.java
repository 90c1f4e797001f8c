/*
 * Holds one brand entry: brandId, manufactureCode, name, logo URL and a quick-app package name,
 * with getters and setters only.
 */
package com.heytap.smarthome.network.application.bo.entity.advertision;

import java.io.Serializable;

public class BrandModuleBo implements Serializable {
    private String brandId;
    private String logoUrl;
    private String manufactureCode;
    private String name;
    private String quickAppPackageName;

    public String getBrandId() {
        return this.brandId;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public String getManufactureCode() {
        return this.manufactureCode;
    }

    public String getName() {
        return this.name;
    }

    public String getQuickAppPackageName() {
        return this.quickAppPackageName;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuickAppPackageName(String quickAppPackageName) {
        this.quickAppPackageName = quickAppPackageName;
    }

    /**
     * Prints only name and logoUrl, then appends Object.toString through super. That adds the
     * class name, an @ sign and the hash code in hex, so two instances with equal fields usually
     * print differently.
     */
    public String toString() {
        return "BrandModuleBo{name='" + this.name + '\'' + ", logoUrl='" + this.logoUrl + '\'' + "} " + super.toString();
    }
}
