/*
 * Generic result holder with a success flag, a payload and a message; the success factories
 * default the message to "success", and the failure factories leave data null.
 */
package com.platform.usercenter.uws.core;

public class UwsCommonResponse<T> {
    public T data;

    public String msg;

    public boolean success;

    public UwsCommonResponse() {

    }

    public UwsCommonResponse(boolean success, T data, String msg) {
        this.data = data;
        this.msg = msg;
        this.success = success;
    }


    public static <T> UwsCommonResponse<T> successCreate(T data, String msg) {
        return new UwsCommonResponse<>(true, data, msg);
    }

    public static <T> UwsCommonResponse<T> successCreate(T data) {
        return new UwsCommonResponse<>(true, data, "success");
    }

    /**
     * Returns a raw type so callers can assign it to a response of any payload type.
     */
    public static UwsCommonResponse fail() {
        return new UwsCommonResponse(false, null, "fail");
    }

    public static UwsCommonResponse fail(String msg) {
        return new UwsCommonResponse(false, null, msg);
    }

}
