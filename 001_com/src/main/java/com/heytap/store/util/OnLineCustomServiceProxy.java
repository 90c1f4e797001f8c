/*
 * Builds the URL of an online customer-service page and passes it to a listener. Every public open
 * method funnels into getOnLineServiceData. That method either reuses the token, user id and
 * service URL cached from the last successful reply, or fetches them through Retrofit and RxJava;
 * filterOnLineUrl then caches the new values and filterParams appends the query parameters. The
 * cache lives in the singleton's fields and is reused only while its token equals the user
 * center's current token, so a change of login forces a new request.
 */
package com.heytap.store.util;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.heytap.http.HttpResultSubscriber;
import com.heytap.http.RetrofitManager;
import com.heytap.store.api.ProductDetailApi;
import com.heytap.store.bean.OnLineCustomServiceBean;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.db.entity.bean.ZhichiUserToken;
import com.heytap.store.product.businessbase.data.BaseResponseData;
import com.heytap.store.listener.IOnLineCustomServiceListener;
import com.heytap.store.usercenter.UserCenterProxy;
import com.heytap.store.usercenter.login.ILoginCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OnLineCustomServiceProxy {

    /**
     * Created when the class loads; the private constructor keeps it the only instance, so every
     * caller shares the cached fields below.
     */
    private final static OnLineCustomServiceProxy instance = new OnLineCustomServiceProxy();
    /**
     * Key names inside the JSON params object built by filterParams.
     */
    private String TOKEN = "token";
    private String SSOID = "ssoid";
    private String CUST_SOURCE = "cust_source";
    private String CUST_MEDIUM = "cust_medium";

    public static final String CUST_SOURCE_VALUE1 = "oppostore";
    public static final String CUST_SOURCE_VALUE2 = "sdk";

    public static final String CUST_MEDIUM_VALUE1 = "shangxiangye"; //商详页
    public static final String CUST_MEDIUM_VALUE2 = "fuwuye"; //服务页
    public static final String CUST_MEDIUM_VALUE3 = "gerenzhongxin"; //个人中心
    public static final String CUST_MEDIUM_VALUE4 = "jimu"; //积木
    public static final String CUST_MEDIUM_VALUE5 = "dingdanxiangqing"; //订单详情
    public static final String CUST_MEDIUM_VALUE6 = "shouye"; //商城首页

    /**
     * Filled only by a 200 reply in filterOnLineUrl; empty strings mean nothing is cached yet.
     */
    private String zhiChiUrl = "";
    private String userIdStr = "";
    private String token = "";

    private static final String TAG = "OnLineCustomServiceProxy";

    public static final String CUST_ON_LINE_URL = "support.example";

    private OnLineCustomServiceProxy() {
    }

    public static OnLineCustomServiceProxy getInstance() {
        return instance;
    }


    /**
     * 打开在线客服
     *
     * @param custSource listener     来源 参考常量 CUST_SOURCE_VALUE1
     * @param custMedium listener     中 参考常量 CUST_MEDIUM_VALUE1
     * @param listener   返回监听
     */
    public void openOnLineCustomService(String custSource, String custMedium, IOnLineCustomServiceListener listener) {
        openOnLineCustomService(custSource, custMedium, null, listener);
    }

    /**
     * 打开在线客服
     *
     * @param custSource listener     来源 参考常量 CUST_SOURCE_VALUE1
     * @param custMedium listener     中 参考常量 CUST_MEDIUM_VALUE1
     * @param onLineCustomServiceBean         自定义显示信息 有需要自定义信息需要传,没有传null
     * @param listener   返回监听
     */
    public void openOnLineCustomService(String custSource, String custMedium, OnLineCustomServiceBean onLineCustomServiceBean, IOnLineCustomServiceListener listener) {
        // Passes a null after-sales URL to the request.
        getOnLineServiceData(custSource, custMedium, onLineCustomServiceBean, null, listener);
    }

    /**
     * 打开在线客服
     *
     * @param custSource listener     来源 参考常量 CUST_SOURCE_VALUE1
     * @param custMedium listener     中 参考常量 CUST_MEDIUM_VALUE1
     * @param onLineCustomServiceBean         自定义显示信息 有需要自定义信息需要传,没有传null
     * @param listener   返回监听
     */
    public void openOnLineCustomService(String custSource, String custMedium, OnLineCustomServiceBean onLineCustomServiceBean, String afterSalesUrl, IOnLineCustomServiceListener listener) {
        getOnLineServiceData(custSource, custMedium, onLineCustomServiceBean, afterSalesUrl, listener);
    }

    private void getOnLineServiceData(String custSource, String custMedium, OnLineCustomServiceBean bean, String afterSalesUrl, IOnLineCustomServiceListener listener) {
        // Cache hit: the URL is built locally and onSuccess runs synchronously on the caller's
        // thread, with no request made.
        if (!TextUtils.isEmpty(token) && TextUtils.equals(UserCenterProxy.getInstance().getToken(), token)) {
            if (listener != null) {
                String onLineUrl = filterParams(zhiChiUrl, custSource, custMedium, "", bean);
                listener.onSuccess(onLineUrl);
            }
        } else {
            // The request runs on the IO scheduler and its result is delivered on the Android main
            // thread, so the cache writes and the listener callbacks happen on the main thread.
            RetrofitManager.getInstance().getApiService(ProductDetailApi.class)
                    .getOnLineServiceData(afterSalesUrl, custSource, custMedium)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpResultSubscriber<BaseResponseData<ZhichiUserToken>>() {
                        @Override
                        protected void onSuccess(BaseResponseData<ZhichiUserToken> responseData) {
                            filterOnLineUrl(custSource, custMedium, bean, responseData, listener);
                        }

                        // Any failure the subscriber reports reaches the listener as code 0 with
                        // an empty message, the same as an unexpected reply code.
                        @Override
                        protected void onFailure(Throwable e) {
                            super.onFailure(e);
                            if (listener != null) {
                                listener.onFaile(0, "");
                            }
                        }
                    });
        }
    }


    /**
     * A null reply or null payload is reported as code 0. Code 200 refreshes all three cached
     * fields before building the URL, so the cache is updated even when the listener is null. 403
     * reports an expired login, and every other code reports 0.
     */
    private void filterOnLineUrl(String customSource, String customMedium, OnLineCustomServiceBean bean, BaseResponseData<ZhichiUserToken> data, IOnLineCustomServiceListener listener) {
        if (data == null || data.data == null) {
            if (listener != null) {
                listener.onFaile(0, "");
            }
            return;
        }
        switch (data.code) {
            case 200:
                token = data.data.getToken();
                userIdStr = data.data.getUserIdStr();
                zhiChiUrl = data.data.getZhiChiUrl();
                if (listener != null) {
                    String onLineUrl = filterParams(zhiChiUrl, customSource, customMedium, data.data.getGroupId(), bean);
                    listener.onSuccess(onLineUrl);
                }
                break;
            case 403:
                if (listener != null) {
                    listener.onFaile(403, "登录态失效");
                }
                // Runs after the listener has already received the 403. These callbacks take no
                // action, so the request is not retried; the caller must call
                // openOnLineCustomService again after login.
                UserCenterProxy.getInstance().isLogin(true, new ILoginCallback() {
                    @Override
                    public void onLoginSuccessed(Object userInfo) {

                    }

                    @Override
                    public void onLoginFailed() {

                    }
                });
                break;
            default:
                if (listener != null) {
                    listener.onFaile(0, "");
                }
        }
    }

    /**
     * Joins the parameters to the base URL with '&', so the base URL is expected to already carry
     * a query part. Returns "" when the base URL is empty. With base U, user id 42, source sdk,
     * medium jimu and token t, the result is
     * U&partnerid=42&params={"token":"t","ssoid":"42","cust_source":"sdk","cust_medium":"jimu","appPackage":...}.
     */
    private String filterParams(String onlineServiceUrl, String customSource, String customMedium, String groupId, OnLineCustomServiceBean bean) {
        StringBuffer urlStr = new StringBuffer();
        if (!TextUtils.isEmpty(onlineServiceUrl)) {
            urlStr.append(onlineServiceUrl);
        } else {
            return urlStr.toString();
        }
        // Empty token, user id, source or medium values are left out of the JSON rather than sent
        // empty. appPackage is always added, taken from the application context.
        JsonObject params = new JsonObject();
        if (!TextUtils.isEmpty(token)) {
            params.addProperty(TOKEN, token);
        }
        if (!TextUtils.isEmpty(userIdStr)) {
            params.addProperty(SSOID, userIdStr);
        }
        if (!TextUtils.isEmpty(customSource)) {
            params.addProperty(CUST_SOURCE, customSource);
        }
        if (!TextUtils.isEmpty(customMedium)) {
            params.addProperty(CUST_MEDIUM, customMedium);
        }
        params.addProperty("appPackage", ContextGetter.getContext().getPackageName());
        // The user id is sent twice: in the JSON as ssoid and in the URL as partnerid.
        if (!TextUtils.isEmpty(userIdStr)) {
            urlStr.append("&partnerid=");
            urlStr.append(userIdStr);
        }
        if (!TextUtils.isEmpty(params.toString())) {
            urlStr.append("&params=");
            urlStr.append(params.toString());
        }
        // With a bean, all five card keys are appended even when their values are empty.
        // Description, picture and url are encoded with Uri.encode; title and note are appended as
        // the bean returns them.
        if (bean != null) {
            urlStr.append("&card_title=");
            urlStr.append(bean.getCard_title());
            urlStr.append("&card_desc=");
            if (!TextUtils.isEmpty(bean.getCard_desc())) {
                urlStr.append(Uri.encode(bean.getCard_desc()));
            }
            urlStr.append("&card_note=");
            urlStr.append(bean.getCard_note());
            urlStr.append("&card_picture=");
            if (!TextUtils.isEmpty(bean.getCard_picture())) {
                urlStr.append(Uri.encode(bean.getCard_picture()));
            }
            urlStr.append("&card_url=");
            if (!TextUtils.isEmpty(bean.getCard_url())) {
                urlStr.append(Uri.encode(bean.getCard_url()));
            }
        }
        return urlStr.toString();
    }
}
