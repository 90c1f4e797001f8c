/*
 * Holds a shared message string for unusable OAuth request parameters.
 */
package com.heytap.msp.oauth.error;

public interface OAuthErrorInfo {

    String OAUTH_REQUEST_PARAMS_ERROR = "OAuth request params unavailable";
}
