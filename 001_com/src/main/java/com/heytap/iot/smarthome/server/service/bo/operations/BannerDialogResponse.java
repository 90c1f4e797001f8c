/*
 * Response wrapper for a single popup advertisement: a module id plus one AdvertisingBo held in
 * operatePopupDetailVo. Both fields start null and are set only through the setters.
 */
package com.heytap.iot.smarthome.server.service.bo.operations;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

/**
 * 广告位返回包装，获取广告位弹窗数据
 *
 */
public class BannerDialogResponse extends AbstractResponse {
    private String moduleId;
    private AdvertisingBo operatePopupDetailVo;

    public String getModuleId() {
        return moduleId;
    }

    public AdvertisingBo getOperatePopupDetailVo() {
        return operatePopupDetailVo;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setOperatePopupDetailVo(AdvertisingBo operatePopupDetailVo) {
        this.operatePopupDetailVo = operatePopupDetailVo;
    }
}
