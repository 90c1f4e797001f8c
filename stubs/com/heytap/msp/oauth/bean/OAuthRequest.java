// Stand-in for the MSP OAuth SDK's com.heytap.msp.oauth.bean.OAuthRequest.
package com.heytap.msp.oauth.bean;

public class OAuthRequest {
    private String appId;
    private String requestTag;
    private String scope;
    private String display;
    private String appType;
    private String prompt;
    private String token;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getRequestTag() { return requestTag; }
    public void setRequestTag(String requestTag) { this.requestTag = requestTag; }
    public String getScope() { return scope; }
    public void setScope(String scope) { this.scope = scope; }
    public String getDisplay() { return display; }
    public void setDisplay(String display) { this.display = display; }
    public String getAppType() { return appType; }
    public void setAppType(String appType) { this.appType = appType; }
    public String getPrompt() { return prompt; }
    public void setPrompt(String prompt) { this.prompt = prompt; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
