package com.heytap.iot.smarthome.server.service.bo;

/** How many family invitations the signed-in user has not answered yet. */
public class InvitationUnHandledResponse extends BaseResponse {
    /**
     * Zero when the answer omits the field.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
