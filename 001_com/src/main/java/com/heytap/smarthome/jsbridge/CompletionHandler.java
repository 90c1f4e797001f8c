/*
 * Callback through which a plugin sends asynchronous progress and final results back.
 */
package com.heytap.smarthome.jsbridge;

import com.heytap.smarthome.jsbridge.bean.AsynResultBean;

/**
 * 功能描述 异步调用回调 <br>
 */

public interface CompletionHandler {

    void complete(AsynResultBean result);

    void complete();

    void setProgressData(AsynResultBean value);
}
