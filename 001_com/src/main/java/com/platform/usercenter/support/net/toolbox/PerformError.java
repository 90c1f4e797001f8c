package com.platform.usercenter.support.net.toolbox;

/**
 * 请求失败: 网络异常或服务端返回错误; needCheckNetStatus 为 true 时按网络状态提示
 */
public class PerformError extends Exception {
    public final NetworkResponse networkResponse;
    /**
     * Defaults to true. ParseError and NetWorkStatusError set it to false.
     */
    public boolean needCheckNetStatus = true;

    public PerformError() {
        networkResponse = null;
    }

    public PerformError(NetworkResponse response) {
        // networkResponse is null for every other constructor.
        networkResponse = response;
    }

    public PerformError(String message) {
        super(message);
        networkResponse = null;
    }

    public PerformError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
