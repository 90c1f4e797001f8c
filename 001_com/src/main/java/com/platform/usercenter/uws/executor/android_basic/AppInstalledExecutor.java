/*
 * Answers a web-page call asking whether an app is installed. It reads a package name from the
 * call data and returns the install information that the basic device service reports for it.
 */
package com.platform.usercenter.uws.executor.android_basic;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;

import org.json.JSONException;

/**
 * @Description 查询app安装信息
 */
@JsApi(method = "isPackageInstalled", product = "vip")
@Keep
@UwsSecurityExecutor(score = 60)
public class AppInstalledExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(IUwsFragmentInterface fragmentInstance, JsApiObject data, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        // If packageName is missing it falls back to an empty string, so the lookup still runs,
        // just with an empty name.
        String packageName = data.getString("packageName", "");
        // The device service is picked by the fragment's product id, and its install-info result
        // becomes the success reply.
        invokeSuccess(callback,serviceManager.getAndroidBasicServiceFromMap(fragmentInstance.getProductId()).getAppInstallInfo(packageName));

    }
}
