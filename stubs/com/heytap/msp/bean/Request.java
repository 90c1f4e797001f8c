// Stand-in for the MSP base SDK's com.heytap.msp.bean.Request: one business call (the caller's request) and
// the callback its answer goes to (BaseSdkAgent.notifyInnerCallback).
package com.heytap.msp.bean;

import com.heytap.msp.sdk.base.callback.Callback;

public class Request {
    private final BizRequest bizRequest;
    private final Class<?> resultClass;
    private final Callback<BizResponse<Object>> callback;

    @SuppressWarnings("unchecked")
    public <T> Request(Object originalRequest, Class<T> resultClass, Callback<BizResponse<T>> callback) {
        this.bizRequest = new BizRequest(originalRequest);
        this.resultClass = resultClass;
        this.callback = (Callback<BizResponse<Object>>) (Callback<?>) callback;
    }

    public BizRequest getBizRequest() {
        return bizRequest;
    }

    public Class<?> getResultClass() {
        return resultClass;
    }

    public Callback<BizResponse<Object>> getCallback() {
        return callback;
    }
}
