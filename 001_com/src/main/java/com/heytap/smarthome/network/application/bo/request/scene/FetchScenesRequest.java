/*
 * Carries paging values and a serial number for a scene fetch; the three int fields default to 0,
 * and nothing here derives one from another or checks ranges, so callers set each one they need.
 */
package com.heytap.smarthome.network.application.bo.request.scene;

public class FetchScenesRequest {
    private int pageNum;
    private int pageSize;
    private int pageStart;
    private String serialNum;

    public int getPageNum() {
        return this.pageNum;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getPageStart() {
        return this.pageStart;
    }

    public String getSerialNum() {
        return this.serialNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * Lists all four fields, quoting only serialNum, for logging the request.
     */
    public String toString() {
        return "FetchScenesRequest{pageNum=" + this.pageNum + ", pageSize=" + this.pageSize + ", pageStart=" + this.pageStart + ", serialNum='" + this.serialNum + '\'' + '}';
    }
}
