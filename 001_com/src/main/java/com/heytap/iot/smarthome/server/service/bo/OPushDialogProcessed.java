/*
 * Network request that carries only a dialogInfoId, the same kind of id held by OPushDialogInfo.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class OPushDialogProcessed extends BaseNetRequest {

    /** 弹窗信息id. */
    private String dialogInfoId;

    public String getDialogInfoId() {
        return dialogInfoId;
    }

    public void setDialogInfoId(String dialogInfoId) {
        this.dialogInfoId = dialogInfoId;
    }
}
