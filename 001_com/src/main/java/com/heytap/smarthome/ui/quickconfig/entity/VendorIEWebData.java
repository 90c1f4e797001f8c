/*
 * Serializable bean that gathers what quick-config knows about one device. It holds the target
 * network (ssid, frequency, password), the device's mac, frequency, RSSI and manufacture code, the
 * raw vendor bytes and random bytes, key-exchange and PMK/L2 capability flags, binding state,
 * category and series. Callers fill it through setters and read it back through getters. No field
 * is validated or copied, so arrays passed in stay shared with the caller.
 */
package com.heytap.smarthome.ui.quickconfig.entity;

import java.io.Serializable;
import java.util.Arrays;

public class VendorIEWebData implements Serializable {

    private String ssid;
    private String category;
    private byte[] originVendorData;
    private String mac;
    private String manufactureCode;
    /**
     * Explicitly 0 until setRssiThreshold is called, the same value an unset int would have.
     */
    private int rssiThreshold = 0;
    private boolean supportPmk;
    private boolean supportL2;
    private byte[] random;
    private int frequency;
    private int deviceFrequency;
    private int deviceRssi;
    private boolean bind;
    private String pwd;
    private boolean supportEcdh;
    private boolean supportEcjpake;
    /**
     * Also explicitly 0 until set.
     */
    private int mutiDeviceRemain = 0;
    private String series;

    public String getCategory() {
        return category;
    }

    public int getDeviceFrequency() {
        return deviceFrequency;
    }

    public int getDeviceRssi() {
        return deviceRssi;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getMac() {
        return mac;
    }

    public String getManufactureCode() {
        return manufactureCode;
    }

    public int getMutiDeviceRemain() {
        return mutiDeviceRemain;
    }

    public byte[] getOriginVendorData() {
        return originVendorData;
    }

    public String getPwd() {
        return pwd;
    }

    public byte[] getRandom() {
        return random;
    }

    public int getRssiThreshold() {
        return rssiThreshold;
    }

    public String getSeries() {
        return series;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isBind() {
        return bind;
    }

    public boolean isSupportEcdh() {
        return supportEcdh;
    }

    public boolean isSupportEcjpake() {
        return supportEcjpake;
    }

    public boolean isSupportL2() {
        return supportL2;
    }

    public boolean isSupportPmk() {
        return supportPmk;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeviceFrequency(int deviceFrequency) {
        this.deviceFrequency = deviceFrequency;
    }

    public void setDeviceRssi(int deviceRssi) {
        this.deviceRssi = deviceRssi;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public void setMutiDeviceRemain(int mutiDeviceRemain) {
        this.mutiDeviceRemain = mutiDeviceRemain;
    }

    public void setOriginVendorData(byte[] originVendorData) {
        this.originVendorData = originVendorData;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public void setRssiThreshold(int rssiThreshold) {
        this.rssiThreshold = rssiThreshold;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSupportEcdh(boolean supportEcdh) {
        this.supportEcdh = supportEcdh;
    }

    public void setSupportEcjpake(boolean supportEcjpake) {
        this.supportEcjpake = supportEcjpake;
    }

    public void setSupportL2(boolean supportL2) {
        this.supportL2 = supportL2;
    }

    public void setSupportPmk(boolean supportPmk) {
        this.supportPmk = supportPmk;
    }

    /**
     * Arrays print their contents through Arrays.toString: random = {1, 2} gives "random=[1, 2]",
     * and a null array gives "random=null". ssid, pwd, manufactureCode and the ECDH and EC-JPAKE
     * flags are not part of the output.
     */
    @Override
    public String toString() {
        return "VendorIEWebData{" +
                ", mac='" + mac + '\'' +
                ", frequency=" + frequency +
                ", originVendorData=" + Arrays.toString(originVendorData) +
                ", random=" + Arrays.toString(random) +
                ", supportPmk=" + supportPmk +
                ", supportL2=" + supportL2 +
                ", bind=" + bind +
                ", deviceFrequency=" + deviceFrequency +
                ", deviceRssi=" + deviceRssi +
                ", rssiThreshold=" + rssiThreshold +
                ", category='" + category + '\'' +
                ", series='" + series + '\'' +
                ", mutiDeviceRemain=" + mutiDeviceRemain +
                '}';
    }
}
