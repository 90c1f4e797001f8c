/*
 * Groups BlueScanEntity results with an int scan step. list stays null until setList is called,
 * and is stored by reference.
 */
package com.heytap.smarthome.api.autoscan.entity;

import java.util.List;

public class BlueScanEntityList {
    private int scanStep;
    private List<BlueScanEntity> list;

    public List<BlueScanEntity> getList() {
        return list;
    }

    public int getScanStep() {
        return scanStep;
    }

    public void setList(List<BlueScanEntity> list) {
        this.list = list;
    }

    public void setScanStep(int scanStep) {
        this.scanStep = scanStep;
    }

}
