/*
 * Holds the outcome of an upgrade HTTP call: the body, an error message, a result code and the raw
 * HTTP status. Since code starts at -1, the value of CODE_ERROR, and statusCode starts at 0, an
 * object that is never filled in reads as a failure with no status.
 */
package com.heytap.instant.upgrade.util.http;

/**
 * Description:升级返回
 */
public class UpgradeResponse {
    public static final int CODE_OK = 0;
    public static final int CODE_NO_DATA = 204;
    public static final int CODE_NO_NEW_DATA = 304;
    public static final int CODE_ERROR = -1;
    /**
     * 存在同名的升级包
     **/
    public static final int CODE_SAME_NAME = 2;
    /**
     * No-data and not-modified use the same numbers as CODE_NO_DATA and CODE_NO_NEW_DATA, but
     * success differs: HTTP 200 against result code 0.
     */
    public static final int HTTP_STATUSCODE_OK = 200;
    public static final int HTTP_STATUSCODE_NO_DATA = 204;
    public static final int HTTP_STATUSCODE_CODE_NO_NEW_DATA = 304;

    /**
     * 返回响应内容
     */
    public String content = "";
    /**
     * 异常消息
     */
    public String message = "";
    /**
     * 返回相应信息
     * -1   出现异常
     * 0    连接成功
     * 204  无数据
     * 304  已是最新数据
     */
    public int code = -1;
    /**
     * http返回状态码
     *  200   成功
     *  204   无数据
     *  304   无相应数据
     */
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
