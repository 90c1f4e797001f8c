/*
 * Holds one stored exception record: body text, occurrence count, event time and app version.
 * switchCursor2Bean fills these and the inherited row id from a cursor row, and getDataType
 * reports type code 5.
 */
package com.heytap.statistics.data;

import android.database.Cursor;

/**
 * description 异常记录的bean
 */
public class ExceptionBean extends StatisticBean {

    /**
     * Defaults give a fresh bean an empty body and version, time 0 and a count of 1 rather than 0.
     */
    private long mEventTime = 0L;
    private String mException = "";
    private int mCount = 1;
    private String mAppVersion = "";

    public String getAppVersion() {
        return mAppVersion;
    }

    public int getCount() {
        return mCount;
    }

    public long getEventTime() {
        return mEventTime;
    }

    public String getException() {
        return mException;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setEventTime(long eventTime) {
        mEventTime = eventTime;
    }

    public void setException(String exception) {
        mException = exception;
    }

    @Override
    public void switchCursor2Bean(Cursor data) {
        // All four columns are read into locals before any setter runs, so a read that throws here
        // leaves the bean's fields unchanged.
        String body = data.getString(data.getColumnIndex("exception_body"));
        int count = data.getInt(data.getColumnIndex("exception_count"));
        long eventTime = data.getLong(data.getColumnIndex("exception_event_time"));
        String appVersion = data.getString(data.getColumnIndex("exception_app_version"));
        this.setEventTime(eventTime);
        this.setCount(count);
        this.setException(body);
        this.setAppVersion(appVersion);
        this.setColId(data.getLong(data.getColumnIndex("_id")));
    }

    @Override
    public int getDataType() {
        return 5;
    }
}
