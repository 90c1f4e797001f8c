/*
 * Subscription request that exposes clientId and topics as public fields with no accessors;
 * toString labels its output SubscribeRequestHttp and appends the base text.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

public class SubscribeRequest extends BaseNetRequest {
    public String clientId;
    public List<String> topics;

    @Override
    public String toString() {
        return "SubscribeRequestHttp{" +
                "clientId='" + clientId + '\'' +
                ", topics=" + topics +
                "} " + super.toString();
    }
}
