package com.heytap.accountsdk.net.security.callback;

import okhttp3.Response;

/**
 * 账号 SDK 网络请求回调: 把响应解析为 T
 */
public abstract class Callback<T> {

    /**
     * Exceptions from parsing are thrown to the caller.
     */
    public abstract T parseNetworkResponse(Response response, String tag) throws Exception;
}
