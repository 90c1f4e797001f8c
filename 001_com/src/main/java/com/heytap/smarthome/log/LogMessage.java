/*
 * Holds one buffered log line with a level, tag, message, process-wide increasing sequence number,
 * creation time and estimated byte size; println renders it as a timestamped line for upload.
 */
package com.heytap.smarthome.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

public class LogMessage {
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARNING = 2;
    public static final int LEVEL_ERROR = 3;
    public static final int LEVEL_DEBUG = 4;
    public static final int LEVEL_VERBOSE = 5;
    private int mLevel;
    private String mTag;
    private String mMessage;
    private long mMillis;
    private long mMemorySize;
    private long mSequenceNumber;

    /**
     * Indexed directly by level, so LEVEL_INFO (1) prints I, LEVEL_DEBUG (4) prints D and
     * LEVEL_VERBOSE (5) prints v.
     */
    public static final String[] LEVEL_TAG = new String[]{
            "D", "I", "W", "E", "D", "v"
    };

    private static final AtomicLong globalSequenceNumber = new AtomicLong(0);
    private static final SimpleDateFormat sDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public LogMessage(int level, String tag, String message) {
        mLevel = level;
        mTag = tag;
        mMessage = message;
        mSequenceNumber = globalSequenceNumber.getAndIncrement();
        mMillis = System.currentTimeMillis();
        // 20 fixed bytes plus tag and message bytes in the default charset: tag "net" with message
        // "ok" gives 20 + 3 + 2 = 25. A null message counts as 0; the tag must not be null.
        mMemorySize = 5 * 4 + mTag.getBytes().length + (mMessage == null ? 0 : mMessage.getBytes().length);
    }


    public long getMemorySize() {
        return mMemorySize;
    }

    public long getSequenceNumber() {
        return mSequenceNumber;
    }

    public String println() {
        Date date = new Date(mMillis);
        String s = String.format("%s %s/%s: %s%n", sDataFormat.format(date), LEVEL_TAG[mLevel], mTag, mMessage);
        return s;
    }

}
