package com.heytap.store.deeplink.interceptor;

import com.heytap.store.deeplink.DeepLinkInterpreter;

/**
 * 拦截器
 */
public interface IInterceptor {
    /**
     * 拦截器是否拦截请求
     *
     * @param deepLinkInterpreter 深链解释器
     * @param interceptorCallback 拦截(onInterrupt)或放行(onContinue)的回调
     */
    void process(DeepLinkInterpreter deepLinkInterpreter, InterceptorCallback interceptorCallback);
}
