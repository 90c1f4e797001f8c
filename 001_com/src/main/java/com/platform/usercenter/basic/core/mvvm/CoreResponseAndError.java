package com.platform.usercenter.basic.core.mvvm;

/**
 * 带错误附加数据的返回体: error{code, message, errorData}
 */
public class CoreResponseAndError<T, E> {
    /**
     * Defaults to false; error and data may each be null whatever this says.
     */
    public boolean success;
    public T data;
    public ErrorResp<E> error;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public ErrorResp<E> getError() {
        return error;
    }

    /**
     * 错误信息及附加数据
     */
    public static class ErrorResp<E> {
        public int code;
        public String message;
        public E errorData;
    }
}
