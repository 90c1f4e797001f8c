/*
 * Pairs a module id with one AdvertisingBo detail object in a BaseResponse subclass; both fields
 * stay null until their setters are called.
 */
package com.heytap.smarthome.network.application.bo.response.advertision;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.advertision.AdvertisingBo;

public class BannerDialogResponse extends BaseResponse {
    private String moduleId;
    private AdvertisingBo operatePopupDetailVo;

    public String getModuleId() {
        return this.moduleId;
    }

    public AdvertisingBo getOperatePopupDetailVo() {
        return this.operatePopupDetailVo;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setOperatePopupDetailVo(AdvertisingBo operatePopupDetailVo) {
        this.operatePopupDetailVo = operatePopupDetailVo;
    }

    @Override
    public String toString() {
        // The module id is wrapped in single quotes, while the detail object prints through its
        // own toString and is followed by the superclass text.
        return "BannerDialogResponse{moduleId='" + this.moduleId + "', operatePopupDetailVo=" + this.operatePopupDetailVo + '}' + super.toString();
    }
}
