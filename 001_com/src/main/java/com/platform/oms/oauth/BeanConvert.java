/*
 * Maps the server's authorize result onto what the caller receives. When the server asks for an
 * interactive decision it returns a page to load, otherwise a code or token result that matches
 * the requested response type. It returns null when no case applies.
 */
package com.platform.oms.oauth;

import android.net.Uri;
import android.text.TextUtils;

import com.platform.oms.bean.OMSAuthUrlRequest;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthResponse;
import com.platform.oms.bean.OMSOAuthResult;

class BeanConvert {

    /**
     * innerResult is read unconditionally, so it must be non-null. Which field of request is read
     * depends on the branch: display here, responseType below.
     */
    public static OMSAuthUrlRequest.BaseAuthResult innerToOuter(OMSOAuthRequest request, OMSOAuthResult innerResult) {
        OMSAuthUrlRequest.BaseAuthResult result = null;
        // This decision branch wins whenever both decisionUri and processSessionId are present,
        // even if a code or token also came back.
        if (!TextUtils.isEmpty(innerResult.decisionUri) && !TextUtils.isEmpty(innerResult.processSessionId)) {
            //登录授权
            OMSAuthUrlRequest.PreLoadUrlResponse loadResponse = new OMSAuthUrlRequest.PreLoadUrlResponse(innerResult.decisionUri, innerResult.processSessionId);
            loadResponse.decisionUri = Uri.parse(loadResponse.decisionUri).buildUpon().appendQueryParameter("processSessionId", loadResponse.processSessionId)
                    .appendQueryParameter("display", request.display).build().toString();
            result = loadResponse;
        } else {
            // The match is case-sensitive, so only exactly "code" gets here. The result also needs
            // a non-empty code, or it stays null.
            if (OMSOAuthConstant.OAUTH_RESPONSE_TYPE_CODE.equals(request.responseType) && !TextUtils.isEmpty(innerResult.code)) {
                //请求参数内含有 responseType 为 code,认证结果包含code，返回code
                OMSOAuthResponse.OMSAuthCodeResult authCodeResult = new OMSOAuthResponse.OMSAuthCodeResult();
                authCodeResult.code = innerResult.code;
                authCodeResult.redirect_uri = innerResult.redirect_uri;
                result = authCodeResult;
            } else if (OMSOAuthConstant.OAUTH_RESPONSE_TYPE_TOKEN.equals(request.responseType)
                    && !TextUtils.isEmpty(innerResult.access_token) && !TextUtils.isEmpty(innerResult.token_type)) {
                //请求参数内含有 responseType 为 token,认证结果包含token，返回token
                OMSOAuthResponse.OMSAuthTokenResult authTokenResult = new OMSOAuthResponse.OMSAuthTokenResult();
                // Reached only when responseType is exactly "token" and both access_token and
                // token_type are non-empty. The optional fields are copied even when empty.
                authTokenResult.access_token = innerResult.access_token;
                authTokenResult.token_type = innerResult.token_type;
                authTokenResult.expires_in = innerResult.expires_in;
                authTokenResult.scope = innerResult.scope;
                authTokenResult.redirect_uri = innerResult.redirect_uri;
                authTokenResult.id_token = innerResult.id_token;
                result = authTokenResult;
            }
        }
        return result;
    }

}
