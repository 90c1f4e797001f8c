/*
 * Gathers the static OAuth entry points used by third-party callers. auth and getUserAuthInfo hand
 * their request and WeakHandler to a new AuthLogic on each call, and initTheme sets up the NearX
 * UI theme. sendAuthRequest checks the request and then offers it to an ordered list of request
 * processors, filled once in the static initializer. It stops at the first processor that accepts
 * the request.
 */
package com.platform.oms.oauth;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.nearx.uikit.NearManager;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.request.OMSUserAuthInfoRequest;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.mvvm.logic.AuthLogic;
import com.platform.oms.oauth.process.OMSOAuthCodeNoTokenRequest;
import com.platform.oms.oauth.process.OMSOAuthCodeRequest;
import com.platform.oms.oauth.process.OMSOAuthNoneRequest;
import com.platform.oms.oauth.process.OMSOAuthRequestProcess;
import com.platform.oms.oauth.process.OMSOAuthTokenRequest;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供给三方的oauth api
 *
 **/
public final class OMSOAuthApi {
    private static final String TAG = "OMSOAuthApi";

    private OMSOAuthApi() {
        // Throws even when reached through reflection, so the class is used only through its
        // static methods.
        throw new RuntimeException("forbid creating instance");
    }

    /**
     * Order matters: the static block adds the code-without-token, none, token and code
     * processors, and sendAuthRequest tries them in that order.
     */
    private static final List<OMSOAuthRequestProcess> REQUEST_PROCESS = new ArrayList<>(3);

    /**
     * 三方OAuth授权
     *
     * @param authRequest 授权请求
     * @param handler     接收回调的handler
     * @param <RESULT>    授权信息
     */
    public static <RESULT> void auth(OMSUserAuthRequest authRequest, WeakHandler<RESULT> handler){
        // A new AuthLogic is created per call, so this class keeps no state between requests.
        new AuthLogic().auth(authRequest,handler);
    }

    public static <RESULT> void getUserAuthInfo(OMSUserAuthInfoRequest authInfoRequest, WeakHandler<RESULT> handler) {
        new AuthLogic().getUserAuthInfo(authInfoRequest,handler);
    }


    /**
     * 设置主题样式
     *
     * @param application 全局application
     */
    public static void initTheme(Application application) {
        UCLogUtil.d(TAG, "initTheme");
        // Applies the blue NearX theme through NearManager for the whole application.
        NearManager.init(application, R.style.NX_Theme_Blue);
    }

    /**
     * 三方OAuth授权
     *
     * @param context  上下文
     * @param request  三方应用请求
     * @param callBack 接收回调的handler
     */
    public static <RESULT> void sendAuthRequest(Context context, OMSOAuthRequest request,
                                                WeakHandler<RESULT> callBack) {
        UCLogUtil.d(TAG, "OMSOAuthApi.sendAuthRequest:1.4.1.1");
        // A null request or empty scope throws IllegalArgumentException before any processor sees
        // the request.
        if (request == null) {
            throw new IllegalArgumentException("request can not be null");
        }
        if (TextUtils.isEmpty(request.scope)) {
            throw new IllegalArgumentException("scope can not be empty");
        }
        //请求参数分发
        for (OMSOAuthRequestProcess process : REQUEST_PROCESS) {
            // The first processor returning true handles the request; if none accepts it, the
            // method returns without any callback from here.
            if (process.sendAuthRequest(context, request, callBack)) {
                break;
            }
        }

    }

    static {
        //授权code但是不需要token
        REQUEST_PROCESS.add(new OMSOAuthCodeNoTokenRequest());
        //授权none
        REQUEST_PROCESS.add(new OMSOAuthNoneRequest());
        //授权token
        REQUEST_PROCESS.add(new OMSOAuthTokenRequest());
        //授权code
        REQUEST_PROCESS.add(new OMSOAuthCodeRequest());
    }
}
