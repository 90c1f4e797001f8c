/*
 * Provides a JS bridge method that gives a web page country calling-code data, either looked up at
 * once for a region or picked by the user on a separate selection page. A direct lookup replies
 * through setCountryJSCallback. The page path first registers a one-shot local broadcast receiver
 * and then posts message 946 to the caller's Handler, whose owner must start the page and later
 * broadcast the chosen country. Because the receiver is registered before the message is sent, a
 * reply cannot arrive before anything is listening.
 */
package com.platform.usercenter.support.js;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.jsbridge.JSBridgeInterface;
import com.platform.usercenter.common.lib.jsbridge.JsCallback;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.country.SupportCountriesProtocol;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@SuppressWarnings("Convert2Lambda")
public class Data2JSMethod {

    /**
     * 启动国家码选择页
     */
    public static final int COMMAND_START_SELECT_COUNTRYCODE = 946;
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";
    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";


    @JSBridgeInterface
    public static void getCountryCallingCode(WebView webView, JSONObject paramsJSONObject, final JsCallback jsCallback, Handler handler) {
        if (paramsJSONObject == null) {
            return;
        }
        boolean openCountryListPage = paramsJSONObject.optBoolean("openCountryListPage");
        boolean getCountryByArea = paramsJSONObject.optBoolean("getCountryByArea");
        boolean extraOpenInModal = paramsJSONObject.optBoolean("isLauncherPageInModal");
        String jsArea = paramsJSONObject.optString("jsArea");

        // getCountryByArea takes precedence when both flags are true; with neither flag set,
        // nothing happens and the callback is never invoked. An empty jsArea falls back to the
        // device's current region.
        if (getCountryByArea) {
            if (TextUtils.isEmpty(jsArea)) {
                getCountry(UCDeviceInfoUtil.getCurRegion(), jsCallback);
            } else {
                getCountry(jsArea, jsCallback);
            }
        } else if (openCountryListPage) {
            startSelectCountryCodePage(extraOpenInModal, jsCallback, handler);
        }
    }

    /**
     * 根据 region区域 获取名称
     *
     * @param region   区域参数
     * @param jsResult 结果回调
     */
    private static void getCountry(String region, JsCallback jsResult) {
        // The lookup may return null, in which case setCountryJSCallback sends nothing.
        SupportCountriesProtocol.Country defaul = new DefaultCountryCallCodeLoader(BaseApp.mContext).getCountryByArea(region);
        setCountryJSCallback(defaul, jsResult);
    }

    /**
     * Replies with success and the country's name, language and mobilePrefix; a null country or a
     * JSONException means no reply is sent at all.
     */
    private static void setCountryJSCallback(SupportCountriesProtocol.Country country, final JsCallback jsCallback) {
        if (country != null) {
            JSONObject callBackJson = new JSONObject();
            try {
                callBackJson.put("name", country.name);
                callBackJson.put("language", country.language);
                callBackJson.put("mobilePrefix", country.mobilePrefix);
                JsCallback.invokeJsCallback(jsCallback, true, callBackJson, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 这里监听：国家码/电话区域号选择页的返回，再通过 Handler 启动选择页
     */
    private static void startSelectCountryCodePage(boolean extraOpenInModal, final JsCallback jsCallback, Handler targetHandler) {
        //先注册接收选择的国家信息的广播
        LocalBroadcastManager.getInstance(BaseApp.mContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only a broadcast with this action and the canceled extra false produces a reply;
                // a canceled selection sends nothing but still unregisters.
                if (BROADCAST_INTENT_RESULT_COUNTRY.equalsIgnoreCase(action)) {
                    boolean resultCanceled = intent.getBooleanExtra(BROADCAST_INTENT_RESULT_CANCELED, false);
                    if (!resultCanceled) {
                        //国家信息
                        SupportCountriesProtocol.Country country = intent.getParcelableExtra(BROADCAST_INTENT_RESULT_COUNTRY);
                        setCountryJSCallback(country,jsCallback);
                    }
                    //处理完成，注销广播
                    LocalBroadcastManager.getInstance(BaseApp.mContext).unregisterReceiver(this);
                }
            }
        }, new IntentFilter(BROADCAST_INTENT_RESULT_COUNTRY));

        //再启动选择页
        Message msg = targetHandler.obtainMessage(COMMAND_START_SELECT_COUNTRYCODE);
        // getData creates an empty Bundle if the message has none, so the modal flag reaches the
        // Handler under EXTRA_OPEN_IN_MODAL.
        Bundle bundle = msg.getData();
        bundle.putBoolean("EXTRA_OPEN_IN_MODAL", extraOpenInModal);
        targetHandler.sendMessage(msg);
    }
}
