// Stand-in for the MSP OAuth SDK's com.heytap.msp.oauth.bean.OAuthCodeResponse.
package com.heytap.msp.oauth.bean;

public class OAuthCodeResponse {
    private String code;
    private String requestTag;
    private String processSessionId;
    private String redirect_uri;
    private String decisionUri;
    private String protocolUrl;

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
    public void setProcessSessionId(String processSessionId) { this.processSessionId = processSessionId; }
    public void setRedirect_uri(String redirectUri) { this.redirect_uri = redirectUri; }
    public void setDecisionUri(String decisionUri) { this.decisionUri = decisionUri; }
    public void setProtocolUrl(String protocolUrl) { this.protocolUrl = protocolUrl; }
}
