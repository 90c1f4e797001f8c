/*
 * Response wrapper with a public list of BrandModuleBo entries and no accessors. Its toString
 * prints the list and then the base class's toString.
 */
package com.heytap.iot.smarthome.server.service.bo.operations;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

import java.util.List;

/**
 * 品牌平铺列表实体
 */
public class BrandListResponse  extends AbstractResponse{

    public List<BrandModuleBo> brandVoList;

    @Override
    public String toString() {
        return "BrandListResponse{" +
                "brandVoList=" + brandVoList +
                "} " + super.toString();
    }
}
