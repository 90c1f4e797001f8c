package com.heytap.dynamicload.utils.log;

/**
 * Logging sink installed through RecordLogUtil.setRecordLogInterface. The level passed to
 * recordLog is one of these constants: 1 info, 2 warning, 3 error.
 */
public interface IRecordLogInterface {

    int LEVEL_INFO = 1;
    int LEVEL_WARNING = 2;
    int LEVEL_ERROR = 3;

    /**
     * 记录用户操作日志
     * @param level      log级别：有LEVEL_INFO，LEVEL_WARNING，LEVEL_ERROR
     * @param extraStr1  额外扩展字段1
     * @param extraStr2  额外扩展字段2
     */
    void recordLog(int level, String extraStr1, String extraStr2);

    /**
     * 上传用户操作日志
     */
    void uploadLog();
}
