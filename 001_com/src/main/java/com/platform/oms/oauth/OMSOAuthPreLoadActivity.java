/*
 * Bridges a caller's authorization request to the right authorization screen. It reads the request
 * and the reply Messenger from the launching Intent, then asks AuthViewModel for a decision URL,
 * using the token flow or the no-token flow. From the answer it either opens a page chosen by
 * display, carrying that URL, or replies to the caller directly. Success and failure replies go
 * through the Messenger tagged with the request, and each reply finishes the activity.
 */
package com.platform.oms.oauth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.oms.oauth.OMSAuthUrlRequest;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthResponse;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.mvvm.viewmodel.AuthViewModel;
import com.platform.oms.oauth.tool.AuthCheck;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.oms.oauth.tool.BeanConvert;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 预加载授权地址，再按 display 打开对应的授权页面
 */
public class OMSOAuthPreLoadActivity extends AppCompatActivity {
    private static final String TAG = "OMSOAuthPreLoadActivity";

    /**
     * Reply channel of the caller; it is handed on unchanged to the launched page, so that page
     * receives the same channel.
     */
    private Messenger mRemoteReqMessenger;
    /**
     * Read once in initData; later steps read its authenticationToken, its display value and its
     * request tag.
     */
    private OMSOAuthRequest mAuthRequest;
    private AuthViewModel mAuthViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        setContentView(R.layout.auth_preload_activity);
        mAuthViewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        initData();
        // initData finishes the activity through sendFailMsg when the request is unusable; this
        // check keeps preLoadUrl from reading that request.
        if (!isFinishing()) {
            preLoadUrl();
        }
        UCLogUtil.d(TAG, "OMSOAuthPreLoadActivity onCreate");
    }

    private void initData() {
        // These extra keys are the same ones launchAuthActivity writes for the next page, spelled
        // as they stand.
        mAuthRequest = getIntent().getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY");
        mRemoteReqMessenger = getIntent().getParcelableExtra("EXYRA_THIRDPART_HANDLER");
        if (AuthCheck.isUnavailable(mAuthRequest)) {
            sendFailMsg(AuthError.ERROR_AUTH_GETTOKEN_FAIL);
        }
    }

    private void sendFailMsg(AuthError error) {
        sendFailMsg(error.getErrorCode(), error.getErrorMessage());

    }

    /**
     * A non-empty authenticationToken selects the token flow; a null or empty token goes to the
     * no-token flow.
     */
    private void preLoadUrl() {
        if (!TextUtils.isEmpty(mAuthRequest.authenticationToken)) {
            askAuth();
        } else {
            askAuthNoToken();
        }
    }

    /**
     * 有token时请求授权
     */
    private void askAuth() {
        // Only success and error statuses are acted on; any other status is ignored and the
        // observer waits for a later emission.
        mAuthViewModel.askAuth(mAuthRequest).observe(this, responseResource -> {
            if (Resource.isSuccessed(responseResource.status)) {
                UCLogUtil.d(TAG, "responseResource.data:" + responseResource.data);
                if (responseResource.data != null) {
                    // A decision page is shown only when both decisionUri and processSessionId are
                    // present; if either is empty, the server's answer is treated as final and
                    // converted into the caller's result.
                    if (!TextUtils.isEmpty(responseResource.data.decisionUri) && !TextUtils.isEmpty(responseResource.data.processSessionId)) {
                        Uri authUri = Uri.parse(responseResource.data.decisionUri);
                        Uri.Builder uriBuilder = authUri.buildUpon();
                        // Appended after any existing query: with decisionUri "decide?a=1",
                        // processSessionId "s1" and display "bottom", the URL becomes
                        // "decide?a=1&processSessionId=s1&display=bottom".
                        uriBuilder.appendQueryParameter("processSessionId", responseResource.data.processSessionId);
                        uriBuilder.appendQueryParameter("display", mAuthRequest.display);
                        authUri = uriBuilder.build();
                        launchAuthActivity(authUri.toString());
                        UCLogUtil.d(TAG, "launchAuthActivity");
                    } else {
                        sendSuccessMsg(BeanConvert.innerToOuter(mAuthRequest, responseResource.data));
                        UCLogUtil.d(TAG, "response.data.decisionUri & response.data.processSessionId is null");
                    }
                }
            } else if (Resource.isError(responseResource.status)){
                // The server code is passed on as a string, so a numeric code 401 reaches the
                // caller as "401", together with the server message.
                sendFailMsg(String.valueOf(responseResource.code), responseResource.message);
                UCLogUtil.d(TAG, "authResult.data error");
            }
        });
    }

    /**
     * 无token时请求授权
     */
    private void askAuthNoToken() {
        mAuthViewModel.askAuthNoToken(mAuthRequest)
                .observe(this, resource -> {
                    if (Resource.isSuccessed(resource.status)) {
                        UCLogUtil.i(TAG, "askAuthNoToken success");
                        // Unlike the token flow, no processSessionId is needed here. A success
                        // with no data or an empty decisionUri is reported as a failure, using the
                        // resource's code and message.
                        if (resource.data != null && !TextUtils.isEmpty(resource.data.decisionUri)) {
                            UCLogUtil.i(TAG, "launchAuthActivity");
                            // Only display is added here, so "decide" with display "page" becomes
                            // "decide?display=page".
                            Uri authUri = Uri.parse(resource.data.decisionUri).buildUpon()
                                    .appendQueryParameter("display", mAuthRequest.display).build();
                            launchAuthActivity(authUri.toString());
                        } else {
                            UCLogUtil.i(TAG, "askAuthNoToken no data");
                            sendFailMsg(String.valueOf(resource.code), resource.message);
                        }
                    } else if (Resource.isError(resource.status)) {
                        UCLogUtil.i(TAG, "askAuthNoToken error");
                        sendFailMsg(String.valueOf(resource.code), resource.message);
                    }
                });
    }

    /**
     * Maps display to a screen: "bottom" opens AuthBottomWebDialogActivity, "page" opens
     * OAuthPageActivity, and "touch", "wap", "popup" or any other value opens
     * AuthCenterDialogActivity.
     */
    protected void launchAuthActivity(String url) {
        String display = mAuthRequest.display;
        Intent intent;
        switch (display) {
            case "bottom":
                intent = new Intent(OMSOAuthPreLoadActivity.this, AuthBottomWebDialogActivity.class);
                break;
            case "page":
                intent = new Intent(OMSOAuthPreLoadActivity.this, OAuthPageActivity.class);
                break;
            case "touch":
            case "wap":
            case "popup":
                intent = new Intent(OMSOAuthPreLoadActivity.this, AuthCenterDialogActivity.class);
                break;
            default:
                intent = new Intent(OMSOAuthPreLoadActivity.this, AuthCenterDialogActivity.class);
                break;
        }
        // Hands over the URL, the request and the Messenger under the same keys initData reads, so
        // the next page starts from the same state.
        intent.putExtra("extra_url", url);
        intent.putExtra("EXTRA_AUTH_REQUET_ENTITY", mAuthRequest);
        intent.putExtra("EXYRA_THIRDPART_HANDLER", mRemoteReqMessenger);
        startActivity(intent);
        // Finishing takes this preload screen off the back stack, so going back from the auth page
        // does not return here.
        finish();
    }

    protected void sendSuccessMsg(OMSAuthUrlRequest.BaseAuthResult authResult){
        // The request tag tells the caller which request this reply answers.
        OMSOAuthResponse.sendAuthSuccessCallback(authResult, OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
        finish();
        UCLogUtil.d(TAG, "OMSOAuthPreLoadActivity sendSuccessMsg");
    }

    protected void sendFailMsg(String errorCode, String message){
        OMSOAuthResponse.sendAuthFailCallback(errorCode, message, OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
        finish();
        UCLogUtil.d(TAG, "OMSOAuthPreLoadActivity sendFailMsg");
    }

    @Override
    public void onBackPressed() {
        // Back is reported to the caller as a cancel failure instead of closing silently;
        // sendFailMsg also finishes the activity.
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }
    
}
