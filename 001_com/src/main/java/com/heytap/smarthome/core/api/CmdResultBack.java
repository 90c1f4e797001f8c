/*
 * Callback that a command reports through: progress data, plus completion with or without a
 * result.
 */
package com.heytap.smarthome.core.api;

import com.heytap.smarthome.jsbridge.bean.AsynResultBean;

public interface CmdResultBack {
    void setProgressData(AsynResultBean asynResultBean);
    void complete();
    void complete(AsynResultBean asynResultBean);
}
