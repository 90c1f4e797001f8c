/*
 * Response for the account authorization query: a BaseResponse subclass whose AccountAuthInfo
 * payload and its own message string are read and written through plain getter and setter pairs,
 * with no checks or defaults.
 */
package com.heytap.smarthome.network.application.bo.response.me;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.AccountAuthInfo;

/**
 * 账号授权查询
 */
public class AccountAuthInfoResponse extends BaseResponse {
    private AccountAuthInfo data;
    private String message;

    public AccountAuthInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(AccountAuthInfo data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
