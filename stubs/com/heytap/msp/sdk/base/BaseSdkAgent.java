// Stand-in for the MSP SDK core com.heytap.msp.sdk.base.BaseSdkAgent: here the account service
// is always present (the stand-in), so nothing needs installing and nothing is intercepted; a local agent's answer
// goes back to the call's callback on the main thread.
package com.heytap.msp.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.base.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseSdkAgent {

    private static final BaseSdkAgent INSTANCE = new BaseSdkAgent();
    private static final AtomicBoolean sInitialized = new AtomicBoolean(false);
    private static final AtomicBoolean sIntercept = new AtomicBoolean(false);
    private static List<String> sNotInterceptList = new ArrayList<>();
    private Context mContext;

    public static BaseSdkAgent getInstance() {
        return INSTANCE;
    }

    public static AtomicBoolean initialized() {
        return sInitialized;
    }

    public static AtomicBoolean getIntercept() {
        return sIntercept;
    }

    public static void setIntercept(boolean intercept) {
        sIntercept.set(intercept);
    }

    public static void setNotInterceptList(List<String> list) {
        sNotInterceptList = list == null ? new ArrayList<>() : list;
    }

    public static List<String> getNotInterceptList() {
        return sNotInterceptList;
    }

    public void init(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
        sInitialized.set(true);
    }

    public Context getContext() {
        return mContext;
    }

    /** No activity tracking here: agents fall back on the SDK's context. */
    public Activity getTopActivity() {
        return null;
    }

    public void notifyInnerCallback(Request request, Response response) {
        Object data = response.getCode() != 0 || TextUtils.isEmpty(response.getData()) ? null
                : JsonUtil.jsonToBean(response.getData(), request.getResultClass());
        BizResponse<Object> answer = new BizResponse<>(response.getCode(), response.getMessage(), data);
        new Handler(Looper.getMainLooper()).post(() -> request.getCallback().callback(answer));
    }

    public boolean isInstallAppCustom(Context context) {
        return true;
    }

    public void destroy() {
        sInitialized.set(false);
    }
}
