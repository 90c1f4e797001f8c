/*
 * Holds the data for one row of a home-group list. Each row has a type code, a display name, a
 * home entity and an unhandled-message response, plus the position fields it inherits from
 * ListItemPositionBean. Every field can be changed through a plain setter.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.bo;

import com.heytap.smarthome.basic.common.ListItemPositionBean;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageResponse;

public class HomeGroupResponseWrapper extends ListItemPositionBean {

    private String name;
    private HomeSimpleEntity homeEntity;
    private UnHandleMessageResponse messageResponse;
    private int type;

    /**
     * No argument is checked, so the name and both objects may be null. Code that reads a row
     * should test them before use.
     */
    public HomeGroupResponseWrapper(int type, String name, HomeSimpleEntity homeEntity, UnHandleMessageResponse messageResponse) {
        this.type = type;
        this.name = name;
        this.homeEntity = homeEntity;
        this.messageResponse = messageResponse;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public UnHandleMessageResponse getMessageResponse() {
        return messageResponse;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HomeSimpleEntity getHomeEntity() {
        return homeEntity;
    }

    public void setHomeEntity(HomeSimpleEntity homeEntity) {
        this.homeEntity = homeEntity;
    }

    public void setMessageResponse(UnHandleMessageResponse messageResponse) {
        this.messageResponse = messageResponse;
    }
}
