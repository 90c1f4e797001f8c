// Stand-in for the MSP OAuth SDK entry point com.heytap.msp.sdk.OAuthSdk. It grants an
// authorization code to a client id when the request carries the signed-in account's token
// (as the account service would), and refuses otherwise (3040 token invalid, 1001 not signed in).
package com.heytap.msp.sdk;

import android.text.TextUtils;

import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.oauth.bean.OAuthCodeResponse;
import com.heytap.msp.oauth.bean.OAuthDirectRequest;
import com.heytap.msp.oauth.bean.OAuthRequest;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.usercenter.accountsdk.AccountAgent;

import java.util.concurrent.atomic.AtomicInteger;

public class OAuthSdk {

    private static final AtomicInteger sCodes = new AtomicInteger(1);

    public static void requestOauthCode(OAuthRequest request, Callback<BizResponse<OAuthCodeResponse>> callback) {
        if (!AccountAgent.isLogin(null, null)) {
            callback.callback(BizResponse.<OAuthCodeResponse>fail(1001, "not login"));
        } else if (request == null || TextUtils.isEmpty(request.getAppId())) {
            callback.callback(BizResponse.<OAuthCodeResponse>fail(4001, "client id missing"));
        } else if (!AccountAgent.getToken(null, null).equals(request.getToken())) {
            callback.callback(BizResponse.<OAuthCodeResponse>fail(3040, "token invalid"));
        } else {
            String code = "AUTHCODE_" + request.getAppId() + "_" + sCodes.getAndIncrement();
            callback.callback(BizResponse.success(new OAuthCodeResponse(code, request.getRequestTag())));
        }
    }

    /** The second step after a code answer that carried a process session id: grants the code for that session. */
    public static void requestOAuthCodeDirect(OAuthDirectRequest request, Callback<BizResponse<OAuthCodeResponse>> callback) {
        if (!AccountAgent.isLogin(null, null)) {
            callback.callback(BizResponse.<OAuthCodeResponse>fail(1001, "not login"));
        } else if (request == null || TextUtils.isEmpty(request.getProcessSessionId())) {
            callback.callback(BizResponse.<OAuthCodeResponse>fail(4001, "session missing"));
        } else {
            String code = "AUTHCODE_" + request.getProcessSessionId() + "_" + sCodes.getAndIncrement();
            callback.callback(BizResponse.success(new OAuthCodeResponse(code, request.getRequestTag())));
        }
    }
}
