/*
 * Forwards log records and upload requests to one pluggable IRecordLogInterface held by a lazily
 * created singleton. Until setRecordLogInterface is called, or after removeRecordLogInterface,
 * every call does nothing; Exceptions thrown by the installed implementation are caught and
 * printed, never passed to the caller.
 */
package com.heytap.dynamicload.utils.log;

public class RecordLogUtil {

    private IRecordLogInterface mRecordLogInterface = null;

    private RecordLogUtil() {

    }

    public static RecordLogUtil getInstance() {
        return Inner.instance;
    }

    /**
     * Holder class: instance is created when Inner is first initialized, which the first
     * getInstance call triggers, so class loading makes it happen once.
     */
    static class Inner {
        public static RecordLogUtil instance = new RecordLogUtil();
    }

    public void errorLog(String val1, String val2) {
        try {
            if (mRecordLogInterface != null) {
                mRecordLogInterface.recordLog(IRecordLogInterface.LEVEL_ERROR, val1, val2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void infoLog(String val1, String val2) {
        try {
            if (mRecordLogInterface != null) {
                mRecordLogInterface.recordLog(IRecordLogInterface.LEVEL_INFO, val1, val2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeRecordLogInterface() {
        mRecordLogInterface = null;
    }

    public void setRecordLogInterface(IRecordLogInterface recordLogInterface) {
        mRecordLogInterface = recordLogInterface;
    }

    public void uploadLog() {
        try {
            if (mRecordLogInterface != null) {
                mRecordLogInterface.uploadLog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as infoLog and errorLog, but recorded at LEVEL_WARNING (2).
     */
    public void warnLog(String val1, String val2) {
        try {
            if (mRecordLogInterface != null) {
                mRecordLogInterface.recordLog(IRecordLogInterface.LEVEL_WARNING, val1, val2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
