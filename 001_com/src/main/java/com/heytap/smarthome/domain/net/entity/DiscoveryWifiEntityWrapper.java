/*
 * Sorts Wi-Fi scan entries, each paired with a failure reason, into a success list and a fail
 * list. Both start empty, and the setters replace them by reference.
 */
package com.heytap.smarthome.domain.net.entity;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryWifiEntityWrapper {

    List<WifiScanEntityNotifyWrapper> successList = new ArrayList<>();

    List<WifiScanEntityNotifyWrapper> failList = new ArrayList<>();

    public List<WifiScanEntityNotifyWrapper> getFailList() {
        return failList;
    }

    public List<WifiScanEntityNotifyWrapper> getSuccessList() {
        return successList;
    }

    public void setFailList(List<WifiScanEntityNotifyWrapper> failList) {
        this.failList = failList;
    }

    public void setSuccessList(List<WifiScanEntityNotifyWrapper> successList) {
        this.successList = successList;
    }
}
