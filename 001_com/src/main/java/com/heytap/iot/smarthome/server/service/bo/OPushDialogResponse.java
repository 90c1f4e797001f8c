/*
 * Response that carries a list of OPushDialogInfo entries; the list is held by reference and is
 * null until it is set.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

public class OPushDialogResponse extends AbstractResponse {
    /** 推送弹窗信息. */
    private List<OPushDialogInfo> pushDialogList;

    public List<OPushDialogInfo> getPushDialogList() {
        return pushDialogList;
    }

    public void setPushDialogList(List<OPushDialogInfo> pushDialogList) {
        this.pushDialogList = pushDialogList;
    }
}
