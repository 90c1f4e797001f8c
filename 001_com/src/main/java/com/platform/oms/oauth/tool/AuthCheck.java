/*
 * Checks an OMSOAuthRequest before it is processed. A null request is reported as unavailable, and
 * an empty or unsupported responseType throws IllegalArgumentException. Otherwise the request is
 * unavailable when any required field is empty.
 */
package com.platform.oms.oauth.tool;

import android.text.TextUtils;

import com.platform.oms.bean.OMSOAuthRequest;

/**
 * 授权请求参数的校验工具
 */
public final class AuthCheck {

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private AuthCheck() {
        throw new RuntimeException("not allow to instance");
    }

    /**
     * 鉴权请求参数检查是否不可用
     */
    public static boolean isUnavailable(OMSOAuthRequest request) {
        if (request == null) {
            return true;
        }
        if (TextUtils.isEmpty(request.responseType)) {
            throw new IllegalArgumentException("responseType can't be null");
        }
        // Only "code" and "token" are accepted, ignoring case, so "CODE" passes here.
        if (!OMSOAuthConstant.OAUTH_RESPONSE_TYPE_CODE.equalsIgnoreCase(request.responseType)
                && !OMSOAuthConstant.OAUTH_RESPONSE_TYPE_TOKEN.equalsIgnoreCase(request.responseType)) {
            throw new IllegalArgumentException("responseType only set value as OMSOAuthRequest.OAUTH_TYPY_IMPLICIT and OMSOAuthRequest.OAUTH_TYPY_AUTHORIZATION_CODE");
        }
        // responseType is already known to be non-empty, so the result depends on appId, scope,
        // prompt and display; any one of them empty makes the request unavailable.
        return TextUtils.isEmpty(request.responseType) || TextUtils.isEmpty(request.appId) ||
                TextUtils.isEmpty(request.scope) || TextUtils.isEmpty(request.prompt) || TextUtils.isEmpty(request.display);
    }
}
