/*
 * Carries a message count and a list of HomeSimpleEntity records on top of BaseResponse. It is
 * also marked Serializable, and toString prints both fields followed by the base text.
 */
package com.heytap.smarthome.network.application.bo.response.group;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeSimpleResponse extends BaseResponse implements Serializable {

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int msgQty;

    /**
     * Starts as an empty list, so a new instance returns an empty list rather than null.
     * setHomeList can still replace it with null.
     */
    private List<HomeSimpleEntity> homeList = new ArrayList<>();

    public List<HomeSimpleEntity> getHomeList() {
        return homeList;
    }

    public int getMsgQty() {
        return msgQty;
    }

    public void setHomeList(List<HomeSimpleEntity> homeList) {
        this.homeList = homeList;
    }

    public void setMsgQty(int msgQty) {
        this.msgQty = msgQty;
    }

    @Override
    public String toString() {
        return "HomeSimpleResponse{" +
                "msgQty=" + msgQty +
                ", homeList=" + homeList +
                '}' + super.toString();
    }
}
