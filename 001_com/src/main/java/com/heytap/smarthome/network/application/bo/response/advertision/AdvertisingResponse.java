/*
 * Carries a list of banner modules on top of the fields inherited from BaseResponse, with a plain
 * getter, a setter and a toString for logging.
 */
package com.heytap.smarthome.network.application.bo.response.advertision;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo;

import java.util.List;

public class AdvertisingResponse extends BaseResponse {
    private List<BannerModuleBo> bannerModuleBoList;

    public List<BannerModuleBo> getBannerModuleBoList() {
        return this.bannerModuleBoList;
    }

    public void setBannerModuleBoList(List<BannerModuleBo> bannerModuleBoList) {
        this.bannerModuleBoList = bannerModuleBoList;
    }

    @Override
    public String toString() {
        // The superclass text is appended after the closing brace, so inherited fields print after
        // this class's list.
        return "AdvertisingResponse{bannerModuleBoList=" + this.bannerModuleBoList + '}' + super.toString();
    }
}
