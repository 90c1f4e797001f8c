/*
 * Handles an authorization request that has no authenticationToken by forcing page display and
 * opening OMSOAuthPreLoadActivity, passing the request and a Messenger that wraps the caller's
 * handler. If a token is present, it does nothing and returns false to show it did not take the
 * request.
 */
package com.platform.oms.oauth.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.text.TextUtils;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthPreLoadActivity;
import com.platform.oms.oauth.tool.OMSOAuthConstant;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 没有authenticationToken时的处理，以page方式打开预加载页
 */
public class OMSOAuthCodeNoTokenRequest implements OMSOAuthRequestProcess {
    private static final String TAG = "OMSOAuthCodeRequest";

    @Override
    public <RESULT> boolean sendAuthRequest(Context context, OMSOAuthRequest request, WeakHandler<RESULT> handler) {
        UCLogUtil.i(TAG, "OMSOAuthCodeNoTokenRequest.sendAuthRequest");
        // Both a null token and an empty token count as absent, so only a non-empty token makes
        // this processor decline.
        if (!TextUtils.isEmpty(request.authenticationToken)) {
            return false;
        }
        // This changes the caller's own request object before it goes into the Intent, so the
        // activity always sees display "page".
        request.display = OMSOAuthConstant.DISPLAY_TYPE_PAGE;
        Intent intent = new Intent(context, OMSOAuthPreLoadActivity.class);
        intent.putExtra(OMSOAuthConstant.KEY_EXTRA_AUTH_REQUET_ENTITY, request);
        // Messages sent to this Messenger are delivered to the caller's handler, which is how the
        // result gets back.
        intent.putExtra(OMSOAuthConstant.KEY_EXYRA_THIRDPART_MESSENGER, new Messenger(handler));
        // Starting an activity from a non-Activity context, such as an Application or Service,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
