/*
 * Holds one download event record: twenty fields, each with a getter and setter, filled all at
 * once by switchCursor2Bean from the current row of a Cursor whose columns carry a
 * "download_action_" prefix. That method also stores the row's _id through the inherited setColId,
 * so the storage key travels with the bean. getDataType returns the fixed code 8, which tells this
 * record kind apart from the other StatisticBean subclasses shown (2, 3, 5 and 6). The caller must
 * place the cursor on a row before calling; the method reads only that row and neither moves nor
 * closes the cursor.
 */
package com.heytap.statistics.data;

import android.database.Cursor;

/**
 * 下载记录bean
 */
public class DownloadActionBean extends StatisticBean {

    /**
     * Fields have no initializers, so numbers start at 0 and strings at null until a setter or
     * switchCursor2Bean fills them.
     */
    private int eventId;
    private long eventTime;
    private int appVersion;
    private int downStatus;
    private String downSeqId;
    private int preDownStatus;
    private long duration;
    private String sourceName;
    private int sourceVersion;
    private int downType;
    /**
     * downTime and downSize are long, matching the getLong reads below, so values beyond the int
     * range are kept.
     */
    private long downTime;
    private long downSize;
    private int vipOpen;
    private String fileUrl;
    private String fileName;
    private long fileSize;
    private String fileType;
    private String network;
    private int reason;
    private int isStart;

    /**
     * The no-argument constructor leaves every field at its Java default; switchCursor2Bean is the
     * bulk filling path.
     */
    public DownloadActionBean() {
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getIsStart() {
        return isStart;
    }

    public void setIsStart(int isStart) {
        this.isStart = isStart;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public String getDownSeqId() {
        return downSeqId;
    }

    public void setDownSeqId(String downSeqId) {
        this.downSeqId = downSeqId;
    }

    public int getPreDownStatus() {
        return preDownStatus;
    }

    public void setPreDownStatus(int preDownStatus) {
        this.preDownStatus = preDownStatus;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getSourceVersion() {
        return sourceVersion;
    }

    public void setSourceVersion(int sourceVersion) {
        this.sourceVersion = sourceVersion;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public long getDownSize() {
        return downSize;
    }

    public void setDownSize(long downSize) {
        this.downSize = downSize;
    }

    public int getVipOpen() {
        return vipOpen;
    }

    public void setVipOpen(int vipOpen) {
        this.vipOpen = vipOpen;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public void switchCursor2Bean(Cursor data) {
        // Each column is found by name, so column order in the query does not matter. The Cursor
        // getter used for each column (getString, getInt, getLong) matches the field's declared
        // type.
        this.setNetwork(data.getString(data.getColumnIndex("download_action_network")));
        this.setAppVersion(data.getInt(data.getColumnIndex("download_action_appversion")));
        this.setEventId(data.getInt(data.getColumnIndex("download_action_eventid")));
        this.setEventTime(data.getLong(data.getColumnIndex("download_action_eventtime")));
        this.setDownSeqId(data.getString(data.getColumnIndex("download_action_downseqid")));
        this.setDownStatus(data.getInt(data.getColumnIndex("download_action_downstatus")));
        this.setPreDownStatus(data.getInt(data.getColumnIndex("download_action_predownstatus")));
        this.setDownType(data.getInt(data.getColumnIndex("download_action_downtype")));
        this.setVipOpen(data.getInt(data.getColumnIndex("download_action_vipopen")));
        this.setSourceName(data.getString(data.getColumnIndex("download_action_sourcename")));
        this.setSourceVersion(data.getInt(data.getColumnIndex("download_action_sourceversion")));
        this.setFileUrl(data.getString(data.getColumnIndex("download_action_fileurl")));
        // File size is read with getLong, so a size of, for example, 3,000,000,000 bytes is not
        // truncated as it would be through getInt.
        this.setFileSize(data.getLong(data.getColumnIndex("download_action_filesize")));
        this.setFileType(data.getString(data.getColumnIndex("download_action_filetype")));
        this.setDownTime(data.getLong(data.getColumnIndex("download_action_downtime")));
        this.setDownSize(data.getLong(data.getColumnIndex("download_action_downsize")));
        this.setDuration(data.getLong(data.getColumnIndex("download_action_duration")));
        this.setReason(data.getInt(data.getColumnIndex("download_action_reason")));
        this.setIsStart(data.getInt(data.getColumnIndex("download_action_isstart")));
        this.setFileName(data.getString(data.getColumnIndex("download_action_filename")));
        // The row key is read last, after all the download_action columns, and is kept in the base
        // class rather than in this bean.
        this.setColId(data.getLong(data.getColumnIndex("_id")));
    }

    @Override
    public int getDataType() {
        // Constant type code; each subclass shown returns a different value.
        return 8;
    }
}
