/*
 * Callback for an upload's outcome: a check message on success, or an error code and text on
 * failure.
 */
package com.qualevel.statistic.uploader;

import com.qualevel.statistic.bean.EventCheckMessage;

/**
 * 上报回调
 */
public interface StatisticUpLoadListener {

    void upLoadSuccess(EventCheckMessage eventCheckMessage);

    void upLoadFail(int errorCode, String msg);
}
