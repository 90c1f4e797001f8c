/*
 * Runs the token authorization request from a started service. Each start reads a request and a
 * reply Messenger from the Intent and asks AuthViewModel for a decision URL. From the answer it
 * either starts the page chosen by display in a new task or replies to the caller directly. The
 * fields hold the latest start's values, and each response observer restores the values captured
 * for its own start before using them. Launches and replies end with stopSelf(mStartId), which
 * stops the service only once the most recent start has been handled.
 */
package com.platform.oms.oauth;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;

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
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 在服务中预加载授权地址，再按 display 打开对应的授权页面
 */
public class OMSOAuthPreLoadService extends Service {

    private static final String TAG = "OMSOAuthPreLoadService";

    private Messenger mRemoteReqMessenger;

    private OMSOAuthRequest mAuthRequest;

    private AuthViewModel mAuthViewModel;

    /**
     * Start id used by stopSelf(int), which ignores the call if a newer start has arrived since.
     */
    private int mStartId;

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered, so the service is used only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UCLogUtil.d(TAG, "OMSOAuthPreLoadService onCreate");
        // Created directly rather than through ViewModelProvider, since a Service is not a
        // ViewModelStoreOwner; it lives as long as the service instance.
        mAuthViewModel = new AuthViewModel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reports the start to the analytics helper before the request is handled.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        mStartId = startId;
        initData(intent);
        checkPreLoad();
        return super.onStartCommand(intent, flags, startId);
    }

    private void initData(Intent intent) {
        // A null Intent, as on a system restart, leaves the fields from the earlier start in
        // place, and checkPreLoad then acts on the request they still hold.
        if (null == intent) {
            return;
        }
        try {
            mAuthRequest = intent.getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY");
            mRemoteReqMessenger = intent.getParcelableExtra("EXYRA_THIRDPART_HANDLER");
            // An unusable request is answered with ERROR_AUTH_UNAVAILABLE, then cleared so
            // checkPreLoad starts no load for it.
            if (AuthCheck.isUnavailable(mAuthRequest)) {
                UCLogUtil.d(TAG, "OMSOAuthPreLoadService AuthRequest isUnavailable");
                sendFailMsg(AuthError.ERROR_AUTH_UNAVAILABLE);
                mAuthRequest = null;
            }
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }
    }

    private void checkPreLoad() {
        if (null != mAuthRequest) {
            preLoadUrl();
        }
    }

    private void preLoadUrl() {
        // a later start may set the fields before this answer comes: it goes with this start's request and caller
        final OMSOAuthRequest authRequest = mAuthRequest;
        final Messenger remoteReqMessenger = mRemoteReqMessenger;
        final int startId = mStartId;
        // observeForever is needed because a Service is not a LifecycleOwner.
        mAuthViewModel.askAuth(authRequest).observeForever(authResult -> {
            // launchAuthActivity, sendSuccessMsg and sendFailMsg read the fields rather than the
            // captured locals, so the fields are set back to this start's values first.
            mAuthRequest = authRequest;
            mRemoteReqMessenger = remoteReqMessenger;
            mStartId = startId;
            if (Resource.isSuccessed(authResult.status)) {
                UCLogUtil.d(TAG, "OMSOAuthPreLoadService authResult.data:" + authResult.data);
                if (authResult.data != null) {
                    // Same rule as the activity: both values are needed for a decision page,
                    // otherwise the data is converted and sent as the final result.
                    if (!TextUtils.isEmpty(authResult.data.decisionUri) && !TextUtils.isEmpty(authResult.data.processSessionId)) {
                        Uri authUri = Uri.parse(authResult.data.decisionUri);
                        Uri.Builder uriBuilder = authUri.buildUpon();
                        uriBuilder.appendQueryParameter("processSessionId", authResult.data.processSessionId);
                        uriBuilder.appendQueryParameter("display", mAuthRequest.display);
                        authUri = uriBuilder.build();
                        launchAuthActivity(authUri.toString());
                        UCLogUtil.d(TAG, "OMSOAuthPreLoadService launchAuthActivity");
                    } else {
                        sendSuccessMsg(BeanConvert.innerToOuter(mAuthRequest, authResult.data));
                        UCLogUtil.d(TAG, "OMSOAuthPreLoadService decisionUri&processSessionId is null");
                    }
                }
            } else if (Resource.isError(authResult.status)){
                sendFailMsg(String.valueOf(authResult.code), authResult.message);
                UCLogUtil.d(TAG, "OMSOAuthPreLoadService authResult.data error");
            }
        });
    }

    private void sendFailMsg(AuthError error) {
        sendFailMsg(error.getErrorCode(), error.getErrorMessage());
    }

    protected void launchAuthActivity(String url) {
        String display = mAuthRequest.display;
        // Starts as OAuthPageActivity, so a display value with no case of its own falls through
        // default to the full page.
        Intent intent = new Intent(OMSOAuthPreLoadService.this, OAuthPageActivity.class);
        switch (display) {
            case "bottom":
                intent = new Intent(OMSOAuthPreLoadService.this, AuthBottomWebDialogActivity.class);
                break;
            case "touch":
            case "wap":
            case "popup":
                intent = new Intent(OMSOAuthPreLoadService.this, AuthCenterDialogActivity.class);
                break;
            case "page":
                intent = new Intent(OMSOAuthPreLoadService.this, OAuthPageActivity.class);
                break;
            default:
                break;
        }
        intent.putExtra("extra_url", url);
        intent.putExtra("EXTRA_AUTH_REQUET_ENTITY", mAuthRequest);
        intent.putExtra("EXYRA_THIRDPART_HANDLER", mRemoteReqMessenger);
        // NEW_TASK is required when an activity is started from a non-activity context such as a
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf(mStartId);
    }

    protected void sendSuccessMsg(OMSAuthUrlRequest.BaseAuthResult authResult) {
        // The reply is tagged with the request so the caller can match it, then this start's id is
        // released.
        OMSOAuthResponse.sendAuthSuccessCallback(authResult, OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
        stopSelf(mStartId);
    }

    private void sendFailMsg(String errorCode, String message) {
        OMSOAuthResponse.sendAuthFailCallback(errorCode, message, OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
        stopSelf(mStartId);
    }
}
