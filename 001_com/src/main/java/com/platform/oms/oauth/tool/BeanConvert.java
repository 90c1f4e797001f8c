/*
 * Converts the network-level OMSOAuthResult into the result object returned to the caller,
 * choosing one of three shapes by which fields are filled. A non-empty processSessionId yields a
 * preload URL response. Otherwise responseType "code" with a code yields a code result, and
 * "token" with access_token and token_type yields a token result. When none of these applies it
 * returns null.
 */
package com.platform.oms.oauth.tool;

import android.net.Uri;
import android.text.TextUtils;

import com.platform.oms.oauth.OMSAuthUrlRequest;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthResponse;
import com.platform.oms.bean.OMSOAuthResult;

/**
 * Has no state; its only method is static.
 */
public class BeanConvert {

    /**
     * 请求网络返回的响应对象，转为返回给调用者的响应对象
     */
    public static OMSAuthUrlRequest.BaseAuthResult innerToOuter(OMSOAuthRequest request, OMSOAuthResult input) {
        //预加载
        if (!TextUtils.isEmpty(input.processSessionId)) {
            // All three server fields are copied first, then some are cleared below depending on
            // scope and display.
            OMSAuthUrlRequest.PreLoadUrlResponse loadUrlResponse = new OMSAuthUrlRequest.PreLoadUrlResponse(input.decisionUri, input.processSessionId, input.protocolUri);
            // Without the customizeauthurl scope, the session id is withheld from the caller. This
            // is a plain substring test, so any scope text that contains the word counts.
            if (!request.scope.contains("customizeauthurl")) {
                loadUrlResponse.processSessionId = null;
            } else {
                // With customizeauthurl, decisionUri is kept only for display "none"; for any
                // other display it is cleared, leaving the session id and protocol URI.
                if (!TextUtils.equals(request.display, OMSOAuthConstant.DISPLAY_TYPE_NONE)) {
                    loadUrlResponse.decisionUri = null;
                }
            }
            //appendQueryParameter前面decisionUri不可为null
            if (!TextUtils.isEmpty(loadUrlResponse.decisionUri)) {
                // Reached only when decisionUri survived the clearing above; it adds the session
                // id, which may have been nulled above, and the request's display as query
                // parameters.
                loadUrlResponse.decisionUri = Uri.parse(loadUrlResponse.decisionUri).buildUpon()
                        .appendQueryParameter("processSessionId", loadUrlResponse.processSessionId)
                        .appendQueryParameter("display", request.display)
                        .build().toString();
            }
            return loadUrlResponse;
        } else if (OMSOAuthConstant.OAUTH_RESPONSE_TYPE_CODE.equals(request.responseType) && !TextUtils.isEmpty(input.code)) {
            // This branch needs an exact, case-sensitive "code", so a responseType of "CODE" that
            // AuthCheck accepted falls through to null.
            OMSOAuthResponse.OMSAuthCodeResult codeResult = new OMSOAuthResponse.OMSAuthCodeResult();
            codeResult.code = input.code;
            codeResult.redirect_uri = input.redirect_uri;
            return codeResult;
        } else if (OMSOAuthConstant.OAUTH_RESPONSE_TYPE_TOKEN.equals(request.responseType) && !TextUtils.isEmpty(input.access_token) && !TextUtils.isEmpty(input.token_type)) {
            // This branch needs both access_token and token_type to be non-empty; expires_in,
            // scope, redirect_uri and id_token are copied as they are, even when empty.
            OMSOAuthResponse.OMSAuthTokenResult tokenResult = new OMSOAuthResponse.OMSAuthTokenResult();
            tokenResult.access_token = input.access_token;
            tokenResult.token_type = input.token_type;
            tokenResult.expires_in = input.expires_in;
            tokenResult.scope = input.scope;
            tokenResult.redirect_uri = input.redirect_uri;
            tokenResult.id_token = input.id_token;
            return tokenResult;
        }
        // Reached when there is no session id and neither branch's fields are present.
        return null;
    }

}
