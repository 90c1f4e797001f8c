/*
 * Wraps one Data object of three public string fields. Code reads and writes these fields
 * directly, with no accessors.
 */
package com.heytap.smarthome.network.application.bo.response.main;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

public class MatterCertResponse extends BaseResponse {
    /**
     * Public and null until assigned.
     */
    public Data data;

    /**
     * Unlike most group responses, this toString does not append super.toString().
     */
    @Override
    public String toString() {
        return "MatterCertResponse{" +
                "data=" + data +
                '}';
    }

    public static class Data {
        public String rcacPK;
        public String rcac;
        public String nodeId;

        @Override
        public String toString() {
            return "Data{" +
                    "rcacPK='" + rcacPK + '\'' +
                    ", rcac='" + rcac + '\'' +
                    ", nodeId='" + nodeId + '\'' +
                    '}';
        }
    }
}
