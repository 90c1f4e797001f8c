/*
 * Extends the base Rx request class with main-thread guards against duplicate requests,
 * account-token lookup, and the URL, header and HTTP client used for each call. requestData and
 * startComboRequestData wrap the caller's main callback in a wrapper that clears the matching
 * loading flag and then forwards through a weak reference. execNetObservable checks the network,
 * fetches a token when the bean needs one and stores it in mToken. The header builder from
 * getSmartNetHelper later reads mToken. The two flags are only checked on the main thread; calls
 * from other threads pass straight through.
 */
package com.heytap.smarthome.network.application;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.net.abstraction.SmartNetHelper;
import com.heytap.smarthome.net.basic.RequestHttpBasicRx;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultMainCallback;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultThreadCallback;
import com.heytap.smarthome.net.basic.abstraction.RequestHttpInterceptor;
import com.heytap.smarthome.net.basic.util.LooperUtil;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.HttpsManager;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.SmartHttpUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

/**
 * app内部使用网络请求 避免重复申明变量 与内部逻辑相关的
 */
public class RequestHttpRx extends RequestHttpBasicRx {

    private static final String TAG = "RequestHttpRx.";
    /**
     * 正在加载中（目前内部记录了在主线程调用时,若是loading中，不再运行新请求） 备注：当外界自行调用requestData（非主线程）时，此处不再控制
     */
    protected AtomicBoolean mIsLoadingSingle = new AtomicBoolean(false);
    /**
     * 是否正在批量请求
     */
    private AtomicBoolean mIsLoadingCombo = new AtomicBoolean(false);
    /**
     * token
     */
    protected String mToken;
    /**
     * Json
     */
    protected Gson mGson = new Gson();

    /**
     * The owner is handed to the base class, which receives the lifecycle callbacks such as
     * onDestroy.
     */
    public RequestHttpRx(LifecycleOwner owner) {
        super(owner);
    }

    /**
     * True while either a combo request or a tracked single request is still waiting for its
     * result.
     */
    public boolean isLoading() {
        return mIsLoadingCombo.get() || mIsLoadingSingle.get();
    }

