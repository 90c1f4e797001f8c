/*
 * Describes one device exposure record: the exposure time, the category, product and manufacturer
 * codes, and a display flag. Each value is kept as given by a plain getter and setter, with no
 * checks.
 */
package com.heytap.smarthome.newstatistics.common.device;

public class StatisticsDeviceExposure {
    /**
     * 曝光时间
     */
    private long expoTime;
    private String cate;
    private String pid;
    private String manf;
    /**
     * 是否展示
     */
    private int isDisplay;

    public String getCate() {
        return cate;
    }

    public long getExpoTime() {
        return expoTime;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public String getManf() {
        return manf;
    }

    public String getPid() {
        return pid;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setExpoTime(long expoTime) {
        this.expoTime = expoTime;
    }

    /**
     * isDisplay is an int flag and stays 0 until it is set.
     */
    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setManf(String manf) {
        this.manf = manf;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
