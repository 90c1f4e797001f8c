/*
 * Bundles a list of scene detail objects with a list of device strings and one location-consent
 * flag, through plain getters, setters and a toString that prints all three.
 */
package com.heytap.smarthome.scene.data.wrapper;

import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo;

import java.util.ArrayList;
import java.util.List;

public class SceneDetailListWrapper {

    boolean isAgreeBreenoLocation;

    /**
     * Both lists start empty, so the getters return non-null lists unless a setter is given null.
     */
    List<SceneDetailBo> datas = new ArrayList();

    List<String> deviceList = new ArrayList<>();

    public List<SceneDetailBo> getDatas() {
        return datas;
    }

    public List<String> getDeviceList() {
        return deviceList;
    }

    public boolean isAgreeBreenoLocation() {
        return isAgreeBreenoLocation;
    }

    public void setAgreeBreenoLocation(boolean agreeBreenoLocation) {
        isAgreeBreenoLocation = agreeBreenoLocation;
    }

    /**
     * Replaces the list reference instead of copying entries into the existing list.
     */
    public void setDatas(List<SceneDetailBo> datas) {
        this.datas = datas;
    }

    public void setDeviceList(List<String> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public String toString() {
        return "SceneDetailListWrapper{" +
                "datas=" + datas +
                ", deviceList=" + deviceList +
                ", isAgreeBreenoLocation=" + isAgreeBreenoLocation +
                '}';
    }
}
