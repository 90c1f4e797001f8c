package com.heytap.statistics.data;

import android.database.Cursor;

/**
 * Description Data common class.
 *
 */
public abstract class StatisticBean {

    /**
     * Stays 0 until a subclass copies the row's _id in switchCursor2Bean.
     */
    private long mColId;
    /**
     * Starts at Integer.MAX_VALUE rather than 0 until setAppId is called.
     */
    private int mAppId = Integer.MAX_VALUE;

    public int getAppId() {
        return mAppId;
    }

    public long getColId() {
        return mColId;
    }

    public void setAppId(int appId) {
        mAppId = appId;
    }

    public void setColId(long colId) {
        mColId = colId;
    }

    /**
     * Convert the data read from the database into a Bean object。
     *
     * @param data Cursor
     */
    public abstract void switchCursor2Bean(Cursor data);

    /**
     * Get data type
     *
     * @return int
     */
    public abstract int getDataType();

    /**
     * Get the tag of the log.
     *
     * @return For the mark of log printing.
     */
    public String getLogTag() {
        // Returns null here; subclasses may override both this and getEventID.
        return null;
    }

    /**
     * Get eventId
     *
     * @return Event id, or null if there is none.
     */
    public String getEventID() {
        return null;
    }

}
