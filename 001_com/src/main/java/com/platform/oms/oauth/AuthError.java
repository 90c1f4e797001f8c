/*
 * Fixed set of OAuth outcomes that are reported back to the caller. Each one pairs a
 * numeric-looking string code with a short English message, and the auth activities pass both
 * values to the fail callback.
 */
package com.platform.oms.oauth;

public enum AuthError {

    /*****获取authToken异常****/
    ERROR_AUTH_GETTOKEN_FAIL("80081", "auth getToken fail"),
    /*****用户拒绝授权****/
    ERROR_AUTH_REFUSEE("80082", "auth refuse"),
    /*****用户取消授权****/
    ERROR_AUTH_CANCEL("80083", "auth cancel"),
    /*****oms未登录，跳转登录有异常***/
    ERROR_AUTH_ACCOUNT_UNLOGIN("80084", "auth acccount unlogin"),
    /*****登录成功***/
    ERROR_AUTH_SUCESS("80085", "auth sucess"),
    /*****网络异常****/
    ERROR_AUTH_NETWORK("80086", "network error"),
    /*****服务器返回值异常****/
    ERROR_AUTH_DATA_EXCEPTION("80087", "auth data parsing exception"),
    /*****未知异常****/
    ERROR_AUTH_UNKNOWN_ERROR("80088", "unknown error"),
    /*****请求不可用****/
    ERROR_AUTH_UNAVAILABLE("80090", "request unavailable"),
    /*****授权结果为空****/
    ERROR_AUTH_EMPTY_OPERATERESULT("80091", "empty operateResult");

    /**
     * Held as a String, so it reaches the callback as text, e.g. "80090" for
     * ERROR_AUTH_UNAVAILABLE. Both fields are set only by the constructor.
     */
    private String errorCode;
    private String errorMessage;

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
