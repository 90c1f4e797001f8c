package com.heytap.smarthome.jsbridge.bean;

/**
 * The answer of a synchronous bridge call: {code, data, msg}.
 */
public class SynResultBean<T> {
    /**
     * code stays 0, and data and msg stay null, until their setters are called.
     */
    private int code;
    private T data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
