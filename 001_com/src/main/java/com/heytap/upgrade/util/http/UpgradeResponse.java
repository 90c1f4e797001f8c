/*
 * Holds the result of an upgrade HTTP call: body content, a message, an app-level code and the
 * HTTP status, with constants naming values those codes can take.
 */
package com.heytap.upgrade.util.http;

public class UpgradeResponse {
    public static final int CODE_NO_NEW_DATA = 304;
    public static final int CODE_ERROR = -1;
    public static final int CODE_OK = 0;
    public static final int CODE_NO_DATA = 204;
    public static final int HTTP_STATUSCODE_CODE_NO_NEW_DATA = 304;
    public static final int HTTP_STATUSCODE_NO_DATA = 204;
    public static final int HTTP_STATUSCODE_OK = 200;
    public static final int CODE_SAME_NAME = 2;
    public String content = "";
    public String message = "";
    /**
     * Starts at CODE_ERROR (-1), with statusCode at 0, so an object nobody fills in reads as a
     * failure with no HTTP status.
     */
    public int code = -1;
    public int statusCode = 0;

    @Override
    public String toString() {
        return "UpgradeResponse{" +
                "content='" + content + '\'' +
                ", message='" + message + '\'' +
                ", code=" + code +
                ", statusCode=" + statusCode +
                '}';
    }
}
