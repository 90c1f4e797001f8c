package com.platform.usercenter.basic.core.mvvm;

/**
 * 账号服务接口的返回体: success + data, 或 error{code, message}
 */
public class CoreResponse<T> {
    public boolean success;
    public int code;
    public String message;
    public T data;
    public ErrorResp error;

    /**
     * code stays 0 and error stays null.
     */
    public static <T> CoreResponse<T> success(T data) {
        CoreResponse<T> response = new CoreResponse<>();
        response.success = true;
        response.data = data;
        return response;
    }

    /**
     * Sets both the top-level fields and error, so getCode and getMessage agree either way.
     */
    public static <T> CoreResponse<T> error(int code, String message, T data) {
        CoreResponse<T> response = new CoreResponse<>();
        response.success = false;
        response.code = code;
        response.message = message;
        response.data = data;
        response.error = new ErrorResp(code, message);
        return response;
    }

    /**
     * Reads only the flag, not code or error.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public ErrorResp getError() {
        return error;
    }

    /**
     * When error is present, its code wins over the top-level code; getMessage works the same way.
     */
    public int getCode() {
        return error != null ? error.code : code;
    }

    public String getMessage() {
        return error != null ? error.message : message;
    }

    /**
     * 错误信息
     */
    public static class ErrorResp {
        public int code;
        public String message;

        public ErrorResp() {
        }

        public ErrorResp(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
