/*
 * Wraps a list of OPushDialogInfo entries in a BaseResponse. toString prints the list and then the
 * base fields.
 */
package com.heytap.smarthome.network.application.bo.response.main;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.main.OPushDialogInfo;

import java.util.List;

public class OPushDialogResponse extends BaseResponse {

    /**
     * Null until set. The getter returns the stored reference without copying it.
     */
    private List<OPushDialogInfo> pushDialogList;

    public List<OPushDialogInfo> getPushDialogList() {
        return pushDialogList;
    }

    public void setPushDialogList(List<OPushDialogInfo> pushDialogList) {
        this.pushDialogList = pushDialogList;
    }

    @Override
    public String toString() {
        return "OPushDialogResponse{" +
                "pushDialogList=" + pushDialogList +
                '}' + super.toString();
    }
}
