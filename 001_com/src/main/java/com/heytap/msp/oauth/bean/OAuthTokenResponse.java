package com.heytap.msp.oauth.bean;

/**
 * 授权 token 的结果 (implicit grant): access token, or the decision page to open first
 */
public class OAuthTokenResponse {
    /**
     * Set for a granted token; when a decision page must be opened first, decisionUri is set
     * instead.
     */
    private String accessToken;
    /**
     * Lifetime of the access token as the answer gives it; 0 until set.
     */
    private long expiresIn;
    private String idToken;
    private String redirectUri;
    private String scope;
    private String tokenType;
    /**
     * The page to open before a token can be given.
     */
    private String decisionUri;
    private String protocolUrl;
    private String processSessionId;
    private String requestTag;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setDecisionUri(String decisionUri) {
        this.decisionUri = decisionUri;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public void setProcessSessionId(String processSessionId) {
        this.processSessionId = processSessionId;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }
}