    /**
     * 若是非主线程请求，不进行mIsLoading判断，需要外界自行控制 备注：不调用requestData方式，需要外界自行控制mIsLoading
     *
     * @param isUseCache
     * @param netBean
     * @param callbackMain
     */
    @Override
    public <T> void requestData(boolean isUseCache, @NonNull NetBean<T> netBean, final OnRequestResultMainCallback callbackMain,
                                final OnRequestResultThreadCallback callbackThread, RequestHttpInterceptor<T> requestHttpInterceptor) {
        //非主线程直接运行
        if (!LooperUtil.isMainLooper()) {
            // Off the main thread the single-request flag is neither checked nor set, so callers
            // there must avoid overlapping requests themselves.
            super.requestData(isUseCache, netBean, callbackMain, callbackThread, requestHttpInterceptor);
            return;
        }
        //主线程
        if (mIsLoadingCombo.get()) {
            // While a combo is running, single requests run untracked, so they neither block nor
            // are blocked by each other.
            super.requestData(isUseCache, netBean, callbackMain, callbackThread, requestHttpInterceptor);
        } else if (mIsLoadingSingle.get()) {// 正在loading
            // The request is dropped here: it is not run and its callbacks are never invoked, only
            // this log line is written.
            LogUtil.e(TAG, "requestData mIsLoadingSingle:" + mIsLoadingSingle.get() + "  netBean:" + netBean);
        } else {
            if (null == callbackMain) {// 即使为null，但也运行
                // With no main callback nothing could clear the flag, so the request runs without
                // setting it.
                super.requestData(isUseCache, netBean, callbackMain, callbackThread, requestHttpInterceptor);
            } else {
                // The flag stays set until the wrapper below gets data or an error, so a request
                // that never completes blocks later main-thread single requests.
                mIsLoadingSingle.set(true);
                // A weak reference keeps a pending request from holding the caller alive; if the
                // caller has been collected, the flag is still cleared but the result is dropped.
                WeakReference<OnRequestResultMainCallback> weakMainCallback = new WeakReference<OnRequestResultMainCallback>(callbackMain);
                OnRequestResultMainDefaultCallback callbackTemp = new OnRequestResultMainDefaultCallback() {

                    @Override
                    protected void onMainData(Object object) {
                        // The flag is cleared before forwarding, so the caller's onData may start
                        // a new request at once.
                        mIsLoadingSingle.set(false);
                        if (null != weakMainCallback.get()) {
                            weakMainCallback.get().onData(object);
                        }
                    }

                    @Override
                    protected void onMainError(FailedException failedException) {
                        mIsLoadingSingle.set(false);
                        if (null != weakMainCallback.get()) {
                            weakMainCallback.get().onError(failedException);
                        }
                    }

                };

                // The wrapper is registered through addCacheCallbackList before the request
                // starts, and the base request receives the wrapper rather than the caller's
                // callback.
                addCacheCallbackList(callbackTemp);
                super.requestData(isUseCache, netBean, callbackTemp, callbackThread, requestHttpInterceptor);
            }
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
    }

    @Override
    public <T> void startComboRequestData(OnRequestResultMainCallback callbackMain,
                                          final OnRequestResultThreadCallback callbackThread, RequestHttpInterceptor<T> requestHttpInterceptor) {
        // Only main-thread calls are deduplicated; a second combo from a main-thread caller
        // returns silently while one is pending, and other threads always start a new one.
        if (LooperUtil.isMainLooper()) {
            if (mIsLoadingCombo.get()) {// 正在loading
                return;
            }
        }

        mIsLoadingCombo.set(true);
        WeakReference<OnRequestResultMainCallback> weakMainCallback = new WeakReference<OnRequestResultMainCallback>(callbackMain);
        OnRequestResultMainDefaultCallback callbackTemp = new OnRequestResultMainDefaultCallback() {

            @Override
            protected void onMainData(Object object) {
                if (null != weakMainCallback.get()) {
                    weakMainCallback.get().onData(object);
                }
                // Unlike the single-request path, the flag is cleared after forwarding, so a new
                // combo started inside the caller's onData is ignored.
                mIsLoadingCombo.set(false);
            }

            @Override
            protected void onMainError(FailedException failedException) {
                if (null != weakMainCallback.get()) {
                    weakMainCallback.get().onError(failedException);
                }
                mIsLoadingCombo.set(false);
            }

        };
        super.startComboRequestData(callbackTemp, callbackThread, requestHttpInterceptor);
    }

    @Override
    public String getBaseUrl() {
        return UrlConfig.URL_BASE;
    }

    @Override
    protected <T> Observable<T> execNetObservable(final boolean isCustomObservable, final boolean isUseCache, final NetBean netBean) {
        LogUtil.d(TAG,"execNetObservable isCustomObservable:"+isCustomObservable+"  isUseCache:"+isUseCache+"  netBean:"+netBean);
        // Without a network the request fails fast with code -14 and the URL in the message; the
        // onComplete after onError is ignored by the emitter.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            return Observable.create(new ObservableOnSubscribe<T>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception {
                    emitter.onError(new FailedException(-14, "url:" + netBean.getHttpUrl() + " is no network"));
                    emitter.onComplete();
                }
            });
        }

        if (netBean.isNeedToken()) {
            // When called on the main thread, results are moved to the io scheduler, so flatMap
            // and buildObservable run off the main thread.
            Observable<AccountTokenEntity> tokenEntityObservable = AccountManager.getInstance().getUCToken();
            if (LooperUtil.isMainLooper()) {//根据请求来源切换线程
                tokenEntityObservable = tokenEntityObservable.observeOn(Schedulers.io());
            }
            return tokenEntityObservable.flatMap(new Function<AccountTokenEntity, ObservableSource<T>>() {
                @Override
                public ObservableSource<T> apply(@NonNull AccountTokenEntity accountTokenEntity) throws Exception {
                    LogUtil.d(TAG,"execNetObservable flatMap isLogin:"+accountTokenEntity.isLogin());
                    if (accountTokenEntity.isLogin()) {
                        // mToken is the value getFinalHeader reads, so it must be set before
                        // buildObservable runs the request.
                        mToken = accountTokenEntity.getToken();
                        return RequestHttpRx.this.buildObservable(isCustomObservable, isUseCache, netBean);
                    } else { //未登录
                        if (netBean.isNeedLogin()) {
                            // Throwing inside flatMap ends the stream with this error, code 3100,
                            // so the caller's onError receives it.
                            throw new FailedException(3100, "no login");
                            //执行到这一步，会回调onError
                        } else {
                            // A request that accepts anonymous use is sent with an empty token
                            // instead of the one from an earlier login.
                            mToken = "";
                            return buildObservable(isCustomObservable, isUseCache, netBean);
                        }
                    }
                }
            });
        } else {
            // Beans that need no token leave mToken unchanged, so their header carries whatever
            // token an earlier request stored, or null if none did.
            return  super.execNetObservable(isCustomObservable, isUseCache, netBean);
        }
    }

    @Override
    @NonNull
    public SmartNetHelper getSmartNetHelper() {
        // A new helper is built on each call; it keeps no state of its own and reads mToken and
        // mGson from this instance when used.
        return new SmartNetHelper() {
            @Override
            public String getFinalUrl(NetBean netBean) {
                return UrlConfig.getFinalUrlByNetBean(netBean);
            }

            /**
             * 获取最终header
             *
             * @param netBean
             * @return
             */
            @Override
            public Map<String, String> getFinalHeader(NetBean netBean) {

                //===============header
                String bodyJson = netBean.getRequestBody() == null ? "" : mGson.toJson(netBean.getRequestBody());

                // The body is passed as its Gson JSON, or an empty string when there is none,
                // together with the token and the query map.
                return  NetHeaderUtil.getHeaderMap(null, mToken, bodyJson, netBean.getGetMap());
            }

            @Override
            public OkHttpClient.Builder getHttpClientBuilder() {
                // Every request shares the client builder from the HttpsManager singleton.
                return HttpsManager.getInstance().getOkHttpClientBuilder();
            }

        };
    }

    /**
     * 移除缓存
     *
     * @param netBean
     */
    @Override
    protected void removeCacheImpl(NetBean netBean) {
        // Cache removal is handled by SmartHttpUtil using the same bean that built the request.
        SmartHttpUtil.removeOkHttpCache(netBean);
    }

}
