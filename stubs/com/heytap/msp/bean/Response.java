// Stand-in for the MSP base SDK's com.heytap.msp.bean.Response: a call's code (0 = success), message and JSON data.
package com.heytap.msp.bean;

public class Response {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
