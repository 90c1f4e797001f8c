package com.platform.oms.bean;

/**
 * 授权接口的返回: 需要用户确认时给出确认页(decisionUri + processSessionId), 否则直接给出 code 或 token
 */
public class OMSOAuthResult {
    public String decisionUri;
    public String processSessionId;
    public String protocolUri;
    public String code;
    public String redirect_uri;
    public String access_token;
    public String token_type;
    public long expires_in;
    public String scope;
    public String id_token;
    /**
     * Extra details when the authorization failed, apart from the code or token fields.
     */
    public OMSOAuthError omsoAuthError;

    /**
     * 授权失败时的附加信息
     */
    public static class OMSOAuthError {
        public String redirectUrl;
        public String errorMsg;
    }
}
