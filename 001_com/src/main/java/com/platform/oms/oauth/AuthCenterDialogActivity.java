/*
 * Runs an OAuth page in a dialog-style web activity and reports the outcome to the requesting app
 * through a Messenger. initData reads the request and reply Messenger from the intent and fails
 * fast when AuthCheck rejects the request. When the page sends its finish event, the event is
 * matched to this activity's WebView and turned into a success callback (code or token result
 * parsed from JSON) or a refusal. Back press and user cancel both report a cancel error, and every
 * failure goes through sendFailMsg, which sends the callback and then finishes.
 */
package com.platform.oms.oauth;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.webkit.WebView;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthResponse;
import com.platform.oms.oauth.tool.AuthCheck;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.oms.ui.LoadingWebDialogActivity;
import com.platform.oms.ui.js.JSCommondMethod;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 弹出对话框授权中心
 *
 **/
public class AuthCenterDialogActivity extends LoadingWebDialogActivity {

    private static final String TAG = "OMSOAuthDialogActivity";


    /**
     * Both fields are set in initData before super.onCreate and are read by every callback;
     * mRemoteReqMessenger is where results are sent back.
     */
    private OMSOAuthRequest mAuthRequest;
    private Messenger mRemoteReqMessenger;

    private void initData() {
        mAuthRequest = getIntent().getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY");
        mRemoteReqMessenger = getIntent().getParcelableExtra("EXYRA_THIRDPART_HANDLER");
        //判断逻辑是否有效
        boolean unavailable = AuthCheck.isUnavailable(mAuthRequest);
        // An invalid request is reported and the activity finishes, but onCreate still goes on to
        // call super.onCreate.
        if (unavailable) {
            UCLogUtil.d(TAG, "OMSOAuthDialogActivity AuthRequest isUnavailable");
            sendFailMsg(AuthError.ERROR_AUTH_UNAVAILABLE);
        }
    }

    private void onAuthSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            sendFailMsg(AuthError.ERROR_AUTH_EMPTY_OPERATERESULT);
        } else {
            // Only a responseType of exactly "code" yields a code result; any other value, null
            // included, is parsed as a token result.
            if (TextUtils.equals("code", mAuthRequest.responseType)) {
                OMSOAuthResponse.OMSAuthCodeResult oResult = OMSOAuthResponse.OMSAuthCodeResult.fromJson(result);
                OMSOAuthResponse.sendAuthSuccessCallback(oResult, OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
                UCLogUtil.d(TAG, "OMSOAuthDialogActivity onAuthSuccess OMSAuthCodeResult");
            } else {
                OMSOAuthResponse.OMSAuthTokenResult oResult = OMSOAuthResponse.OMSAuthTokenResult.fromJson(result);
                OMSOAuthResponse.sendAuthSuccessCallback(oResult, OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
                UCLogUtil.d(TAG, "OMSOAuthDialogActivity onAuthSuccess OMSAuthTokenResult");
            }
        }
    }



    private void sendFailMsg(AuthError error) {
        // The fail callback is sent before finish, so the requester is told even though the
        // activity closes.
        OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(),
                OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
        finish();
        UCLogUtil.d(TAG, "OMSOAuthDialogActivity sendFailMsg");
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        // The log text names this value the JS finish event.
        if (msg.what ==
                606) {
            UCLogUtil.d(TAG, "OMSOAuthDialogActivity JSCommondMethod.COMMAND_EVENT_ONFINISH_RESULT");
            JSCommondMethod.JSFinishEvent event = (JSCommondMethod.JSFinishEvent) msg.obj;
            WebView mWebView = mCenterDialogWebFragment.getWebView();
            // eventTag must equal this activity's WebView hashCode, so finish events from another
            // WebView send no callback here.
            if (null != event && null != mWebView &&
                    event.eventTag == mWebView.hashCode()) {
                if (event.operate != null) {
                    // Finish events with any other operateType send no callback before the
                    // activity closes.
                    if ("authentication".equals(event.operate.operateType)) {
                        if (event.operate.operateSuccess) {
                            onAuthSuccess(event.operate.operateResult);
                        } else {
                            sendFailMsg(AuthError.ERROR_AUTH_REFUSEE);
                        }
                    }
                }
            }
            // Runs for every finish event, matched or not, so the dialog closes after any page
            // finish.
            overridePendingTransition(R.anim.auth_center_dialog_enter, R.anim.auth_center_dialog_exit);
            finish();
        } else {
            super.handlerServerMessage(msg);
        }
    }

    @Override
    public void onBackPressed() {
        UCLogUtil.d(TAG, "OMSOAuthDialogActivity onBackPressed");
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A recreated instance (saved state present) is finished, yet initData and super.onCreate
        // still run below.
        if (savedInstanceState != null) {
            finish();
        }
        // Called before super.onCreate, so a rejected request is reported before the base class
        // sets up the page.
        initData();
        UCLogUtil.d(TAG, "OMSOAuthDialogActivity onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onUserCancel() {
        UCLogUtil.d(TAG, "OMSOAuthDialogActivity onUserCancel");
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }
}
