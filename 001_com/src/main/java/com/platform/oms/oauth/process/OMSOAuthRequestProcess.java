package com.platform.oms.oauth.process;

import android.content.Context;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.usercenter.tools.handler.WeakHandler;

/**
 * 授权请求的请求类型的处理
 */
public interface OMSOAuthRequestProcess {
    <RESULT> boolean sendAuthRequest(Context context, OMSOAuthRequest request, WeakHandler<RESULT> handler);
}
