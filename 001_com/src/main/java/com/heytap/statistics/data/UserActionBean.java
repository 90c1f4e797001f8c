/*
 * Holds one user action record made of an action code, a date string and an amount. It is built
 * either through the three-argument constructor or by switchCursor2Bean from a cursor row, which
 * also sets the inherited row id. getDataType reports code 2.
 */
package com.heytap.statistics.data;

import android.database.Cursor;

/**
 * description 用户行为的bean
 */
public class UserActionBean extends StatisticBean {

    private int mCode = 0;
    /**
     * Defaults are code 0, amount 0 and the date string "0", which is not empty.
     */
    private String mDate = "0";
    private int mAmount = 0;

    public UserActionBean(int actionCode, String actionDate, int actionAmount) {
        this.mCode = actionCode;
        this.mDate = actionDate;
        this.mAmount = actionAmount;
    }


    public UserActionBean() {
    }

    public int getActionAmount() {
        return mAmount;
    }

    public int getActionCode() {
        return mCode;
    }

    public String getActionDate() {
        return mDate;
    }

    public void setActionAmount(int actionAmount) {
        mAmount = actionAmount;
    }

    public void setActionCode(int actionCode) {
        mCode = actionCode;
    }

    public void setActionDate(String actionDate) {
        mDate = actionDate;
    }

    @Override
    public void switchCursor2Bean(Cursor data) {
        // The code comes from the action_id column and the amount from action_amount. All three
        // values are read into locals before any setter runs.
        int code = data.getInt(data.getColumnIndex("action_id"));
        String date = data.getString(data.getColumnIndex("action_date"));
        int mount = data.getInt(data.getColumnIndex("action_amount"));

        this.setActionCode(code);
        this.setActionDate(date);
        this.setActionAmount(mount);
        this.setColId(data.getLong(data.getColumnIndex("_id")));
    }

    @Override
    public int getDataType() {
        return 2;
    }

}
