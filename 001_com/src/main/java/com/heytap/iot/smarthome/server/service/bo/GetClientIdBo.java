/*
 * Carries one public clientId string, which is null until assigned and quoted by toString.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class GetClientIdBo {
    public String clientId;

    @Override
    public String toString() {
        return "GetClientIdBo{" +
                "clientId='" + clientId + '\'' +
                '}';
    }
}
