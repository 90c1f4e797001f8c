/*
 * Describes one banner slot: id, name, display type, a polling interval in milliseconds and the
 * list of AdvertisingBo entries it rotates through. The ADVERTISING_TYPE_ constants name the codes
 * 1 through 6. advertisingType is a plain int that nothing here checks against them, so it reads 0
 * when never set.
 */
package com.heytap.iot.smarthome.server.service.bo.operations;

import java.io.Serializable;
import java.util.List;

/**
 * banner 广告位，一个广告位可设置多个可轮播广告
 */
public class BannerModuleBo implements Serializable {

    /**
     * 单图Banner
     */
    public static final int ADVERTISING_TYPE_BANNER_SINGLE = 1;
    /**
     * 多图Banner
     */
    public static final int ADVERTISING_TYPE_BANNER_MULTI = 2;
    /**
     * 弹窗Banner
     */
    public static final int ADVERTISING_TYPE_BANNER_DIALOG = 3;
    /**
     * 内容Banner
     */
    public static final int ADVERTISING_TYPE_BANNER_CONTENT = 4;
    /**
     * 商品Banner
     */
    public static final int ADVERTISING_TYPE_BANNER_COMMODITY = 5;
    /**
     * 浮窗Banner
     */
    public static final int ADVERTISING_TYPE_BANNER_BUOY = 6;
    /**
     * 广告位唯一标识ID
     */
    private String moduleId;
    /**
     * 广告对象列表
     */
    private List<AdvertisingBo> advertisingBoList;
    /**
     * 广告栏标题
     */
    private String moduleName;
    /**
     * 广告位显示类型
     */
    private int advertisingType;
    /**
     * 调用端口的间隔时间间隔
     */
    private long intervalMillis;

    public List<AdvertisingBo> getAdvertisingBoList() {
        return advertisingBoList;
    }

    public int getAdvertisingType() {
        return advertisingType;
    }

    /**
     * Counted in milliseconds, unlike AdvertisingBo.intervalDays, which counts days; for example,
     * one day is 86,400,000 here but 1 there.
     */
    public long getIntervalMillis() {
        return intervalMillis;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Stores the list reference as given; passing null makes getAdvertisingBoList return null.
     */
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
     * Prints advertisingBoList through List.toString, which calls toString on each AdvertisingBo.
     * AdvertisingBo defines no toString, so each entry prints as its class name and hash code.
     */
    @Override
    public String toString() {
        return "BannerModuleBo{" +
                "moduleId='" + moduleId + '\'' +
                ", advertisingBoList=" + advertisingBoList +
                ", moduleName='" + moduleName + '\'' +
                ", advertisingType=" + advertisingType +
                ", intervalMillis=" + intervalMillis +
                '}';
    }
}
