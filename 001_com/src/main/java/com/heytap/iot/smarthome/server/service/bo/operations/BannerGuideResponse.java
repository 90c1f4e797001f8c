/*
 * Response wrapper exposing its BannerModuleBo list as a public field with no accessors. Its
 * toString prints the list and then appends the base class's toString output.
 */
package com.heytap.iot.smarthome.server.service.bo.operations;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

import java.util.List;

/**
 * 广告位返回包装，获取广告位数据
 *
 */
public class BannerGuideResponse  extends AbstractResponse{

   public List<BannerModuleBo> bannerModuleBoList;

    @Override
    public String toString() {
        return "BannerGuideResponse{" +
                "bannerModuleBoList=" + bannerModuleBoList +
                "} " + super.toString();
    }
}
