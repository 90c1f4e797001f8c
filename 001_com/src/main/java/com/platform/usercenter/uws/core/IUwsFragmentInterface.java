/*
 * Fragment contract for UWS executors: adds permission requests returned as LiveData, calling a JS
 * function, and reporting the product id.
 */
package com.platform.usercenter.uws.core;

import androidx.lifecycle.LiveData;

import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;

import org.json.JSONObject;

public interface IUwsFragmentInterface extends IJsApiFragmentInterface {

    LiveData<UwsCommonResponse<JSONObject>> requestPermission(String[] permissionArray);

    void callJsFunction(String jsFunction, JSONObject urlParameters);

    String getProductId();
}
