/*
 * Network request with two strings, tid and attach, which are stored and returned unchanged.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class IntegralTaskRequest extends BaseNetRequest {
    private String attach;
    private String tid;

    public String getAttach() {
        return attach;
    }

    public String getTid() {
        return tid;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
