package com.platform.usercenter.support.net;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * 用户中心接口的通用返回: {"success":true,"data":{...}} 或 {"success":false,"error":{"code":"..","message":".."}}
 */
public class CommonResponse<T> {

    public boolean success;
    public T data;
    public ErrorResp error;

    /**
     * Any parse failure gives null instead of throwing, so callers must null-check the result.
     * Pass a full TypeToken type so that data gets its real class.
     */
    public static <T> CommonResponse<T> fromJson(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** 不关心 data 的返回 (只看 success 与 error) */
    public static <T> CommonResponse<T> fromJson(String json) {
        // The raw class erases T, so Gson fills data with generic maps or lists. Use this only
        // when success and error are read.
        return fromJson(json, CommonResponse.class);
    }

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

    /** 错误码(成功时为空) */
    public String getCode() {
        return error == null ? null : error.code;
    }

    public String getMessage() {
        return error == null ? null : error.message;
    }

    /**
     * 错误信息
     */
    public static class ErrorResp {
        @SerializedName("code")
        public String code;
        @SerializedName("message")
        public String message;

        public ErrorResp() {
        }

        public ErrorResp(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
