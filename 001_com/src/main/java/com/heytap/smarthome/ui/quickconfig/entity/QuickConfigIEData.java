/*
 * Serializable holder for one quick-config IE record: category, series, client id, SDK-parsed
 * bytes and a vendor public key. Setters and getters store and return references as given, so byte
 * arrays are shared with callers.
 */
package com.heytap.smarthome.ui.quickconfig.entity;

import java.io.Serializable;

public class QuickConfigIEData implements Serializable {

    private String category;
    /**
     * Starts as an empty string, so getClientId returns non-null until someone sets null.
     */
    private String clientId = "";
    private byte[] sdkData; //sdk解析ie数据
    private String series;

    private byte[] vendorPublicKey;


    public String getCategory() {
        return category;
    }

    public String getClientId() {
        return clientId;
    }

    public byte[] getSdkData() {
        return sdkData;
    }

    public String getSeries() {
        return series;
    }

    public byte[] getVendorPublicKey() {
        return vendorPublicKey;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setSdkData(byte[] sdkData) {
        this.sdkData = sdkData;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setVendorPublicKey(byte[] vendorPublicKey) {
        this.vendorPublicKey = vendorPublicKey;
    }
}
