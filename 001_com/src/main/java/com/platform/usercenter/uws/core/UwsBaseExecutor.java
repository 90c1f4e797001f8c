/*
 * Base for JS API executors. execute records the service manager and the page URL, then checks the
 * URL's security score against the subclass's UwsSecurityExecutor annotation. It dispatches to
 * executeDate for UWS fragments or executeOriginalDate otherwise, and turns each thrown exception
 * into a coded failure callback.
 */
package com.platform.usercenter.uws.core;

import android.webkit.WebView;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiExecutor;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.core.exception.UwsHandleException;
import com.platform.usercenter.uws.core.exception.UwsNotGrantException;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;
import com.platform.usercenter.uws.core.exception.UwsParamException;
import com.platform.usercenter.uws.data.UwsConstant;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;
import com.platform.usercenter.uws.manager.UwsManager;
import com.platform.usercenter.uws.manager.UwsServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * uws二次封装base类
 */
@Keep
public abstract class UwsBaseExecutor implements IJsApiExecutor {
    /**
     * Both fields are overwritten on every execute call and read by the subclass and the score
     * helpers during that call.
     */
    protected UwsServiceManager serviceManager = null;
    protected String currUrl = "";


    @Override
    public void execute(IJsApiFragmentInterface ui, JsApiObject jsApiObject, IJsApiCallback callback) {
        serviceManager = UwsServiceManager.getInstance();
        // The URL must be set before checkScorePass, which scores currUrl.
        currUrl = ui.getWebView(WebView.class).getUrl();
        // Codes: not granted 4001, bad parameter 4005, handling error 5000, not implemented 5001;
        // anything else, including JSONException, is reported as 5999.
        try {
            checkScorePass();
            if (ui instanceof IUwsFragmentInterface) {
                executeDate((IUwsFragmentInterface) ui, jsApiObject, callback);
            } else {
                executeOriginalDate(ui, jsApiObject, callback);
            }
        } catch (UwsNotGrantException e) {
            invokeFail(callback, 4001, e.getMessage());
        } catch (UwsParamException e) {
            invokeFail(callback, 4005, e.getMessage());
        } catch (UwsHandleException e) {
            invokeFail(callback, 5000, e.getMessage());
        } catch (UwsNotImplementException e) {
            invokeFail(callback, 5001, e.getMessage());
        } catch (Throwable e) {
            invokeFail(callback, 5999, e.getMessage());
        }
    }

    protected abstract void executeDate(IUwsFragmentInterface ui, JsApiObject jsApiObject, IJsApiCallback callback)
            throws JSONException, IllegalArgumentException, UwsHandleException, UwsParamException, UwsNotImplementException, UwsNotGrantException;

    /**
     * Default does nothing, so for a non-UWS fragment the callback is never invoked unless a
     * subclass overrides this.
     */
    protected void executeOriginalDate(IJsApiFragmentInterface ui, JsApiObject jsApiObject, IJsApiCallback callback) throws IllegalArgumentException {
    }

    /**
     * Reads the annotation from the runtime subclass. If it is absent, score() throws a
     * NullPointerException, which execute reports as 5999. Example: the annotation asks for 60 and
     * the URL scores 50, so 50 < 60 throws and the callback gets 4001.
     */
    public void checkScorePass() throws UwsNotGrantException {
        UwsSecurityExecutor uwsSecurity = this.getClass().getAnnotation(UwsSecurityExecutor.class);
        int minScore = uwsSecurity.score();
        int urlScore = UwsManager.getInstance().getScoreManager()
                .getPermissionScore(currUrl, uwsSecurity.permissionType());
        if (urlScore < minScore) {
            UCLogUtil.d(UwsConstant.TAG, "urlScore=" + urlScore + ", minScore=" + minScore);
            throw new UwsNotGrantException("the domain's security score is not enough, please apply for permission");
        }
    }

    /**
     * Uses currUrl, so the result refers to the page of the most recent execute call.
     */
    protected int getScore(int permissionType) {
        return UwsManager.getInstance().getScoreManager().getPermissionScore(currUrl, permissionType);
    }


    public void invokeSuccess(IJsApiCallback callback) {
        invokeSuccess(callback, null);
    }

    public void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        UwsExecutorResponse.invokeSuccess(callback, data);
    }

    /**
     * 执行失败
     */
    public void invokeFail(IJsApiCallback callback, int code, String message) {
        // The callback is invoked first and the failure is logged afterwards.
        UwsExecutorResponse.invokeComm(callback, code, message, null);
        UCLogUtil.d(UwsConstant.TAG, "UwsBaseExecutor invokeFail code = '" + code + "', msg= '" + message + "'");
    }

    public void invokeFail(IJsApiCallback callback, String msg) {
        invokeFail(callback, 5999, msg);
    }

    /**
     * Unlike the other overloads, this one sends the fixed message "fail" and writes no log.
     */
    public void invokeFail(IJsApiCallback callback) {
        UwsExecutorResponse.invokeComm(callback, 5999, "fail", null);
    }

    public void invokeComm(IJsApiCallback callback, int code, String message, JSONObject data) {
        UwsExecutorResponse.invokeComm(callback, code, message, data);

    }
}
