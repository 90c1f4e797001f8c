/*
 * Runs a configuration-driven HTTP request: a TransactionBo describes path, query map, token need,
 * request body, POST versus GET and cache policy, and the reply is parsed into the given response
 * type. The constructors compute the full URL once, and hasCache and removeCache rebuild it the
 * same way so they address the same OkHttp cache entry. onTask sets Cache-Control from the policy,
 * adds auth headers, an optional test SSO header and a JSON body, then runs the call
 * synchronously. In the two-pass cache mode a cached success reports 200 and is followed by a
 * network request that reports 201; errors go through notifyFailed.
 */
package com.heytap.smarthome.domain.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.BaseResponse;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseHttpTransaction<T extends BaseResponse> extends BaseTokenTransaction {

    private static String TAG = "BaseHttpTransaction-" + NetHelper.TAG;

    /**
     * Request description supplying URL parts, body, token need and cache flags.
     */
    private TransactionBo mTransactionBo;

    /**
     * Class Gson parses the response body into.
     */
    private Class<T> mTClass;

    /**
     * Starts as the TransactionBo's need-cache flag; true means the next pass may use a cached
     * reply of any age.
     */
    protected boolean mUseCache;

    /**
     * onTask passes these values as literals to notifySuccess: 200 for a single or first-pass
     * result, 201 for the network refresh after a cached one.
     */
    public static final int REQUEST_SUCCESS_CODE = 200;
    public static final int REQUEST_REFRESH_CODE = 201;

    /**
     * Code onTask passes to notifyFailed for unparsed bodies, null responses and exceptions.
     */
    public static final int REQUEST_FAILED_CODE = 0;

    public static final int RESPONSE_NULL = -1;
    /**
     * Full request URL, built once in the constructor from the configured path, the version flag
     * and the query map.
     */
    private String mGenUrl;

    private final String INNER_SSOID_HEADER = "Inner-Ssoid";

    /**
     * Set when a cached first pass launches the network pass; makes network successes report 201
     * from then on.
     */
    private boolean hasUserCache = false;

    /**
     * 内部内使用mUseCache控制发两个http请求，一个拿缓存，一个是从网络拿
     */
    public BaseHttpTransaction(boolean isNeedToken, TransactionBo transactionBo, Class<T> tClass) {
        // Passes id 0 and HIGH priority to the base transaction; the other constructor leaves both
        // to the parent's defaults.
        super(0, BaseTransaction.Priority.HIGH);
        this.mTransactionBo = transactionBo;
        this.mTClass = tClass;

        // With a query map the versioned URL is combined with it by generateUrl; otherwise the
        // versioned URL is used as is.
        if (mTransactionBo.getGetMap() != null) {
            mGenUrl = UrlConfig.generateUrl(
                    UrlConfig.getHttpUrl(mTransactionBo.getHttpUrl(), mTransactionBo.isCustomUrlVersion()),
                    mTransactionBo.getGetMap());
        } else {
            mGenUrl = UrlConfig.getHttpUrl(mTransactionBo.getHttpUrl(), mTransactionBo.isCustomUrlVersion());
        }
        // Only need-cache requests start in the two-pass mode.
        this.mUseCache = transactionBo.isNeedCache();
    }

    public BaseHttpTransaction(TransactionBo transactionBo, Class<T> tClass) {
        this.mTransactionBo = transactionBo;
        this.mTClass = tClass;

        if (mTransactionBo.getGetMap() != null) {
            mGenUrl = UrlConfig.generateUrl(
                    UrlConfig.getHttpUrl(mTransactionBo.getHttpUrl(), mTransactionBo.isCustomUrlVersion()),
                    mTransactionBo.getGetMap());
        } else {
            mGenUrl = UrlConfig.getHttpUrl(mTransactionBo.getHttpUrl(), mTransactionBo.isCustomUrlVersion());
        }
        this.mUseCache = transactionBo.isNeedCache();
    }

    /**
     * Builds the TransactionBo from the builder and asks NetHelper whether OkHttp holds a stored
     * reply for the URL it yields; the URL is derived exactly as in the constructors, so a change
     * there must be mirrored here and in removeCache.
     */
    public static boolean hasCache(TransactionBo.Builder transactionBoBuilder) {
        TransactionBo transactionBo = transactionBoBuilder.build();
        String mGenUrl = "";
        if (transactionBo.getGetMap() != null) {
            mGenUrl = UrlConfig.generateUrl(
                    UrlConfig.getHttpUrl(transactionBo.getHttpUrl(), transactionBo.isCustomUrlVersion()),
                    transactionBo.getGetMap());
        } else {
            mGenUrl = UrlConfig.getHttpUrl(transactionBo.getHttpUrl(), transactionBo.isCustomUrlVersion());
        }
        return NetHelper.getInstance().hasOkhttpCache(mGenUrl);
    }

    /**
     * Logs the configured path rather than mGenUrl, and nothing at all when no TransactionBo is
     * set.
     */
    private void printFail(BaseResponse response) {
        if (mTransactionBo != null) {
            if (response != null) {
                LogUtil.e(TAG,
                        "code : " + response.getCode() + ", message=" + response.getMsg() + ", url="
                                + mTransactionBo.getHttpUrl() + ",mUseCache=" + mUseCache);
            } else {
                LogUtil.e(TAG, "response null, url=" + mTransactionBo.getHttpUrl() + ",mUseCache=" + mUseCache);
            }
        }
    }

    /**
     * Evicts the stored reply for the URL this TransactionBo yields; onTask calls it when an HTTP
     * 200 reply carries a business error.
     */
    protected void removeCache(TransactionBo transactionBo) {
        String mGenUrl = "";
        if (transactionBo.getGetMap() != null) {
            mGenUrl = UrlConfig.generateUrl(
                    UrlConfig.getHttpUrl(transactionBo.getHttpUrl(), transactionBo.isCustomUrlVersion()),
                    transactionBo.getGetMap());
        } else {
            mGenUrl = UrlConfig.getHttpUrl(transactionBo.getHttpUrl(), transactionBo.isCustomUrlVersion());
        }
        NetHelper.getInstance().removeOkhttpCache(mGenUrl);
    }

    @Override
    protected T onTask() {
        T responseDto = null;
        try {
            // okhttp construct
            Gson gson = new Gson();
            OkHttpClient client = HttpsManager.getInstance().getClient();
            // The flag passed is true when the request does not ask for the two-pass cache.
            Request.Builder requestBuilder = HttpsManager.getInstance().getRequestBuilder(!mTransactionBo.isNeedCache());
            requestBuilder.url(mGenUrl);

            // A token is fetched only when the description asks for one; otherwise null goes to
            // the header builder.
            String token = mTransactionBo.isNeedToken() ? getToken() : null;
            if (mTransactionBo.isNeedCache()) {
                if (mUseCache) {
                    CacheControl cacheControl = new CacheControl.Builder()
                            .maxStale(Integer.MAX_VALUE, TimeUnit.DAYS).build();
                    requestBuilder.cacheControl(cacheControl);
                } else {
                    CacheControl cacheControl = new CacheControl.Builder().maxStale(1, TimeUnit.SECONDS).build();
                    requestBuilder.cacheControl(cacheControl);
                }
            } else {
                // Without two-pass mode, first-cache and first-net pick one policy; cacheControl
                // replaces the header, so first-net wins when both are set, and with neither no
                // Cache-Control is set here.
                if (mTransactionBo.isFirstCache()) {// 优先使用缓存
                    CacheControl cacheControl = new CacheControl.Builder()
                            .maxStale(Integer.MAX_VALUE, TimeUnit.DAYS).build();
                    requestBuilder.cacheControl(cacheControl);
                }
                if (mTransactionBo.isFirstNet()) {// 优先使用网络
                    CacheControl cacheControl = new CacheControl.Builder().maxStale(1, TimeUnit.SECONDS).build();
                    requestBuilder.cacheControl(cacheControl);
                }
            }

            // A null request body becomes an empty string, which also keeps the request from being
            // sent as a POST below.
            String requestBody = mTransactionBo.getRequestBody() == null ? "" : gson.toJson(mTransactionBo.getRequestBody());
            NetHeaderUtil.getHeaderMap(requestBuilder, token, requestBody, mTransactionBo.getGetMap());

            // POST only for a post-type request with a non-empty JSON body; example: post type
            // with a null body gives "" and the builder keeps its existing method.
            if ((mTransactionBo.isPostRequestType() && !TextUtils.isEmpty(requestBody))) {
                MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
                requestBuilder
                        .post(RequestBody.create(mediaType, requestBody));
            }
            // In the account SDK test environment a stored SSO id, when non-empty, is sent in the
            // Inner-Ssoid header.
            if (BasePrefUtil.isAccountSdkTestEnv(AppUtil.getAppContext())) {
                String ssoid = BasePrefUtil.getSdkTestSsoid(AppUtil.getAppContext());
                if (!TextUtils.isEmpty(ssoid)) {
                    requestBuilder.addHeader(INNER_SSOID_HEADER, ssoid);
                }
            }
            LogUtil.v(TAG,"onTask genUrl:" + mGenUrl);

            Call call = client.newCall(requestBuilder.build());
            Response response = call.execute();
            LogUtil.v(TAG,"onTask response:" + response + "  genUrl:" + mGenUrl + ",mUseCache=" + mUseCache);
            if (response != null) {
                String body = new String(response.body().bytes());
                LogUtil.v(TAG,"onTask response body:" + body + "  genUrl:" + mGenUrl + ",mUseCache=" + mUseCache);
                responseDto = gson.fromJson(body, mTClass);
                // Gson yields null for an empty body, so this branch reports the HTTP status as
                // the failure detail.
                if (null == responseDto) {// 异常的情况
                    notifyFailed(0, response.code());
                    printFail(responseDto);
                } else if (responseDto.getCode() != 0 && responseDto.getCode() != 200) {
                    if (HttpURLConnection.HTTP_OK == response.code()){
                        //当接口返回200，但是code 不等于0的情况，删除本地url对应的缓存，保证不会使用该缓存
                        removeCache(mTransactionBo);
                    }
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    printFail(responseDto);
                } else {
                    // 二次请求只发送给有缓存的成员
                    if (mUseCache) {// 第二次请求网络
                        // Cleared before notifying and recursing so the recursive onTask goes to
                        // the network; example: need-cache request with a cached reply notifies
                        // 200, then the network success notifies 201, while a reply already from
                        // the network notifies 200 only.
                        mUseCache = false;
                        notifySuccess(responseDto, 200);
                        if (response.cacheResponse() != null) {
                            hasUserCache = true;
                            onTask();
                        }
                    } else if (hasUserCache) {
                        notifySuccess(responseDto, 201);
                    } else {
                        notifySuccess(responseDto, 200);
                    }
                }
            } else {
                notifyFailed(0, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "  genUrl:" + mGenUrl +
                    "exception : " + e.getMessage());
            notifyFailed(0, e);
        }
        // The result of the outer pass; a recursive pass's result reaches listeners only through
        // callbacks.
        return responseDto;
    }
}
