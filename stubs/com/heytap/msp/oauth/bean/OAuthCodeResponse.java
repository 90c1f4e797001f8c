// Stand-in for the MSP OAuth SDK's com.heytap.msp.oauth.bean.OAuthCodeResponse.
package com.heytap.msp.oauth.bean;

public class OAuthCodeResponse {
    private String code;
    private String requestTag;
    private String processSessionId;

    public OAuthCodeResponse() {
    }

    public OAuthCodeResponse(String code, String requestTag) {
        this.code = code;
        this.requestTag = requestTag;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getRequestTag() { return requestTag; }
    public void setRequestTag(String requestTag) { this.requestTag = requestTag; }
    public String getProcessSessionId() { return processSessionId; }
}
