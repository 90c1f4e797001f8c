/*
 * Opens OMSOAuthPreLoadActivity for any request without checking it, passing the request and a
 * Messenger around the caller's handler, and always reports the request as handled.
 */
package com.platform.oms.oauth.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthPreLoadActivity;
import com.platform.oms.oauth.tool.OMSOAuthConstant;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 打开预加载页处理授权请求
 */
public class OMSOAuthCodeRequest implements OMSOAuthRequestProcess {
    private static final String TAG = "OMSOAuthCodeRequest";

    @Override
    public <RESULT> boolean sendAuthRequest(Context context, OMSOAuthRequest request, WeakHandler<RESULT> handler) {
        UCLogUtil.d(TAG, "OMSOAuthCodeRequest.sendAuthRequest");
        Intent intent = new Intent(context, OMSOAuthPreLoadActivity.class);
        intent.putExtra(OMSOAuthConstant.KEY_EXTRA_AUTH_REQUET_ENTITY, request);
        intent.putExtra(OMSOAuthConstant.KEY_EXYRA_THIRDPART_MESSENGER, new Messenger(handler));
        // A context that is not an Activity has no task to join, so the new activity must be
        // started in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Returns as soon as the activity is started; the outcome arrives later through the
        // Messenger.
        return true;
    }
}
