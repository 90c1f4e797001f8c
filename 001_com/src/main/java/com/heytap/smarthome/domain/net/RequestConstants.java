/*
 * Holds string keys for a request's URL, body and header, and for a header-token flag; no
 * behavior.
 */
package com.heytap.smarthome.domain.net;

public class RequestConstants {


    public static final String KEY_NEED_TOKEN_IN_HEADER="need_token_in_header";

    public static final String KEY_URL = "url";
    public static final String KEY_BODY = "body";
    public static final String KEY_HEADER="header";

}
