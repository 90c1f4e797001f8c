/*
 * Checks an OAuth request before the auth page opens, with two kinds of outcome: a bad response
 * type throws, while a null request or a missing required field only returns true.
 */
package com.platform.oms.oauth;

import android.text.TextUtils;

import com.platform.oms.bean.OMSOAuthRequest;

/**
 * @Description: 登录授权请求参数校验类
 */
final class AuthCheck {

    static boolean isUnavailable(OMSOAuthRequest request) {
        if (request == null) {
            return true;
        }

        // A bad responseType throws IllegalArgumentException instead of returning true. The match
        // ignores case, so "CODE" or "Token" pass.
        if (TextUtils.isEmpty(request.responseType)) {
            throw new IllegalArgumentException("responseType can't be null");
        } else if (!(OMSOAuthConstant.OAUTH_RESPONSE_TYPE_CODE.equalsIgnoreCase(request.responseType)
                || OMSOAuthConstant.OAUTH_RESPONSE_TYPE_TOKEN.equalsIgnoreCase(request.responseType))) {
            throw new IllegalArgumentException("responseType only set value as OMSOAuthRequest.OAUTH_TYPY_IMPLICIT and OMSOAuthRequest" +
                    ".OAUTH_TYPY_AUTHORIZATION_CODE");
        }

        // Reached only with a valid responseType, so the result is true exactly when appId, scope,
        // prompt or display is null or empty.
        return TextUtils.isEmpty(request.responseType)
                || TextUtils.isEmpty(request.appId)
                || TextUtils.isEmpty(request.scope)
                || TextUtils.isEmpty(request.prompt)
                || TextUtils.isEmpty(request.display);
    }


}
