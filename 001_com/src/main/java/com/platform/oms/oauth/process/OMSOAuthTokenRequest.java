/*
 * Handles requests whose trimmed scope is exactly "openid", or whose responseType is "token", by
 * starting OMSOAuthPreLoadService instead of an activity. It passes the request and a Messenger
 * that wraps the caller's handler.
 */
package com.platform.oms.oauth.process;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthPreLoadService;
import com.platform.oms.oauth.tool.OMSOAuthConstant;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 有accestoken和openid的处理
 * responseType=token || scope为openid
 */
public class OMSOAuthTokenRequest implements OMSOAuthRequestProcess {
    private static final String TAG = "OMSOAuthTokenRequest";

    @Override
    public <RESULT> boolean sendAuthRequest(Context context, OMSOAuthRequest request, WeakHandler<RESULT> handler) {
        // Scope must be "openid" alone after trimming, so "openid profile" with responseType
        // "code" returns false. responseType is compared case-sensitively, and a null scope throws
        // NullPointerException.
        if (!OMSOAuthConstant.VALUES_AUTH_SCOPE.equals(request.scope.trim()) && !OMSOAuthConstant.OAUTH_RESPONSE_TYPE_TOKEN.equals(request.responseType)) {
            return false;
        }
        UCLogUtil.d(TAG, "OMSOAuthTokenRequest.sendAuthRequest");
        Intent intent = new Intent(context, OMSOAuthPreLoadService.class);
        intent.putExtra(OMSOAuthConstant.KEY_EXTRA_AUTH_REQUET_ENTITY, request);
        intent.putExtra(OMSOAuthConstant.KEY_EXYRA_THIRDPART_MESSENGER, new Messenger(handler));
        // Starting a service needs no task flag, so any Context works here.
        context.startService(intent);
        return true;
    }
}
