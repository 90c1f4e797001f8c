/*
 * Holds one discovered device entry. Its identity fields are mac, ssdpDeviceId and the
 * manufacturer and model names. Its display fields are name, icon, categoryName and position. It
 * also has several int flags, a list of DeviceJumpResult entries and optional ScoreRules. All
 * state sits in plain fields behind getters and setters, and nothing is computed. ScoreRules wraps
 * an array of ScoringTable rows, each pairing an int rssi with a String score. Both nested types
 * also implement Serializable.
 */
package com.heytap.smarthome.network.application.bo.entity.addDevice;

import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;

import java.io.Serializable;
import java.util.List;

public class DeviceDiscoveryBo implements Serializable {
    private String attachment;
    private String categoryName;
    // 需要跳转的信息列表
    private List<DeviceJumpResult> deviceJumpResultList;
    private String icon;
    private int localBindType;
    private String mac;
    private String manufacturerCode;
    private String manufacturerName;
    private String modelName;
    private String name;
    private int needToWifiPage;
    private int position;
    /**
     * Null unless set. When it is present, its ScoringTable array is the only data it holds.
     */
    private ScoreRules scoreRules;
    private String ssdpDeviceId;
    private int type;

    public String getAttachment() {
        return this.attachment;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public List<DeviceJumpResult> getDeviceJumpResultList() {
        return this.deviceJumpResultList;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getLocalBindType() {
        return this.localBindType;
    }

    public String getMac() {
        return this.mac;
    }

    public String getManufacturerCode() {
        return this.manufacturerCode;
    }

    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getName() {
        return this.name;
    }

    public int getNeedToWifiPage() {
        return this.needToWifiPage;
    }

    public int getPosition() {
        return this.position;
    }

    public ScoreRules getScoreRules() {
        return this.scoreRules;
    }

    public String getSsdpDeviceId() {
        return this.ssdpDeviceId;
    }

    public int getType() {
        return this.type;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDeviceJumpResultList(List<DeviceJumpResult> deviceJumpResultList) {
        this.deviceJumpResultList = deviceJumpResultList;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLocalBindType(int localBindType) {
        this.localBindType = localBindType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedToWifiPage(int needToWifiPage) {
        this.needToWifiPage = needToWifiPage;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScoreRules(ScoreRules scoreRules) {
        this.scoreRules = scoreRules;
    }

    public void setSsdpDeviceId(String ssdpDeviceId) {
        this.ssdpDeviceId = ssdpDeviceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints type, name, ssdpDeviceId, manufacturerName, categoryName, modelName, icon, position
     * and the jump list. It leaves out attachment, mac, manufacturerCode, localBindType,
     * needToWifiPage and scoreRules, so log lines built from it do not show those values. The list
     * prints through its own toString, and a null field appears as the text null.
     */
    public String toString() {
        return "DeviceDiscoveryBo{type=" + this.type + ", name='" + this.name + '\'' + ", ssdpDeviceId='" + this.ssdpDeviceId + '\'' + ", manufacturerName='" + this.manufacturerName + '\'' + ", categoryName='" + this.categoryName + '\'' + ", modelName='" + this.modelName + '\'' + ", icon='" + this.icon + '\'' + ", position=" + this.position + ", deviceJumpResultList=" + this.deviceJumpResultList + '}';
    }

    /**
     * Declared as an inner, non-static class, so Java code creates one only through an enclosing
     * instance, for example bo.new ScoreRules(). The public no-argument constructor is its only
     * constructor.
     */
    public class ScoreRules implements Serializable {
        /**
         * May be null or empty. getScoringTable returns this stored array itself, so a caller that
         * changes its elements changes this object.
         */
        private ScoringTable[] scoringTable;

        public ScoreRules() {
        }

        public ScoringTable[] getScoringTable() {
            return this.scoringTable;
        }

        public void setScoringTable(ScoringTable[] scoringTable) {
            this.scoringTable = scoringTable;
        }
    }

    /**
     * Also an inner class of DeviceDiscoveryBo, not of ScoreRules. It is created through a
     * DeviceDiscoveryBo instance, for example bo.new ScoringTable().
     */
    public class ScoringTable implements Serializable {
        private int rssi;
        /**
         * rssi is an int but score is kept as a String, so any comparison or arithmetic on score
         * needs the caller to parse it and handle null.
         */
        private String score;

        public ScoringTable() {
        }

        public int getRssi() {
            return this.rssi;
        }

        public String getScore() {
            return this.score;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
