/*
 * Wraps the list of SSDP entities that one discovery reports. The copy-on-write list lets readers
 * iterate while entries are added.
 */
package com.heytap.smarthome.api.autoscan.ssdp;

import java.util.concurrent.CopyOnWriteArrayList;

public class SSDPResult {


    private CopyOnWriteArrayList<SSDPEntity> list = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList<SSDPEntity> getList() {
        return list;
    }

    public void setList(CopyOnWriteArrayList<SSDPEntity> list) {
        this.list = list;
    }
}
