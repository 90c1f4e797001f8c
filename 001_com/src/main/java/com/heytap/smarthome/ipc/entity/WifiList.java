/*
 * Mutable result holder that carries an integer code, two boolean flags and a list of wrapped
 * Wi-Fi rows. The list starts as an empty ArrayList, but setList stores whatever reference it is
 * given, including null.
 */
package com.heytap.smarthome.ipc.entity;

import java.util.ArrayList;
import java.util.List;

public class WifiList {
    int code;
    boolean withScan = false;
    boolean isSwipe = false;
    List<WifiEntityWrapper> list = new ArrayList();

    public int getCode() {
        return this.code;
    }

    public List<WifiEntityWrapper> getList() {
        return this.list;
    }

    public boolean isSwipe() {
        return this.isSwipe;
    }

    public boolean isWithScan() {
        return this.withScan;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<WifiEntityWrapper> list) {
        this.list = list;
    }

    public void setSwipe(boolean isSwipe) {
        this.isSwipe = isSwipe;
    }

    public void setWithScan(boolean withScan) {
        this.withScan = withScan;
    }
}
