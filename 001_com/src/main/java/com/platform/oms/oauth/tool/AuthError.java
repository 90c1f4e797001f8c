/*
 * Lists the authorization outcomes reported to callers, each pairing a numeric code string with an
 * English message that the getters expose. The codes run from 80081 to 80092, with 80089 unused.
 * ERROR_AUTH_SUCESS stands for a completed authorization despite its ERROR_ prefix.
 */
package com.platform.oms.oauth.tool;

public enum AuthError {
    /**
     * getToken失败
     */
    ERROR_AUTH_GETTOKEN_FAIL("80081", "auth getToken fail"),
    /**
     * 用户拒绝授权
     */
    ERROR_AUTH_REFUSEE("80082", "auth refuse"),
    /**
     * 用户取消授权
     */
    ERROR_AUTH_CANCEL("80083", "auth cancel"),
    /**
     * 登录（强制登录）登录时用户未登录
     */
    ERROR_AUTH_ACCOUNT_UNLOGIN("80084", "auth acccount unlogin"),
    /**
     * 授权完成
     */
    ERROR_AUTH_SUCESS("80085", "auth sucess"),
    /**
     * 网络异常
     */
    ERROR_AUTH_NETWORK("80086", "network error"),
    /**
     * 网络返回数解析异常
     */
    ERROR_AUTH_DATA_EXCEPTION("80087", "auth data parsing exception"),
    /**
     * 未知异常
     */
    ERROR_AUTH_UNKNOWN_ERROR("80088", "unknown error"),
    /**
     * 无效请求参数
     */
    ERROR_AUTH_UNAVAILABLE("80090", "request unavailable"),
    /**
     * 服务器返回数据为空
     */
    ERROR_AUTH_EMPTY_OPERATERESULT("80091", "empty operateResult"),
    /**
     * 获取用户授权信息失败
     */
    ERROR_GET_USER_AUTH_INFO("80092", "get user auth info failure");

    /**
     * Codes are strings, not ints, and each constant has its own value so callers can tell
     * outcomes apart.
     */
    private final String errorCode;
    private final String errorMessage;

    /**
     * Enum constructors are implicitly private, so these eleven constants are the only instances.
     */
    AuthError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
