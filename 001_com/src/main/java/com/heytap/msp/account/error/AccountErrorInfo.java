/*
 * String messages for account results. Most report success, some name failures, and several share
 * their names with the codes in AccountErrorCode.
 */
package com.heytap.msp.account.error;

/**
 * desc  开放接口错误信息
 */

public class AccountErrorInfo {

    /**
     * Success messages, one for each account query or action.
     */
    public static final String ACCOUNT_GET_ACCOUNT_ENTITY = "get accountEntity success";
    public static final String ACCOUNT_GET_ACCOUNT_NAME = "get accountName success";
    public static final String ACCOUNT_LOGIN_SUCCESS = "account login success";
    public static final String ACCOUNT_LOGIN_FAIL = "account login fail";
    public static final String ACCOUNT_LOGOUT_SUCCESS = "account logout success";
    public static final String ACCOUNT_IS_LOGIN_SUCCESS = "account isLogin success";
    public static final String ACCOUNT_IS_SUPPORT_ACCOUNT_COUNTRY_SUCCESS = "account isSupportAccountCountry success";
    public static final String ACCOUNT_REQ_ACCOUNT_COUNTRY = "request accountCountry success";
    public static final String ACCOUNT_GET_USERNAME = "get userName success";
    /**
     * Reported when no logged-in account exists, which is not the same as a failed login attempt.
     */
    public static final String ACCOUNT_NO_LOGIN = "login no exists";

    /**
     * Failure texts follow, several of them named like the AccountErrorCode constants, for example
     * ACCOUNT_TOKEN_IS_NULL and ERROR_ACCOUNT_TOKEN_IS_NULL.
     */
    public static final String ACCOUNT_RESPONSE_INCORRECT = "account response incorrect";
    public static final String ACCOUNT_GET_TOKEN_SUCCESS = "account get token success";
    public static final String ACCOUNT_TOKEN_IS_NULL = "account token is null";
    public static final String ACCOUNT_TOKEN_REFRESH_SUCCESS = "account token refresh success";
    public static final String ACCOUNT_TOKEN_REFRESH_FAIL = "account token refresh fail";
    public static final String ACCOUNT_CANCEL_TOKEN_REFRESH = "account cancel token refresh";
    public static final String ACCOUNT_GET_USER_INFO_SUCCESS = "account get user info success";
    public static final String ACCOUNT_GET_USER_INFO_FAIL = "account get userInfo fail";

    /**
     * Unlike its neighbours, this message keeps the ERROR_ prefix of its matching code constant.
     */
    public static final String ERROR_ACCOUNT_RESPONSE_IS_NULL="account response is NULL";  // account返回值为NULL

    /**
     * Generic success text, used where no specific message applies.
     */
    public static final String SUCCESS = "success";  //成功状态

}
