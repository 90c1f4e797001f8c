package com.platform.usercenter.support.net.toolbox;

/**
 * 服务端返回无法解析 (如解密失败)
 */
public class ParseError extends PerformError {

    public ParseError(NetworkResponse response) {
        super(response);
        // The reply did arrive, so the network state is not worth checking.
        this.needCheckNetStatus = false;
    }
}
