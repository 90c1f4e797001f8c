/*
 * Lets the web page either check or request Android runtime permissions. It validates the type and
 * the permissions list, copies the list into a string array, and then branches on type. isGranted
 * answers at once, while requestPermission subscribes to a result tied to the activity's lifecycle
 * and answers the page when that result arrives.
 */
package com.platform.usercenter.uws.executor.android_basic;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;
import com.platform.usercenter.uws.core.exception.UwsParamException;
import com.platform.usercenter.uws.data.UwsConstant;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 权限检测&请求权限
 */
@JsApi(method = "managePermission", product = "vip")
@Keep
@UwsSecurityExecutor(score = 1)
public class ManagePermissionExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(IUwsFragmentInterface fragmentInstance, JsApiObject data, IJsApiCallback callback) throws JSONException, UwsNotImplementException, UwsParamException {
        JSONObject jsonObject = data.asObject();
        String type = jsonObject.getString(UwsConstant.TYPE);
        JSONArray jsonArray = jsonObject.getJSONArray("permissions");
        // An empty type or an empty permissions array is rejected with UwsParamException. A
        // missing key has already thrown JSONException from the org.json getters above.
        if(TextUtils.isEmpty(type) || jsonArray == null || jsonArray.length() ==0){
            throw new UwsParamException("param error");
        }
        // The JSON array is copied into a String array because both service calls take the
        // permissions as String[].
        String[] permissions = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            permissions[i] = jsonArray.getString(i);
        }

        JSONObject content = new JSONObject();
        if (type.equals("isGranted")) {
            // hasPermission holds the single value the service reports for the whole array, not
            // one value per permission.
            content.put("hasPermission",  serviceManager.getAndroidBasicServiceFromMap(fragmentInstance.getProductId()).isPermissionGranted(fragmentInstance.getActivity(), permissions));
            invokeSuccess(callback, content);
        } else if(type.equals("requestPermission")){
            // The outcome of the request arrives later through observe, so the page is answered
            // from the observer and not before this method returns. The activity is the lifecycle
            // owner of that subscription.
            serviceManager.getAndroidBasicServiceFromMap(fragmentInstance.getProductId()).requestPermission(fragmentInstance, permissions, jsonObject)
                    .observe(fragmentInstance.getActivity(), result -> {
                        if(result.success){
                            invokeSuccess(callback, result.data);
                        }else{
                            // A failure defaults to code 5000, but a code field in the result data
                            // wins. For example, data {"code":4001} gives invokeFail(callback,
                            // 4001, msg), while null data gives 5000.
                            int errCode = 5000;
                            if(result.data!=null){
                                errCode = result.data.optInt("code", 5000);
                            }
                            invokeFail(callback, errCode, result.msg);
                        }
                    });
        }else{
            // Any type other than isGranted and requestPermission is rejected as a parameter
            // error.
            throw new UwsParamException("type is not implemented");
        }
    }
}
