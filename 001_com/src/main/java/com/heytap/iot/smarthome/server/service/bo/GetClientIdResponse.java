/*
 * Wraps a GetClientIdBo in a public data field; toString appends the BaseResponse string after it.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class GetClientIdResponse extends BaseResponse {

    public GetClientIdBo data;

    @Override
    public String toString() {
        return "GetClientIdResponse{" +
                "data=" + data +
                "} " + super.toString();
    }
}
