package com.platform.usercenter.support.net.toolbox;

/**
 * 网络连接失败 (IO 异常)
 */
public class NetworkError extends PerformError {

    /**
     * Keeps needCheckNetStatus true, so the device network state gets checked.
     */
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }
}
