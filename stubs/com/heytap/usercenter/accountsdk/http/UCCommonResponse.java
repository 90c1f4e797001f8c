// Stand-in for the account SDK's com.heytap.usercenter.accountsdk.http.UCCommonResponse: the account server's answer
// {success, data, error{code, message}}; the caller reads data with parserData.
package com.heytap.usercenter.accountsdk.http;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public abstract class UCCommonResponse<T> {
    public boolean success;
    public T data;
    public ErrorResp error;

    public static class ErrorResp {
        public String code;
        public String message;
    }

    public abstract T parserData(JSONObject jsonData);

    public boolean isSuccess() {
        return success;
    }

    public UCCommonResponse<T> parseNetworkResponse(byte[] body) {
        try {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            success = json.optBoolean("success");
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                data = parserData(dataJson);
            }
            JSONObject errorJson = json.optJSONObject("error");
            if (errorJson != null) {
                error = new ErrorResp();
                error.code = errorJson.optString("code");
                error.message = errorJson.optString("message");
            }
        } catch (Exception e) {
            success = false;
        }
        return this;
    }
}
