// Stand-in for the MSP SDK's com.heytap.msp.bean.BizResponse (code 0 = success, plus the answer).
package com.heytap.msp.bean;

public class BizResponse<T> {
    private int code;
    private String message;
    private T response;

    public BizResponse() {
    }

    public BizResponse(int code, String message, T response) {
        this.code = code;
        this.message = message;
        this.response = response;
    }

    public static <T> BizResponse<T> success(T response) {
        return new BizResponse<>(0, "success", response);
    }

    public static <T> BizResponse<T> fail(int code, String message) {
        return new BizResponse<>(code, message, null);
    }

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

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
