/*
 * Reactive variant of the request presenter: it extends RequestHttpBasicRx, supplies base URL,
 * headers, HTTP client and cache removal, and adds a token step plus view updates.
 * execNetObservable fails fast with code -14 when offline. For requests that need a token, it
 * first fetches the account token and stores it in mToken, then builds the request; getFinalHeader
 * later reads that field for the headers. requestData guards against overlapping calls with
 * mIsLoading, shows the loading view and passes a lazily created DefaultMainCallback, which clears
 * the flag and renders data or errors unless the presenter is destroyed.
 */
package com.heytap.smarthome.base;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.net.abstraction.SmartNetHelper;
import com.heytap.smarthome.net.basic.RequestHttpBasicRx;
import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.net.basic.util.LooperUtil;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.HttpsManager;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.SmartHttpUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.util.HttpRequestUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.OkHttpClient;

public class RequestHttpDataRxPresenter<T extends BaseResponse> extends RequestHttpBasicRx {
    /**
     * Created on the first requestData call and reused after that; the lifecycle onDestroy sets it
     * to null, so the next requestData builds a fresh one.
     */
    protected RequestHttpDataRxPresenter<T>.DefaultMainCallback mListener;
    /**
     * Last token obtained in execNetObservable, set to empty when the user is not logged in; as a
     * field it is shared by all requests of this presenter and read when headers are built.
     */
    private String mToken;
    protected boolean mIsLoading = false;
    protected boolean mIsDestroy = false;
    /**
     * Holds the view weakly so it can be collected; get() may return null, and the reference
     * itself becomes null after the lifecycle onDestroy, hence the double checks below.
     */
    protected WeakReference<LoadDataView<T>> mWeakDataView = new WeakReference<>(null);
    private Gson mGson = new Gson();

    public RequestHttpDataRxPresenter(LoadDataView<T> loadDataView, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.mWeakDataView = new WeakReference<>(loadDataView);
    }

