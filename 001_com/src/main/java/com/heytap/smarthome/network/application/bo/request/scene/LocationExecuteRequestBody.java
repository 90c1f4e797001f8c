package com.heytap.smarthome.network.application.bo.request.scene;

import java.io.Serializable;

/**
 * Tells the cloud that a location event happened (subType: arrive at / leave home or company, ...), so it runs
 * the scenes that wait for it.
 */
public class LocationExecuteRequestBody implements Serializable {

    /**
     * Held as a String here, while SceneConditionBo keeps subType as a Byte.
     */
    private String subType;

    public LocationExecuteRequestBody() {
    }

    public LocationExecuteRequestBody(String subType) {
        this.subType = subType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
