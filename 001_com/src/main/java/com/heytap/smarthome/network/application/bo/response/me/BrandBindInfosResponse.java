/*
 * Response whose payload is a list of brand binding records, alongside the code and message that
 * BaseResponse holds.
 */
package com.heytap.smarthome.network.application.bo.response.me;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandBindInfo;

import java.util.List;

public class BrandBindInfosResponse extends BaseResponse{

    List<BrandBindInfo> data;

    public List<BrandBindInfo> getData() {
        return data;
    }

    public void setData(List<BrandBindInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Reads code and msg through the base getters so the log text shows the status beside the
        // list; a null list prints as data='null'.
        return "BrandBindInfosResponse{" +
                "data='" + getData() + '\'' +
                "code='" + getCode() + '\'' +
                "msg='" + getMsg() + '\'' +
                "} ";
    }
}
