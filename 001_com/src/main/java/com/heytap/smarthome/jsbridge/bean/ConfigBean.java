/*
 * Holds two string lists, apilist and apimodules, and a clientid string, with getters and setters
 * and no other logic. The setters store the list references they are given, so later changes to a
 * passed list show through the getters.
 */
package com.heytap.smarthome.jsbridge.bean;

import java.util.List;

public class ConfigBean {

    private List<String> apilist;
    private List<String> apimodules;
    private String clientid;

    public List<String> getApilist() {
        return apilist;
    }

    public List<String> getApimodules() {
        return apimodules;
    }

    public String getClientid() {
        return clientid;
    }

    public void setApilist(List<String> apilist) {
        this.apilist = apilist;
    }

    public void setApimodules(List<String> apimodules) {
        this.apimodules = apimodules;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }
}
