/*
 * Wraps a list of BrandModuleBo entries in a BaseResponse subclass with one getter, one setter and
 * a toString.
 */
package com.heytap.smarthome.network.application.bo.response.advertision;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo;

import java.util.List;

public class BrandListResponse extends BaseResponse {
    private List<BrandModuleBo> brandVoList;

    public List<BrandModuleBo> getBrandVoList() {
        return this.brandVoList;
    }

    public void setBrandVoList(List<BrandModuleBo> brandVoList) {
        this.brandVoList = brandVoList;
    }

    @Override
    public String toString() {
        // A space separates this class's text from the superclass toString output.
        return "BrandListResponse{brandVoList=" + this.brandVoList + "} " + super.toString();
    }
}
