/*
 * Plain holder for the authorization call's result: an authorization code, a redirect URI, an
 * access token with its type and expiry, the granted scope, and an id token. Every field is a
 * String, including expires_in, so any numeric use of the expiry needs its own parsing. The object
 * is the payload type of AuthRemoteDataSource.auth and authFromH5.
 */
package com.platform.oms.bean.response;

import org.jetbrains.annotations.NotNull;

public class OMSUserAuthResponse {

    /**
     * code
     */
    public String code;

    /**
     * redirect_uri
     */
    public String redirect_uri;

    /**
     * access_token
     */
    public String access_token;

    /**
     * token_type
     */
    public String token_type;

    /**
     * expires_in
     */
    public String expires_in;

    /**
     * scope
     */
    public String scope;

    /**
     * id_token
     */
    public String id_token;

    @NotNull
    @Override
    public String toString() {
        return "OMSUserAuthResponse{" +
                "code='" + code + '\'' +
                ", redirect_uri='" + redirect_uri + '\'' +
                ", access_token='" + access_token + '\'' +
                ", token_type='" + token_type + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", scope='" + scope + '\'' +
                ", id_token='" + id_token + '\'' +
                '}';
    }
}
