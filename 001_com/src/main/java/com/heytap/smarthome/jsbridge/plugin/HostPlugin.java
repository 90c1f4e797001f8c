/*
 * Exposes the "host" JS object to H5 pages through two calls. getSignInfo answers success with a
 * fixed amount of 0. requestPay forwards an order to PayManager and relays its success or failure
 * back through the CompletionHandler. One instance is kept per Activity via getInstance, and
 * onDestroy drops it.
 */
package com.heytap.smarthome.jsbridge.plugin;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.api.CmdResultBack;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.ResultUtil;
import com.heytap.smarthome.jsbridge.bean.AsynResultBean;
import com.heytap.smarthome.opensdk.account.IRequestPayListener;
import com.heytap.smarthome.opensdk.pay.PayManager;

public class HostPlugin extends BasePlugin {

    private static HostPlugin sInstance;
    static final String TAG = "HostPlugin";

    protected HostPlugin(Activity activity) {
        super(activity);
    }

    /**
     * Per-Activity double-checked singleton; the return type is HostPlugin itself, so callers
     * reach getSignInfo and requestPay without a cast.
     */
    public static HostPlugin getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) {
            synchronized (HostPlugin.class) {
                if (sInstance == null || sInstance.mActivity != activity) {
                    sInstance = new HostPlugin(activity);
                }
            }
        }
        return sInstance;
    }

    @Override
    public String PluginName() {
        return ConstantPluginKey.HOST_PLUGIN_NAME;
    }

    @Override
    public Object exec(Context context, String actionName, String paramsStr, CmdResultBack cmdResultBack) {
        // Handles no commands; returns null for every action.
        return null;
    }

    /**
     * 返回签到信息，amount 固定为0
     *
     * @param completionHandler 用于返回结果
     */
    @Keep
    @JavascriptInterface
    public void getSignInfo(CompletionHandler completionHandler) {
        // The payload is the JSON text {"amount":0}, wrapped as an asynchronous success.
        JsonObject obj = new JsonObject();
        obj.addProperty("amount", 0);
        AsynResultBean resultBean = ResultUtil.getInstance().getAsynSuccessResult(obj.toString());
        completionHandler.complete(resultBean);
    }

    @Override
    public void onDestroy() {
        // Drops the static instance so that the next getInstance creates a new plugin bound to the
        // new Activity.
        sInstance = null;
        mActivity = null;
    }

    /**
     * 请求Native拉起Pay平台支付
     *
     * @param orderInfo:  json格式的订单数据
     * @param completionHandler 由Native返回的支付结果
     */
    @Keep
    @JavascriptInterface
    public void requestPay(String orderInfo, CompletionHandler completionHandler) {
        // The result arrives later through this listener, not as a return value. The page's
        // handler is completed by whichever of the two callbacks PayManager invokes.
        PayManager.getInstance().requestPay(orderInfo, new IRequestPayListener() {
            @Override
            public void onRequestPayFail(int code, String errorMessage) {
                LogUtil.e(TAG,
                        "requestPay error: code:" + code + ", massage:" + errorMessage + ", completionHandler:" + completionHandler);
                // With a null handler the failure is still logged, but nothing is sent to the
                // page.
                if (completionHandler != null) {
                    AsynResultBean resultBean = ResultUtil.getInstance().getAsynFailedResult(code, errorMessage);
                    completionHandler.complete(resultBean);
                }
            }

            @Override
            public void onRequestPaySuccess(String orderNo) {
                LogUtil.i(TAG, "requestPay response" + orderNo + ", completionHandler:" + completionHandler);
                if (completionHandler != null) {
                    // On success the page receives the order number string as the result data.
                    AsynResultBean resultBean = ResultUtil.getInstance().getAsynSuccessResult(orderNo);
                    completionHandler.complete(resultBean);
                }
            }
        });
    }
}