    @Override
    protected <T> Observable<T> execNetObservable(final boolean isCustomObservable, final boolean isUseCache, final NetBean netBean) {
        LogUtil.d("HttpBasicRx.", "execNetObservable isCustomObservable:" + isCustomObservable + "  isUseCache:" + isUseCache + "  netBean:" + netBean);
        // The offline check runs before any token lookup, and the returned Observable errors with
        // FailedException code -14 on subscribe; RxJava ignores the onComplete that follows
        // onError.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            return Observable.create(new ObservableOnSubscribe<T>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<T> observableEmitter) throws Exception {
                    observableEmitter.onError(new FailedException(-14, "no network"));
                    observableEmitter.onComplete();
                }
            });
        }
        if (netBean.isNeedToken()) {
            // Fetch the account token first, then build the request with it
            Observable<AccountTokenEntity> ucToken = AccountManager.getInstance().getUCToken();
            // When this runs on the main looper, downstream work, including the flatMap that
            // builds the request, is moved to the io scheduler.
            if (LooperUtil.isMainLooper()) {
                ucToken = ucToken.observeOn(Schedulers.io());
            }
            return ucToken.flatMap(new Function<AccountTokenEntity, ObservableSource<T>>() {
                @Override
                public ObservableSource<T> apply(@NonNull AccountTokenEntity accountTokenEntity) throws Exception {
                    LogUtil.d("HttpBasicRx.", "execNetObservable flatMap isLogin:" + accountTokenEntity.isLogin());
                    // When not logged in, requests flagged needLogin fail with code 3100 and
                    // others continue with an empty token.
                    if (!accountTokenEntity.isLogin()) {
                        if (netBean.isNeedLogin()) {
                            throw new FailedException(3100, "no login");
                        }
                        RequestHttpDataRxPresenter.this.mToken = "";
                        return RequestHttpDataRxPresenter.this.buildObservable(isCustomObservable, isUseCache, netBean);
                    }
                    RequestHttpDataRxPresenter.this.mToken = accountTokenEntity.getToken();
                    return RequestHttpDataRxPresenter.this.buildObservable(isCustomObservable, isUseCache, netBean);
                }
            });
        }
        return super.execNetObservable(isCustomObservable, isUseCache, netBean);
    }

    @Override
    public String getBaseUrl() {
        return UrlConfig.URL_BASE;
    }

    public LoadDataView<T> getDataView() {
        WeakReference<LoadDataView<T>> dataViewRef = this.mWeakDataView;
        if (dataViewRef != null) {
            return dataViewRef.get();
        }
        return null;
    }

    @Override
    @NonNull
    public SmartNetHelper getSmartNetHelper() {
        // A new helper is built on each call; it reads mToken when headers are built, so the
        // header carries whichever token the last lookup stored.
        return new SmartNetHelper() {
            @Override
            public Map<String, String> getFinalHeader(NetBean netBean) {
                String body;
                // A null body becomes an empty string; otherwise the body is serialized to JSON
                // with Gson, so an object whose field a is 1 becomes {"a":1}.
                if (netBean.getRequestBody() == null) {
                    body = "";
                } else {
                    body = RequestHttpDataRxPresenter.this.mGson.toJson(netBean.getRequestBody());
                }
                return NetHeaderUtil.getHeaderMap(null, RequestHttpDataRxPresenter.this.mToken, body, netBean.getGetMap());
            }

            @Override
            public String getFinalUrl(NetBean netBean) {
                return UrlConfig.getFinalUrlByNetBean(netBean);
            }

            @Override
            public OkHttpClient.Builder getHttpClientBuilder() {
                return HttpsManager.getInstance().getOkHttpClientBuilder();
            }
        };
    }

    public boolean isDestroy() {
        return this.mIsDestroy;
    }

    public boolean isLoading() {
        return this.mIsLoading;
    }

    @Override
    protected void onCacheStatusImpl(boolean hasCache) {
        if (!hasCache) {
            WeakReference<LoadDataView<T>> dataViewRef = this.mWeakDataView;
            if (dataViewRef != null && dataViewRef.get() != null) {
                this.mWeakDataView.get().showLoading();
            }
        }
    }

    public void onDestroy() {
        this.mIsDestroy = true;
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        onDestroy();
        this.mListener = null;
        this.mWeakDataView = null;
    }

    @Override
    protected void removeCacheImpl(NetBean netBean) {
        SmartHttpUtil.removeOkHttpCache(netBean);
    }

    public void requestData(NetBean<T> netBean) {
        // Overlapping calls are ignored; the flag stays set until DefaultMainCallback runs, or
        // until resetStatus or updateLoadingStatus(false) is called.
        if (isLoading()) {
            return;
        }
        updateLoadingStatus(true);
        WeakReference<LoadDataView<T>> dataViewRef = this.mWeakDataView;
        if (dataViewRef != null && dataViewRef.get() != null) {
            this.mWeakDataView.get().showLoading();
        }
        if (this.mListener == null) {
            this.mListener = new DefaultMainCallback();
        }
        requestData(netBean, this.mListener);
    }

    public void resetStatus() {
        this.mIsDestroy = false;
        this.mIsLoading = false;
    }

    public void setDataView(LoadDataView<T> loadDataView) {
        this.mWeakDataView = new WeakReference<>(loadDataView);
    }

    public final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    class DefaultMainCallback extends OnRequestResultMainDefaultCallback<T> {

        @Override
        protected void onMainError(FailedException failedException) {
            // Errors that arrive after destroy are dropped and leave mIsLoading set.
            if (!RequestHttpDataRxPresenter.this.mIsDestroy) {
                RequestHttpDataRxPresenter.this.updateLoadingStatus(false);
                if (RequestHttpDataRxPresenter.this.mWeakDataView != null && RequestHttpDataRxPresenter.this.mWeakDataView.get() != null) {
                    // BaseLoadDataView receives the code and the exception message through
                    // renderView with a null response; other views get toast text from
                    // HttpRequestUtil through showError.
                    if (RequestHttpDataRxPresenter.this.mWeakDataView.get() instanceof BaseLoadDataView) {
                        ((BaseLoadDataView) RequestHttpDataRxPresenter.this.mWeakDataView.get()).renderView(null, failedException.getCode(), failedException.getMessage());
                        return;
                    }
                    RequestHttpDataRxPresenter.this.mWeakDataView.get().showError(HttpRequestUtil.getToastErrorFromResponseCode(failedException.getCode(), failedException.getMessage(), null));
                }
            }
        }

        @Override
        protected void onMainData(T response) {
            // On success the flag is cleared, then the loading view is hidden before the response
            // is rendered.
            if (!RequestHttpDataRxPresenter.this.mIsDestroy) {
                RequestHttpDataRxPresenter.this.updateLoadingStatus(false);
                if (RequestHttpDataRxPresenter.this.mWeakDataView != null && RequestHttpDataRxPresenter.this.mWeakDataView.get() != null) {
                    RequestHttpDataRxPresenter.this.mWeakDataView.get().hideLoading();
                    RequestHttpDataRxPresenter.this.mWeakDataView.get().renderView(response);
                }
            }
        }
    }
}
