/*
 * One brand entry with public name and logoUrl fields. Because it extends AbstractResponse, its
 * toString appends the base class's output after the two fields.
 */
package com.heytap.iot.smarthome.server.service.bo.operations;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

/**
 * 品牌平铺列表实体
 */
public class BrandModuleBo  extends AbstractResponse{

    public String name;

    public String logoUrl;

    @Override
    public String toString() {
        return "BrandModuleBo{" +
                "name='" + name + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                "} " + super.toString();
    }
}
