package com.platform.oms.net.commontype;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * OMS 接口的通用返回 {"success":..,"data":{..},"error":{"code":..,"message":..}}; data 由子类解析
 */
public abstract class CommonResponse<T> {
    public boolean success;
    public T data;
    public ErrorResp error;

    protected abstract T parserData(String jsonData);

    public boolean isSuccess() {
        return success;
    }

    /**
     * Fills this object and returns it. Null for null bytes or text that is not JSON, so callers
     * must check for null before isSuccess.
     */
    public CommonResponse<T> parseNetworkResponse(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            success = json.optBoolean("success");
            // A missing or JSON-null data leaves data as it was; otherwise the subclass gets the
            // raw JSON text.
            if (json.has("data") && !json.isNull("data")) {
                data = parserData(json.optString("data"));
            }
            // error stays null when absent; a missing code or message becomes "".
            JSONObject err = json.optJSONObject("error");
            if (err != null) {
                error = new ErrorResp(err.optString("code"), err.optString("message"));
            }
            return this;
        } catch (Exception e) {
            return null;
        }
    }

    public static class ErrorResp {
        public String code;
        public String message;

        public ErrorResp(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
