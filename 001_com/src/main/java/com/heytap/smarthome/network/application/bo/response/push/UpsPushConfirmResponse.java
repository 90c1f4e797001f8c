/*
 * Result of the confirm call made after a push arrives: the notification id, a canShow flag and an
 * optional second UpsPushResponse. toString nests that payload's text and then appends the base
 * response text.
 */
package com.heytap.smarthome.network.application.bo.response.push;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

/**
 * ups推下来后，调用回调接口返回的信息
 */
public class UpsPushConfirmResponse extends BaseResponse {

    private String notifyInfoId;
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean canShow;
    private UpsPushResponse newUpsPushResponse;

    public UpsPushResponse getNewUpsPushResponse() {
        return newUpsPushResponse;
    }

    public String getNotifyInfoId() {
        return notifyInfoId;
    }

    public boolean isCanShow() {
        return canShow;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public void setNewUpsPushResponse(UpsPushResponse newUpsPushResponse) {
        this.newUpsPushResponse = newUpsPushResponse;
    }

    public void setNotifyInfoId(String notifyInfoId) {
        this.notifyInfoId = notifyInfoId;
    }

    @Override
    public String toString() {

        // Starting from an empty string means a missing payload prints as newUpsPushResponse=
        // rather than newUpsPushResponse=null.
        String newUpsPushResponseStr = "";
        if (newUpsPushResponse != null) {
            newUpsPushResponseStr = newUpsPushResponse.toString();
        }
        return "UpsPushConfirmResponse{" +
                "notifyInfoId='" + notifyInfoId + '\'' +
                ", canShow=" + canShow +
                ", newUpsPushResponse=" + newUpsPushResponseStr +
                '}' + super.toString();
    }
}
