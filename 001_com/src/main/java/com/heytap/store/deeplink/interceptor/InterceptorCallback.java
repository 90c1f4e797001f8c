package com.heytap.store.deeplink.interceptor;

import com.heytap.store.deeplink.DeepLinkInterpreter;

/**
 * 拦截器of simple 失败或者成功
 *
 */
public interface InterceptorCallback {
    /**
     * 拦截器鉴定不通过
     * @param deepLinkInterpreter
     */
    void onInterrupt(DeepLinkInterpreter deepLinkInterpreter);

    /**
     * 拦截器鉴定完成，可继续执行目标地址
     * @param deepLinkInterpreter
     */
    void onContinue(DeepLinkInterpreter deepLinkInterpreter);
}
