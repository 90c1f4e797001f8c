/*
 * Groups a list of DiscoveryBoWrapper entries with a loading type and two scan flags, and is the
 * object handed to ScanDiscoveryListener.onDiscoveryResponse.
 */
package com.heytap.smarthome.autoscan.entity;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryWrapper {

    /**
     * Starts as an empty list, so getListDevices returns null only after setListDevices(null); the
     * setter stores the caller's list itself rather than a copy.
     */
    private List<DiscoveryBoWrapper> listDevices = new ArrayList<DiscoveryBoWrapper>();

    private int loadingType;

    private boolean isGlobalScan;

    /**
     * Starts true, while isGlobalScan starts false.
     */
    private boolean isScanLoading = true;

    public List<DiscoveryBoWrapper> getListDevices() {
        return listDevices;
    }

    public int getLoadingType() {
        return loadingType;
    }

    public boolean isGlobalScan() {
        return isGlobalScan;
    }

    public boolean isScanLoading() {
        return isScanLoading;
    }

    public void setGlobalScan(boolean globalScan) {
        isGlobalScan = globalScan;
    }

    public void setListDevices(List<DiscoveryBoWrapper> listDevices) {
        this.listDevices = listDevices;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public void setScanLoading(boolean scanLoading) {
        isScanLoading = scanLoading;
    }
}
