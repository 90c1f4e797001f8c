// Stand-in for the MSP base SDK's com.heytap.msp.bean.BizRequest: the caller's own request object.
package com.heytap.msp.bean;

public class BizRequest {
    private final Object originalRequest;

    public BizRequest(Object originalRequest) {
        this.originalRequest = originalRequest;
    }

    public Object getOriginalRequest() {
        return originalRequest;
    }
}
