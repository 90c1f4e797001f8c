/*
 * Full-page web activity that runs the OAuth consent page and reports the outcome to a remote
 * caller. It reads the request and a reply Messenger from the launching Intent and rejects an
 * unusable request at once. It then waits for the page's finish event (message 606) from its own
 * WebView and sends a code, token or failure result through OMSOAuthResponse. Each path that sends
 * a reply also finishes the activity.
 */
package com.platform.oms.oauth;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthResponse;
import com.platform.oms.ui.LoadingWebActivity;
import com.platform.oms.ui.js.JSCommondMethod;
import com.platform.oms.oauth.tool.AuthCheck;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.oms.oauth.tool.OMSOAuthConstant;

public class OMSOAuthActivity extends LoadingWebActivity {
    private static final String TAG = OMSOAuthActivity.class.getSimpleName();

    /**
     * Null when the Intent lacks the extra. sendFailMsg handles that case, but onAuthSuccess
     * assumes the request is present.
     */
    private OMSOAuthRequest mAuthRequest;
    /**
     * Messenger supplied by the caller; every success and failure callback goes through it.
     */
    private Messenger mRemoteReqMessenger;


    private void initData() {
        mAuthRequest = getIntent().getParcelableExtra(OMSOAuthConstant.KEY_EXTRA_AUTH_REQUET_ENTITY);
        mRemoteReqMessenger = getIntent().getParcelableExtra(OMSOAuthConstant.KEY_EXYRA_THIRDPART_MESSENGER);
        // A rejected request is reported as ERROR_AUTH_GETTOKEN_FAIL (80081), and sendFailMsg then
        // finishes the activity.
        if (AuthCheck.isUnavailable(mAuthRequest)) {
            // 请求参数不合法，直接返回
            sendFailMsg(AuthError.ERROR_AUTH_GETTOKEN_FAIL);
        }
    }

    private void onAuthSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            sendFailMsg(AuthError.ERROR_AUTH_EMPTY_OPERATERESULT);
            return;
        }

        // Case-sensitive, so only exactly "code" is parsed as a code result. Every other
        // responseType is parsed as a token result.
        if (TextUtils.equals(OMSOAuthConstant.OAUTH_RESPONSE_TYPE_CODE, mAuthRequest.responseType)) {
            OMSOAuthResponse.OMSAuthCodeResult codeResult = OMSOAuthResponse.OMSAuthCodeResult.fromJson(result);
            OMSOAuthResponse.sendAuthSuccessCallback(codeResult, verifyRequestTag(mAuthRequest.requestTag), mRemoteReqMessenger);
        } else {
            OMSOAuthResponse.OMSAuthTokenResult tokenResult = OMSOAuthResponse.OMSAuthTokenResult.fromJson(result);
            OMSOAuthResponse.sendAuthSuccessCallback(tokenResult, verifyRequestTag(mAuthRequest.requestTag), mRemoteReqMessenger);
        }

    }

    private void sendFailMsg(AuthError error) {
        // A missing request or tag gives an empty tag rather than null, so failures can be
        // reported before any request has been read.
        String requestTag = mAuthRequest == null ? null : mAuthRequest.requestTag;
        OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(), verifyRequestTag(requestTag), mRemoteReqMessenger);
        finish();
    }

    private String verifyRequestTag(String requestTag) {
        if (TextUtils.isEmpty(requestTag)) {
            return "";
        } else {
            return requestTag;
        }
    }


    @Override
    protected void handlerServerMessage(Message msg) {
        switch (msg.what) {
            // JS页面结束回调
            case 606:
                JSCommondMethod.JSFinishEvent event = (JSCommondMethod.JSFinishEvent) msg.obj;
                if (event != null && mPageWebFragment.getWebView() != null) {
                    // Comparing the event tag with this WebView's hashCode drops finish events
                    // raised by other WebViews.
                    if (event.eventTag == mPageWebFragment.getWebView().hashCode()) {
                        JSCommondMethod.JSFinishEvent.JSFinishOperate jsFinishOperate = event.operate;
                        // Only "authentication" operations send a reply. Other operations and
                        // unmatched events get no callback.
                        if (jsFinishOperate != null && "authentication".equals(jsFinishOperate.operateType)) {
                            if (jsFinishOperate.operateSuccess) {
                                //授权：浏览器回调onAuthSuccess
                                onAuthSuccess(jsFinishOperate.operateResult);
                            } else {
                                //获取authToken异常
                                sendFailMsg(AuthError.ERROR_AUTH_GETTOKEN_FAIL);
                            }
                        }
                    }
                }
                // Runs for every 606 message, so the activity closes even when the event was
                // ignored.
                finish();
                break;
            default:
                super.handlerServerMessage(msg);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // finish only schedules the close; initData and super.onCreate still run on a restored
        // instance.
        if (savedInstanceState != null) {
            finish();
        }
        initData();
        super.onCreate(savedInstanceState);
    }

}
