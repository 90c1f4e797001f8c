package com.heytap.iot.smarthome.server.service.bo;

/**
 * The client id the cloud registered for a quick app's package (GET /vendor/quickAppClientInfo).
 */
public class GetClientIdByPackgeNameResponse extends BaseResponse {

    /**
     * No setter: only deserialization fills it, and it stays null if absent.
     */
    private GetClientIdBo data;

    public GetClientIdBo getData() {
        return data;
    }
}
