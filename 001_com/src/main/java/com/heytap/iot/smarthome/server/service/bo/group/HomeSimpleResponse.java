/*
 * Serializable response listing HomeSimpleEntity summaries along with a message count. The home
 * list starts as an empty ArrayList, so an unfilled response returns an empty list rather than
 * null, and msgQty defaults to 0.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeSimpleResponse extends AbstractResponse implements Serializable {
    private int msgQty;
    /**
     * setHomeList stores the given reference without copying, so passing null makes getHomeList
     * return null.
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

}
