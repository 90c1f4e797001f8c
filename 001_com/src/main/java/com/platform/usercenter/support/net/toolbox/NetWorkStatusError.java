package com.platform.usercenter.support.net.toolbox;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.utils.NoNetworkUtil;

/**
 * 带网络状态码的失败 (NoNetworkUtil.NET_STATUS_*): 0 飞行模式, 1 无网络, 2 需认证, 3 连接失败
 */
public class NetWorkStatusError extends PerformError {
    public final int netError;

    public NetWorkStatusError(int netError, NetworkResponse response) {
        super(response);
        this.netError = netError;
        // The status is already resolved, so this error is not checked again.
        this.needCheckNetStatus = false;
    }

    /** 按设备的网络状态换成 NetWorkStatusError; 网络正常时原样返回 */
    public static PerformError customNetWorkError(String url, PerformError error) {
        // Without an application context the status cannot be read, so the error passes through
        // unchanged.
        if (BaseApp.mContext == null) {
            return error;
        }
        int status = NoNetworkUtil.getDeviceNetStatus(BaseApp.mContext);
        if (status == NoNetworkUtil.NET_STATUS_OK) {
            return error;
        }
        // Keeps the original HTTP response if there was one. A null error gives a null response.
        return new NetWorkStatusError(status, error == null ? null : error.networkResponse);
    }
}
