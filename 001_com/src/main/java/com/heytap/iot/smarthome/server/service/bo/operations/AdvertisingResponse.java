/*
 * Response wrapper carrying a list of BannerModuleBo banner modules. The list has no default, so
 * it stays null until setBannerModuleBoList is called.
 */
package com.heytap.iot.smarthome.server.service.bo.operations;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

import java.util.List;

/**
 * 广告位返回包装，获取广告位数据
 *
 */
public class AdvertisingResponse extends AbstractResponse {
    private List<BannerModuleBo> bannerModuleBoList;

    public List<BannerModuleBo> getBannerModuleBoList() {
        return bannerModuleBoList;
    }

    public void setBannerModuleBoList(List<BannerModuleBo> bannerModuleBoList) {
        this.bannerModuleBoList = bannerModuleBoList;
    }
}
