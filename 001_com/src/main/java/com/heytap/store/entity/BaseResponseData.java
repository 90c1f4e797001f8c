package com.heytap.store.entity;

/** The JSON envelope of the store server's answers: code (200 ok, 403 signed out), message and data. */
public class BaseResponseData<T> implements IBean {
    public int code;
    public String errorMessage;
    public T data;

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
