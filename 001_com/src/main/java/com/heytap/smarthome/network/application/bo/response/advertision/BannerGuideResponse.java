/*
 * Holds a list of banner modules plus an icon flag on top of BaseResponse, exposed through plain
 * getters and setters.
 */
package com.heytap.smarthome.network.application.bo.response.advertision;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo;

import java.util.List;

public class BannerGuideResponse extends BaseResponse {
    private List<BannerModuleBo> bannerModuleBoList;
    /**
     * Reads false until setIcon is called; its accessor pair is isIcon and setIcon rather than
     * getIcon.
     */
    private boolean isIcon;

    public List<BannerModuleBo> getBannerModuleBoList() {
        return this.bannerModuleBoList;
    }

    public boolean isIcon() {
        return this.isIcon;
    }

    public void setBannerModuleBoList(List<BannerModuleBo> bannerModuleBoList) {
        this.bannerModuleBoList = bannerModuleBoList;
    }

    public void setIcon(boolean isIcon) {
        this.isIcon = isIcon;
    }

    @Override
    public String toString() {
        // Prints only the module list and the superclass text, so the icon flag does not appear in
        // the output.
        return "BannerGuideResponse{bannerModuleBoList=" + this.bannerModuleBoList + "} " + super.toString();
    }
}
