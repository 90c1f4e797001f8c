package com.platform.usercenter.basic.core.mvvm;

import java.io.IOException;

import retrofit2.Response;

/**
 * 一次网络请求的结果: HTTP 码、返回体(成功时)或错误信息
 */
public class ApiResponse<T> {
    public static final int SUCCESS = 200;
    /** 网络失败(无 HTTP 码) */
    public static final int NETWORK_ERROR = -1;

    public final int code;
    public final T body;
    public final String message;

    public ApiResponse(Throwable error) {
        code = NETWORK_ERROR;
        body = null;
        // A throwable without a message yields the text "null", not null.
        message = error == null ? "" : String.valueOf(error.getMessage());
    }

    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            message = null;
        } else {
            body = null;
            String errorMessage = null;
            if (response.errorBody() != null) {
                try {
                    // string() reads the error body once; a blank body falls back to the HTTP
                    // reason phrase.
                    errorMessage = response.errorBody().string();
                } catch (IOException ignore) {
                    // keep the HTTP message
                }
            }
            message = errorMessage == null || errorMessage.trim().isEmpty() ? response.message() : errorMessage;
        }
    }

    public boolean isSuccessful() {
        // Any 2xx counts, e.g. 204 passes, while 304 and NETWORK_ERROR fail.
        return code >= SUCCESS && code < 300;
    }
}
