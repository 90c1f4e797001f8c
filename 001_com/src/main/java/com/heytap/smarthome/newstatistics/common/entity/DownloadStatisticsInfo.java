/*
 * Records one plugin download for statistics: the package and manufacturer codes, plus the status,
 * trigger, round, source and duration codes explained beside each field. Nothing checks the
 * ranges. Unset ints stay 0, which reads as not installed for status and as an active download for
 * resultType, while a source of 0 matches none of its listed codes.
 */
package com.heytap.smarthome.newstatistics.common.entity;

public class DownloadStatisticsInfo {
    private String pkgName;
    private String manufaCode;
    private int status; //设备的下载状态，0 没安装、1安装成功、2安装失败
    private int resultType;    // 	下载方式，0主动下载、1被动下载
    private int downloadTimes;    // 	下载轮次记录，从1开始
    private int source;   //来源方，1日常接口更新、2主动更新、3被动更新、4安装更新
    private long downTime; //插件下载安装时间（s）

    public long getDownTime() {
        return downTime;
    }

    public int getDownloadTimes() {
        return downloadTimes;
    }

    public String getManufaCode() {
        return manufaCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getResultType() {
        return resultType;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    /**
     * Rounds are counted from 1, so a value of 0 comes before the first round.
     */
    public void setDownloadTimes(int downloadTimes) {
        this.downloadTimes = downloadTimes;
    }

    public void setManufaCode(String manufaCode) {
        this.manufaCode = manufaCode;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
