/*
 * Integer error codes for account operations, numbered in one block from 21001 to 21007.
 */
package com.heytap.msp.account.error;

import androidx.annotation.Keep;

import com.heytap.msp.result.BaseErrorCode;

@Keep
public class AccountErrorCode extends BaseErrorCode {

    public static final int ERROR_ACCOUNT_RESPONSE_INCORRECT = 21001;   // 账号返回值出错
    public static final int ERROR_ACCOUNT_LOGIN_FAIL = 21002;           // 账号登陆失败
    public static final int ERROR_ACCOUNT_TOKEN_REFRESH_FAIL = 21003;   // 账号token刷新失败
    public static final int ERROR_ACCOUNT_CANCEL_TOKEN_REFRESH = 21004; // 账号token取消刷新
    public static final int ERROR_ACCOUNT_GET_USER_INFO_FAIL = 21005;   // 账号获取用户信息fail

    public static final int ERROR_ACCOUNT_TOKEN_IS_NULL = 21006;        // 账号token为空
    public static final int ERROR_ACCOUNT_RESPONSE_IS_NULL = 21007;     // 账号返回值为NULL

}
