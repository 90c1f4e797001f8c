/*
 * Serializable bean with three strings: the session id, the scope and the request tag.
 * OAuthOperation.directAuth reads all three to build its account-side request.
 */
package com.heytap.msp.oauth.bean;

import java.io.Serializable;

public class OAuthDirectRequest implements Serializable {
    String processSessionId;
    String scope;
    String requestTag;

    /**
     * Leaves all three fields null, so the setters must fill them before directAuth reads them.
     */
    public OAuthDirectRequest() {
    }

    public String getProcessSessionId() {
        return this.processSessionId;
    }

    public String getRequestTag() {
        return this.requestTag;
    }

    public String getScope() {
        return this.scope;
    }

    public void setProcessSessionId(String processSessionId) {
        this.processSessionId = processSessionId;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Stores the arguments unchanged; null is accepted for any of them.
     */
    public OAuthDirectRequest(String processSessionId, String scope, String requestTag) {
        this.processSessionId = processSessionId;
        this.scope = scope;
        this.requestTag = requestTag;
    }
}
