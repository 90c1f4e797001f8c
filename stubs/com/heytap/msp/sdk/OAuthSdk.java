// Stand-in for the MSP OAuth SDK entry point com.heytap.msp.sdk.OAuthSdk. With no MSP app to hand the call to,
// it runs the tree's local agent (OAuthSdkAgent -> OAuthOperation -> the OMS OAuth pages and server), as the SDK
// does when the account service is local; not signed in, it refuses (1001) as the account service would.
package com.heytap.msp.sdk;

import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.oauth.bean.OAuthCodeResponse;
import com.heytap.msp.oauth.bean.OAuthDirectRequest;
import com.heytap.msp.oauth.bean.OAuthRequest;
import com.heytap.msp.sdk.agent.OAuthSdkAgent;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.usercenter.accountsdk.AccountAgent;

public class OAuthSdk {

    public static void requestOauthCode(OAuthRequest request, Callback<BizResponse<OAuthCodeResponse>> callback) {
        if (!AccountAgent.isLogin(null, null)) {
            callback.callback(BizResponse.<OAuthCodeResponse>fail(1001, "not login"));
        } else {
            new OAuthSdkAgent().execute(new Request(request, OAuthCodeResponse.class, callback), "OAuthCode");
        }
    }

    /** The second step after a code answer that carried a process session id: grants the code for that session. */
    public static void requestOAuthCodeDirect(OAuthDirectRequest request, Callback<BizResponse<OAuthCodeResponse>> callback) {
        if (!AccountAgent.isLogin(null, null)) {
            callback.callback(BizResponse.<OAuthCodeResponse>fail(1001, "not login"));
        } else {
            new OAuthSdkAgent().execute(new Request(request, OAuthCodeResponse.class, callback), "OAuthDirectCode");
        }
    }
}
