package com.heytap.uccreditlib.respository.response;

/**
 * 积分接口的返回 {"code":10000,"message":"..","data":{..}}; code 10000 为成功
 */
public class CreditCoreResponse<T> {
    public static final int CODE_SUCCESS = 10000;

    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // Only code 10000 is success. An unset code stays 0 and counts as failure.
        return code == CODE_SUCCESS;
    }
}
