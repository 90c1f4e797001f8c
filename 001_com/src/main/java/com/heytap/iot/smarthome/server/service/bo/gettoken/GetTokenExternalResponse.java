package com.heytap.iot.smarthome.server.service.bo.gettoken;

import com.heytap.iot.smarthome.server.service.bo.BaseResponse;

/**
 * An access token for an external client, and when it takes effect.
 */
public class GetTokenExternalResponse extends BaseResponse {

    private TokenData data;

    public TokenData getData() {
        return data;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    /**
     * The token and its start time together; check data for null first, since an answer without
     * data leaves it unset.
     */
    public static class TokenData {
        private String accessToken;
        /**
         * Defaults to 0 when the answer omits it.
         */
        private long effectiveAt;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public long getEffectiveAt() {
            return effectiveAt;
        }

        public void setEffectiveAt(long effectiveAt) {
            this.effectiveAt = effectiveAt;
        }
    }
}
