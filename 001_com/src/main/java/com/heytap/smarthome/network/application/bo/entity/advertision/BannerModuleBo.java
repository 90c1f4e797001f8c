/*
 * Groups a list of AdvertisingBo items into one module with an id, a name, an advertisingType and
 * an interval in milliseconds. The getter returns the stored list itself, so changes made by a
 * caller show up in this object.
 */
package com.heytap.smarthome.network.application.bo.entity.advertision;

import java.io.Serializable;
import java.util.List;

public class BannerModuleBo implements Serializable {
    /**
     * Codes 1 to 7 for advertisingType, one per banner style. The field itself accepts any int and
     * defaults to 0, which matches none of these codes.
     */
    public static final int ADVERTISING_TYPE_BANNER_BUOY = 6;
    public static final int ADVERTISING_TYPE_BANNER_COMMODITY = 5;
    public static final int ADVERTISING_TYPE_BANNER_CONTENT = 4;
    public static final int ADVERTISING_TYPE_BANNER_DIALOG = 3;
    public static final int ADVERTISING_TYPE_BANNER_MULTI = 2;
    public static final int ADVERTISING_TYPE_BANNER_NEW_USER = 7;
    public static final int ADVERTISING_TYPE_BANNER_SINGLE = 1;
    private List<AdvertisingBo> advertisingBoList;
    private int advertisingType;
    /**
     * A long in milliseconds, unlike the int day counts in AdvertisingBo. For example, one day
     * would be 24 × 60 × 60 × 1000 = 86400000 here.
     */
    private long intervalMillis;
    private String moduleId;
    private String moduleName;

    public List<AdvertisingBo> getAdvertisingBoList() {
        return this.advertisingBoList;
    }

    public int getAdvertisingType() {
        return this.advertisingType;
    }

    public long getIntervalMillis() {
        return this.intervalMillis;
    }

    public String getModuleId() {
        return this.moduleId;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public void setAdvertisingBoList(List<AdvertisingBo> advertisingBoList) {
        this.advertisingBoList = advertisingBoList;
    }

    public void setAdvertisingType(int advertisingType) {
        this.advertisingType = advertisingType;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * The list prints through its own toString, which calls AdvertisingBo.toString for each
     * element. A null list prints as null.
     */
    public String toString() {
        return "BannerModuleBo{moduleId='" + this.moduleId + '\'' + ", advertisingBoList=" + this.advertisingBoList + ", moduleName='" + this.moduleName + '\'' + ", advertisingType=" + this.advertisingType + ", intervalMillis=" + this.intervalMillis + '}';
    }
}
