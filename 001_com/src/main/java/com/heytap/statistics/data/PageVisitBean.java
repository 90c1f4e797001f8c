/*
 * Holds one page visit record: a type string, a JSON body and an event time. switchCursor2Bean
 * parses the stored body text into a JSONObject and fills the fields and the inherited row id.
 * getRequestTimeBody adds the current time to the body before it is returned, but only when
 * BaseSettingConfig.sIsTimeSwitchOn is set. getDataType reports code 3.
 */
package com.heytap.statistics.data;

import android.database.Cursor;

import com.heytap.statistics.config.BaseSettingConfig;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.StatTimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description page visit bean
 *
 */
public class PageVisitBean extends StatisticBean {
    private static final String TAG = "PageVisitBean";
    private String mType = "";
    /**
     * getRequestTimeBody changes this object in place, so the added key stays in it and is also
     * seen through getBody.
     */
    private JSONObject mBody = null;
    private long mTime = 0L;

    public JSONObject getBody() {
        return mBody;
    }

    public long getEventTime() {
        return mTime;
    }

    /**
     * description Adds the request upload time to the body when the time switch is on.
     * 
     * @return Page visit data carries the json object of time
     */
    public JSONObject getRequestTimeBody() {
        try {
            if (BaseSettingConfig.sIsTimeSwitchOn) {
                String localTime = StatTimeUtil.getCurrentTime();
                // JSONObject.put replaces any earlier value under the same key, so repeated calls
                // leave a single timestamp, the latest one.
                mBody.put("request_upload_time", localTime);
            }
        } catch (JSONException e) {
            // A JSON failure is only logged; the body is still returned, without the time key.
            LogUtil.e(TAG, "getRequestTimeBody error : " + e.getMessage());
        }
        return mBody;
    }

    public String getType() {
        return mType;
    }

    public void setBody(JSONObject body) {
        mBody = body;
    }

    public void setEventTime(long eventTime) {
        mTime = eventTime;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public void switchCursor2Bean(Cursor data) {
        String type = data.getString(data.getColumnIndex("page_visit_type"));
        String bodyStr = data.getString(data.getColumnIndex("page_visit_body"));
        long eventTime = data.getLong(data.getColumnIndex("page_visit_event_time"));
        JSONObject body;
        try {
            // Body text that fails to parse aborts the whole conversion: the method returns before
            // any setter runs, so type, body, time and row id keep their earlier values.
            body = new JSONObject(bodyStr);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            return;
        }
        this.setType(type);
        this.setBody(body);
        this.setEventTime(eventTime);
        this.setColId(data.getLong(data.getColumnIndex("_id")));
    }

    @Override
    public int getDataType() {
        return 3;
    }

    /**
     * @param type  Data type
     * @param body  Data package
     * @param time  Event time
     */
    public PageVisitBean(String type, JSONObject body, long time) {
        // The JSONObject reference is stored as passed, so later changes by the caller or by
        // getRequestTimeBody are seen on both sides.
        mType = type;
        mBody = body;
        mTime = time;
    }

    public PageVisitBean() {

    }

}
