/*
 * Runs network requests for a lifecycle-bound screen as RxJava 2 streams. A request runs either
 * singly, with an optional cache-first read, or as queued combo tasks that are chained one after
 * another or zipped together. Each request becomes an Observable built by buildObservable, moved
 * to the io scheduler when started on the main looper, and passed through subscribeObservable.
 * That method applies an optional interceptor and thread callback, then hands results to a main
 * callback, a thread callback or empty consumers. Every Disposable goes into one shared list, and
 * a shared destroy flag is checked inside emitters and map steps. onDestroy from the lifecycle
 * owner, or an explicit dispose, sets that flag and disposes every tracked subscription.
 */
package com.heytap.smarthome.net.basic;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.net.abstraction.SmartNetCallback;
import com.heytap.smarthome.net.abstraction.SmartNetHelper;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultMainCallback;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultThreadCallback;
import com.heytap.smarthome.net.basic.abstraction.RequestHttpInterceptor;
import com.heytap.smarthome.net.basic.abstraction.RequestLifeCallback;
import com.heytap.smarthome.net.basic.abstraction.combo.OnTaskCallback;
import com.heytap.smarthome.net.basic.abstraction.combo.RequestHttpComboInterface;
import com.heytap.smarthome.net.basic.abstraction.combo.linked.RequestLinkedTask;
import com.heytap.smarthome.net.basic.abstraction.combo.mixed.RequestMixedTask;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.net.basic.bo.MixResponse;
import com.heytap.smarthome.net.basic.bo.RequestManagerBo;
import com.heytap.smarthome.net.basic.util.ConsumerDataWrapper;
import com.heytap.smarthome.net.basic.util.ConsumerThrowableWrapper;
import com.heytap.smarthome.net.basic.util.LooperUtil;
import com.heytap.smarthome.net.basic.util.SubscribeUtil;
import com.heytap.smarthome.net.sdk.LogUtilSmartHomeNet;
import com.heytap.smarthome.net.sdk.SmartNetExecutor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply the SmartNetHelper, the base URL and cache removal, and may override
 * customRequestImpl and onCacheStatusImpl. An instance is single-use, because nothing resets the
 * destroy flag once clearData has set it.
 */
public abstract class RequestHttpBasicRx implements DefaultLifecycleObserver, RequestHttpComboInterface, RequestHttpSingleInterface {

    /**
     * Once the cache callback queue holds more than 500 entries, the next add first polls out the
     * 200 oldest. For example, 501 entries drop to 301 and the new one is appended, giving 302.
     */
    private static final int WEAK_CALLBACK_LIST_MAX_SIZE = 500;
    private static final int WEAK_CALLBACK_LIST_REMOVE_SIZE_EACH = 200;

    public static final String TAG = "HttpBasicRx.";
    /**
     * Held softly and read only by the main-thread registration posted from the constructor, which
     * skips registering if the owner has been cleared by then.
     */
    private SoftReference<LifecycleOwner> mWeakLifecycleOwner;
    protected SmartNetHelper mSmartNetHelper;
    protected RequestHttpComboManager mRequestHttpComboManager;
    /**
     * Every subscription started by this instance lands here so clearData can dispose them
     * together. A copy-on-write list lets worker threads add entries while the destroy path
     * iterates.
     */
    private CopyOnWriteArrayList<Disposable> mDisposableList;
    /**
     * FIFO queue that keeps cache callbacks strongly reachable until addCacheCallbackList trims
     * them or clearData empties the queue.
     */
    private ConcurrentLinkedQueue<Object> mWeakCallbackList;
    /**
     * Handed to the consumer wrappers so they can ask whether this instance has been destroyed. It
     * reads mIsDestroy only when called, which happens after init has assigned it.
     */
    private volatile RequestLifeCallback mRequestLifeCallback = new RequestLifeCallback() {
        @Override
        public boolean isDestroy() {
            return mIsDestroy.get();
        }
    };
    /**
     * Read from io, main and callback threads, hence atomic.
     */
    private AtomicBoolean mIsDestroy;
    private OnRequestResultThreadCallback mCacheOnRequestResultThreadCallback;

    @NonNull
    public abstract SmartNetHelper getSmartNetHelper();

    public abstract String getBaseUrl();

    /**
     * Used when a request asks for custom execution. Each subscription calls customRequestImpl on
     * the subscribing thread, emits its single result and completes. Anything it throws becomes an
     * onError. Because RxJava 2 rejects a null onNext value, the default null result reaches
     * subscribers as a NullPointerException error.
     */
    protected <T> Observable<T> observableCustomExec() {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception {
                emitter.onNext(customRequestImpl());
                emitter.onComplete();
            }
        });
    }

    /**
     * Hook run on the main thread after a cache lookup. It receives true when cached data was
     * handed to a callback and false when the lookup failed. It is skipped once destroyed.
     */
    protected void onCacheStatusImpl(boolean status) {
    }

    protected <T> T customRequestImpl() throws Exception {
        return null;
    }

    /**
     * Called from the cache error path for every failure code other than 504, on the thread that
     * delivers the cache error.
     */
    protected abstract void removeCacheImpl(NetBean netBean);


    /**
     * Registers this object as the owner's lifecycle observer so onDestroy tears down its
     * requests. With a null owner nothing is registered, and only dispose ends the requests.
     */
    public RequestHttpBasicRx(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null) {
            mWeakLifecycleOwner = new SoftReference<>(lifecycleOwner);
            // Off the main looper the registration is posted to the main thread, so it happens
            // later. Requests started in the meantime are not yet tied to the owner's destruction.
            if (!LooperUtil.isMainLooper()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWeakLifecycleOwner != null && mWeakLifecycleOwner.get() != null) {
                            mWeakLifecycleOwner.get().getLifecycle().addObserver(RequestHttpBasicRx.this);
                        }
                    }
                });
            } else {
                lifecycleOwner.getLifecycle().addObserver(this);
            }
        }
        // init runs from this base constructor, so getSmartNetHelper is called before subclass
        // field initializers and constructor bodies have run.
        init();
    }

    /**
     * Cache-first path. It reads the cached value through SmartNetExecutor with the cache flag on,
     * always without custom execution, and delivers it. Then, if the bean needs the network, it
     * starts the real request with the same callbacks. A main callback can therefore receive data
     * twice: once from the cache and once from the network.
     */
    private <T> void requestDataWithCache(boolean isCustomExec, @NonNull NetBean<T> netBean, OnRequestResultMainCallback mainCallback, OnRequestResultThreadCallback threadCallback, RequestHttpInterceptor<T> threadInterceptor) {
        LogUtilSmartHomeNet.d(TAG, "requestDataWithCache NetBean:" + netBean);
        Observable<T> observable = execNetObservable(false, true, netBean);
        if (LooperUtil.isMainLooper()) {
            observable = observable.subscribeOn(Schedulers.io());
        }

        // Callbacks are captured softly. Any that have been collected are skipped, or passed on as
        // null to the follow-up network request.
        SoftReference weakMainCallback = new SoftReference(mainCallback);
        SoftReference weakThreadCallback = new SoftReference(threadCallback);
        SoftReference weakThreadInterceptor = new SoftReference(threadInterceptor);
        OnRequestResultThreadCallback cacheThreadCallback = new OnRequestResultThreadCallback() {
            @Override
            public Object onData(Object t) {
                LogUtilSmartHomeNet.d(TAG, "requestDataWithCache cacheThreadCallback onData:" + t);
                if (isDestroy()) {
                    return t;
                }
                // The interceptor's return value is not used here, so on the cache path it can
                // only look at t. In subscribeObservable its result replaces the value.
                if (weakThreadInterceptor.get() != null) {
                    ((RequestHttpInterceptor) weakThreadInterceptor.get()).intercept(t);
                }
                // With a main callback alive, the thread callback transforms t first, and the
                // transformed value is posted to the main thread after onCacheStatusImpl(true).
                // With only a thread callback, that callback gets the data here, and the main
                // thread gets only the status hook.
                if (weakMainCallback.get() != null) {
                    if (weakThreadCallback.get() != null) {
                        t = ((OnRequestResultThreadCallback) weakThreadCallback.get()).onData(t);
                    }
                    Object objectAfterThread = t;
                    // subscribeOn(mainThread) makes the subscribe body itself run on the main
                    // thread. The stream never emits or completes; its disposable is tracked so
                    // clearData can cancel a post that has not run yet.
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<T>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception {
                            if (isDestroy()) {
                                return;
                            }
                            onCacheStatusImpl(true);
                            if (weakMainCallback.get() != null) {
                                ((OnRequestResultMainCallback) weakMainCallback.get()).onData(objectAfterThread);
                            }
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(SubscribeUtil.getEmptyConsumerOnData(), SubscribeUtil.getEmptyConsumerThrowable());
                    if (mDisposableList != null) {
                        mDisposableList.add(disposable);
                    }
                } else if (weakThreadCallback != null && weakThreadCallback.get() != null) {
                    t = ((OnRequestResultThreadCallback) weakThreadCallback.get()).onData(t);
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<T>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception {
                            if (isDestroy()) {
                                return;
                            }
                            onCacheStatusImpl(true);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(SubscribeUtil.getEmptyConsumerOnData(), SubscribeUtil.getEmptyConsumerThrowable());
                    if (mDisposableList != null) {
                        mDisposableList.add(disposable);
                    }
                }
                LogUtilSmartHomeNet.d(TAG, "requestDataWithCache cacheThreadCallback onData before exec net request");

                // The network request is started only after the cache answer, data or error, has
                // been handled, and only when the bean needs the network.
                if (netBean.isNeedNet()) {
                    execNetRequestAfterCache(isCustomExec, netBean, (OnRequestResultMainCallback) weakMainCallback.get(), (OnRequestResultThreadCallback) weakThreadCallback.get(), (RequestHttpInterceptor<T>) weakThreadInterceptor.get());
                }
                return t;
            }

            @Override
            public void onError(FailedException throwable) {
                LogUtilSmartHomeNet.d(TAG, "requestDataWithCache cacheThreadCallback onError:" + throwable);
                // A 504 failure leaves the cache entry in place. Any other code has
                // removeCacheImpl drop it before the network request starts.
                if (throwable.getCode() != 504) {
                    removeCacheImpl(netBean);
                }

                // Posts onCacheStatusImpl(false) to the main thread. The cache error itself is
                // never forwarded to the caller's callbacks.
                Disposable disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                        if (isDestroy()) {
                            return;
                        }
                        onCacheStatusImpl(false);
                        emitter.onComplete();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(SubscribeUtil.getEmptyConsumerOnData(), SubscribeUtil.getEmptyConsumerThrowable());
                if (mDisposableList != null) {
                    mDisposableList.add(disposable);
                }

                LogUtilSmartHomeNet.d(TAG, "requestDataWithCache cacheThreadCallback onError before exec net request");
                if (netBean.isNeedNet()) {
                    execNetRequestAfterCache(isCustomExec, netBean, (OnRequestResultMainCallback) weakMainCallback.get(), (OnRequestResultThreadCallback) weakThreadCallback.get(), (RequestHttpInterceptor<T>) weakThreadInterceptor.get());
                }
            }
        };
        // Queued before subscribing, so this instance keeps the callback reachable while the
        // lookup runs, until the queue is trimmed or cleared.
        addCacheCallbackList(cacheThreadCallback);
        // Data and errors from the cache lookup reach cacheThreadCallback through the
        // SubscribeUtil consumers, which also get mRequestLifeCallback for the destroy check.
        Disposable disposable = observable.subscribe(SubscribeUtil.getConsumerOnData(cacheThreadCallback, mRequestLifeCallback), SubscribeUtil.getConsumerThrowable(cacheThreadCallback, mRequestLifeCallback));
        if (mDisposableList != null) {
            mDisposableList.add(disposable);
        }
    }

    protected void addCacheCallbackList(Object softReferenceCallback) {
        // Trimming removes the oldest entries first because the queue is FIFO.
        if (mWeakCallbackList.size() > WEAK_CALLBACK_LIST_MAX_SIZE) {
            for (int i = 0; i < WEAK_CALLBACK_LIST_REMOVE_SIZE_EACH; i++) {
                mWeakCallbackList.poll();
            }
        }
        LogUtilSmartHomeNet.v(TAG, "addCacheCallbackList SoftReference:" + softReferenceCallback);
        // Null is ignored, since ConcurrentLinkedQueue rejects null elements.
        if (softReferenceCallback != null) {
            mWeakCallbackList.add(softReferenceCallback);
        }
    }

    /**
     * Second leg of the cache path: a plain network request that honors isCustomExec and is
     * subscribed through the same pipeline as an uncached request.
     */
    private <T> void execNetRequestAfterCache(boolean isCustomExec, @NonNull NetBean<T> netBean, OnRequestResultMainCallback mainCallback, OnRequestResultThreadCallback threadCallback, RequestHttpInterceptor<T> threadInterceptor) {
        Observable<T> observable = execNetObservable(isCustomExec, false, netBean);
        Disposable disposable = subscribeObservable(observable, mainCallback, threadCallback, threadInterceptor);
        if (mDisposableList != null) {
            mDisposableList.add(disposable);
        }
    }

    /**
     * Network-only, non-custom observable for subclasses to compose.
     */
    protected <T> Observable<T> execNetObservable(NetBean netBean) {
        return execNetObservable(false, false, netBean);
    }

    /**
     * Nothing runs until subscription. When built on the main looper, the work moves to the io
     * scheduler; otherwise the subscribe body runs synchronously on whichever thread subscribes.
     */
    protected <T> Observable<T> execNetObservable(boolean isCustomExec, boolean isUseCache, NetBean netBean) {
        Observable<T> observable = buildObservable(isCustomExec, isUseCache, netBean);
        if (LooperUtil.isMainLooper()) {
            observable = observable.subscribeOn(Schedulers.io());
        }
        return observable;
    }

    protected <T> Observable<T> buildObservable(boolean isCustomExec, boolean isUseCache, @NonNull NetBean netBean) {
        Observable<T> observable;
        if (isCustomExec) {
            observable = observableCustomExec();
        } else {
            observable = Observable.create(new ObservableOnSubscribe<T>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception {
                    // A fresh executor is built per subscription, reading the base URL at
                    // subscribe time. isUseCache is passed through so the cache path asks for a
                    // cached read.
                    SmartNetExecutor smartNetExecutor = new SmartNetExecutor(getBaseUrl(), mSmartNetHelper);
                    smartNetExecutor.queryDataCurrentThread(netBean, new SmartNetCallback<T>() {
                        @Override
                        public void onFailed(Exception e) {
                            // Once destroyed, neither error nor data is emitted, so the stream
                            // stays open until its disposable is disposed.
                            if (isDestroy()) {
                                return;
                            }
                            // RxJava ignores onComplete after onError, so the error is the
                            // terminal event.
                            emitter.onError(e);
                            emitter.onComplete();
                        }

                        @Override
                        public void onSucceed(T t) {
                            if (isDestroy()) {
                                return;
                            }
                            emitter.onNext(t);
                            emitter.onComplete();
                        }
                    }, isUseCache);
                }
            });
        }
        return observable;
    }

    /**
     * Builds the shared manager, lists and destroy flag that every request method and clearData
     * rely on.
     */
    private void init() {
        mRequestHttpComboManager = new RequestHttpComboManager();
        mDisposableList = new CopyOnWriteArrayList<>();
        mWeakCallbackList = new ConcurrentLinkedQueue<>();
        mSmartNetHelper = getSmartNetHelper();
        mIsDestroy = new AtomicBoolean();
        mIsDestroy.set(false);
    }

    @Override
    public <T> void requestData(@NonNull NetBean<T> netBean, OnRequestResultMainCallback mainCallback) {
        requestData(netBean, mainCallback, null);
    }

    @Override
    public <T> void requestData(@NonNull NetBean<T> netBean, OnRequestResultMainCallback mainCallback, OnRequestResultThreadCallback threadCallback) {
        requestData(netBean, mainCallback, threadCallback, null);
    }

    @Override
    public <T> void requestData(@NonNull NetBean<T> netBean, OnRequestResultMainCallback mainCallback, OnRequestResultThreadCallback threadCallback, RequestHttpInterceptor<T> threadInterceptor) {
        requestData(false, netBean, mainCallback, threadCallback, threadInterceptor);
    }

    /**
     * Routes a request. POST beans and beans without the cache flag go straight to the network;
     * everything else takes the cache-first path. isCustomExec affects only the network leg.
     */
    @Override
    public <T> void requestData(boolean isCustomExec, @NonNull NetBean<T> netBean, OnRequestResultMainCallback mainCallback, OnRequestResultThreadCallback threadCallback, RequestHttpInterceptor<T> threadInterceptor) {
        if (netBean.isPostRequestType() || !netBean.isNeedCache()) {
            LogUtilSmartHomeNet.d(TAG, "requestData NetBean:" + netBean);
            // A bean that needs no network cannot be served on the direct path, so a
            // FailedException with code -15 is reported instead. Which callback gets it depends on
            // the calling thread.
            if (!netBean.isNeedNet()) {
                LogUtilSmartHomeNet.w(TAG, "requestData is Not Need Net!");
                // On the main looper only the main callback is told, directly and synchronously.
                // Without one, the error is dropped.
                if (LooperUtil.isMainLooper()) {
                    if (mainCallback != null) {
                        mainCallback.onError(new FailedException(-15, "netBean is Not Need Net"));
                    }
                } else {
                    // Off the main looper the thread callback takes precedence. With only an
                    // interceptor there is no error callback, so just a warning is logged.
                    // Otherwise the error is posted to the main thread through the main callback's
                    // wrapper.
                    if (threadCallback != null) {
                        threadCallback.onError(new FailedException(-15, "netBean is Not Need Net"));
                    } else if (threadInterceptor != null && mainCallback == null) {
                        LogUtilSmartHomeNet.w(TAG, "requestData threadInterceptor has no error callback");
                    } else if (mainCallback != null) {
                        Disposable disposable = Observable.create(new ObservableOnSubscribe<T>() {
                            @Override
                            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                                emitter.onError(new FailedException(-15, "netBean is Not Need Net"));
                                emitter.onComplete();
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ConsumerDataWrapper(mainCallback, mRequestLifeCallback), new ConsumerThrowableWrapper(mainCallback, mRequestLifeCallback));
                        mDisposableList.add(disposable);
                    }
                }
                return;
            }

            // Uncached network request. The disposable is tracked so clearData can cancel it.
            Observable<T> observable = execNetObservable(isCustomExec, false, netBean);
            Disposable disposable = subscribeObservable(observable, mainCallback, threadCallback, threadInterceptor);
            mDisposableList.add(disposable);
        } else {
            requestDataWithCache(isCustomExec, netBean, mainCallback, threadCallback, threadInterceptor);
        }
    }

    @Override
    public <T> void startComboRequestData(OnRequestResultMainCallback mainCallback) {
        startComboRequestData(mainCallback, null);
    }

    @Override
    public <T> void startComboRequestData(OnRequestResultMainCallback mainCallback, OnRequestResultThreadCallback threadCallback) {
        startComboRequestData(mainCallback, threadCallback, null);
    }

    /**
     * Drains the task groups queued with addLinkedTask or addMixedTask and chains them onto a seed
     * observable that emits the string "start". The first task therefore receives that string as
     * its input. The combined chain is subscribed once with the given callbacks.
     */
    @Override
    public <T> void startComboRequestData(OnRequestResultMainCallback mainCallback, OnRequestResultThreadCallback threadCallback, RequestHttpInterceptor<T> threadInterceptor) {
        Observable<Object> startObservable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                emitter.onNext("start");
                emitter.onComplete();
            }
        });

        // Moving the seed to the io scheduler makes the task chain start off the main thread.
        if (LooperUtil.isMainLooper()) {
            startObservable = startObservable.subscribeOn(Schedulers.io());
        }

        CopyOnWriteArrayList<RequestManagerBo> requestManagerBos;
        // The loop ends only when the manager returns null. With no groups queued, the callbacks
        // receive "start" itself.
        for (requestManagerBos = mRequestHttpComboManager.pollNextRequestManagerBos(); requestManagerBos != null; requestManagerBos = mRequestHttpComboManager.pollNextRequestManagerBos()) {
            // Empty groups are skipped. The first element's type decides how the whole group runs,
            // and groups of any other type add nothing to the chain.
            if (requestManagerBos.size() > 0) {
                // type 2: mixed tasks, type 1: linked tasks
                if (requestManagerBos.get(0).getType() == 2) {
                    LogUtilSmartHomeNet.d(TAG, "startRequestData before doMixedPresenter size:" + requestManagerBos.size());
                    startObservable = doMixedPresenter(startObservable, requestManagerBos);
                } else if (requestManagerBos.get(0).getType() == 1) {
                    LogUtilSmartHomeNet.d(TAG, "startRequestData before doNextPresenter size:" + requestManagerBos.size());
                    // Each linked task in the group becomes its own flatMap stage, so the tasks
                    // run one after another and each receives the previous task's output.
                    for (RequestManagerBo requestManagerBo : requestManagerBos) {
                        startObservable = doNextPresenter(startObservable, requestManagerBo.getLinkedPresenter());
                    }
                }
            }
        }
        // Combo results go through the same interceptor and callback pipeline as single requests.
        Disposable disposable = subscribeObservable(startObservable, mainCallback, threadCallback, threadInterceptor);
        mDisposableList.add(disposable);
    }

    /**
     * Builds the delivery pipeline in a fixed order: interceptor map, then thread-callback map,
     * then the terminal consumers. The main callback therefore sees the value after both
     * transforms.
     */
    private <T> Disposable subscribeObservable(@NonNull Observable observable, OnRequestResultMainCallback mainCallback, OnRequestResultThreadCallback threadCallback, RequestHttpInterceptor<T> threadInterceptor) {
        LogUtilSmartHomeNet.v(TAG, "subscribeObservable mainCallback:" + mainCallback + "  threadCallback:" + threadCallback + "  threadInterceptor:" + threadInterceptor);
        // Here the interceptor's return value replaces the emitted item on the emitting thread. A
        // null result becomes an error, because RxJava 2 map rejects null.
        if (threadInterceptor != null) {
            SoftReference<RequestHttpInterceptor<T>> weakInterceptor = new SoftReference(threadInterceptor);
            observable = observable.map(new Function<T, T>() {
                @Override
                public T apply(@NonNull T t) throws Exception {
                    LogUtilSmartHomeNet.d(TAG, "subscribeObservable map threadInterceptor Object:" + t);
                    if (isDestroy()) {
                        return t;
                    }
                    if (weakInterceptor.get() != null) {
                        t = weakInterceptor.get().intercept(t);
                    }
                    return t;
                }
            });
        }

        // With a main callback, the thread callback acts as a transformer whose onData result is
        // passed on, and its onError is never called. The main callback's wrappers receive both
        // data and errors, along with the destroy check.
        if (mainCallback != null) {
            if (threadCallback != null) {
                SoftReference<OnRequestResultThreadCallback> weakThreadCallback = new SoftReference(threadCallback);
                observable = observable.map(new Function<T, T>() {
                    @Override
                    public T apply(@NonNull T t) throws Exception {
                        LogUtilSmartHomeNet.d(TAG, "subscribeObservable map threadCallback Object:" + t);
                        if (isDestroy()) {
                            return t;
                        }
                        if (weakThreadCallback.get() != null) {
                            t = (T) weakThreadCallback.get().onData(t);
                        }
                        return t;
                    }
                });
            }
            return observable.subscribe(new ConsumerDataWrapper(mainCallback, mRequestLifeCallback), new ConsumerThrowableWrapper(mainCallback, mRequestLifeCallback));
        } else {
            // Without a main callback, the thread callback is the terminal consumer for both data
            // and errors.
            if (threadCallback != null) {
                return observable.subscribe(SubscribeUtil.getConsumerOnData(threadCallback, mRequestLifeCallback), SubscribeUtil.getConsumerThrowable(threadCallback, mRequestLifeCallback));
            } else {
                // With no callbacks the request still runs, and its results and errors are
                // swallowed by empty consumers.
                return observable.subscribe(SubscribeUtil.getEmptyConsumerOnData(), SubscribeUtil.getEmptyConsumerThrowable());
            }
        }
    }

    @Override
    public void addLinkedTask(@NonNull RequestLinkedTask requestLinkedPresenter) {
        mRequestHttpComboManager.pushLinkedPresenter(requestLinkedPresenter);
    }

    /**
     * Appends one linked stage. For each upstream value, the task's onLinked gets that value and a
     * callback; the stage emits the first value passed to onNext and then completes.
     */
    private <T> Observable<Object> doNextPresenter(@NonNull Observable<T> observable, @NonNull RequestLinkedTask requestLinkedPresenter) {
        LogUtilSmartHomeNet.d(TAG, "doNextPresenter presenter:" + requestLinkedPresenter);
        SoftReference<RequestLinkedTask> weakLinkedTask = new SoftReference<RequestLinkedTask>(requestLinkedPresenter);
        return observable.flatMap(new Function<T, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(@NonNull T response) throws Exception {
                LogUtilSmartHomeNet.d(TAG, "doNextPresenter flatMap apply Object:" + response);
                return Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                        LogUtilSmartHomeNet.d(TAG, "doNextPresenter flatMap subscribe emitter:" + emitter + "  presenter:" + requestLinkedPresenter);
                        // If the task has been collected, or never calls onNext, this stage never
                        // emits, and every stage behind it waits until disposed.
                        if (weakLinkedTask.get() != null) {
                            weakLinkedTask.get().onLinked(response, new OnTaskCallback() {
                                @Override
                                public void onNext(Object q) {
                                    LogUtilSmartHomeNet.d(TAG, "doNextPresenter flatMap subscribe onLinked p:" + response + "  q:" + q);
                                    emitter.onNext(q);
                                    emitter.onComplete();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void addMixedTask(@NonNull RequestMixedTask requestMixedPresenter) {
        mRequestHttpComboManager.pushMixedPresenter(requestMixedPresenter);
    }

    /**
     * Runs every mixed task of one group against the same upstream value and zips their answers
     * into one MixResponse.
     */
    private Observable<Object> doMixedPresenter(Observable<Object> observable, CopyOnWriteArrayList<RequestManagerBo> requestManagerBos) {
        LogUtilSmartHomeNet.d(TAG, "doMixedPresenter requestManagerBos:" + requestManagerBos);
        return observable.flatMap(new Function<Object, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(@NonNull Object response) throws Exception {
                CopyOnWriteArrayList<Observable<Object>> observableList = new CopyOnWriteArrayList<>();
                for (RequestManagerBo requestManagerBo : requestManagerBos) {
                    SoftReference<RequestManagerBo> weakRequestManagerBo = new SoftReference<RequestManagerBo>(requestManagerBo);
                    Observable<Object> item = Observable.create(new ObservableOnSubscribe<Object>() {

                        @Override
                        public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                            LogUtilSmartHomeNet.d(TAG, "addMixedPresenter subscribe before Object:" + emitter);
                            // A collected group entry, or a task that never calls onNext, leaves
                            // its source without a value, and zip then emits nothing for the whole
                            // group.
                            if (weakRequestManagerBo.get() != null) {
                                weakRequestManagerBo.get().getMixedPresenter().onMixed(response, new OnTaskCallback() {
                                    @Override
                                    public void onNext(Object q) {
                                        LogUtilSmartHomeNet.d(TAG, "addMixedPresenter onMixedNext onNext Object:" + q);
                                        emitter.onNext(q);
                                        emitter.onComplete();
                                    }
                                });
                            }
                        }
                    });
                    observableList.add(item);
                }

                LogUtilSmartHomeNet.d(TAG, "doMixedPresenter flatMap apply Object:" + response + "  size:" + observableList.size());
                // zip waits for one value from every task and keeps the group's order in the data
                // list. For example, tasks A and B answering a and b yield a list [a, b],
                // whichever task answered first.
                Observable<Object> zipObservable = Observable.zip(observableList, new Function<Object[], MixResponse>() {
                    @Override
                    public MixResponse apply(@NonNull Object[] objects) throws Exception {
                        LogUtilSmartHomeNet.d(TAG, "doMixedPresenter zip apply objects:" + objects);
                        MixResponse mixResponse = new MixResponse();
                        ArrayList<Object> objectArrayList = new ArrayList<>();
                        for (int i = 0; i < objects.length; i++) {
                            objectArrayList.add(objects[i]);
                        }
                        mixResponse.setDataList(objectArrayList);
                        return mixResponse;
                    }
                });
                return zipObservable;
            }
        });
    }

    /**
     * Lifecycle hook registered in the constructor, so the owner's destruction tears down all
     * requests.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        LogUtilSmartHomeNet.d(TAG, "onDestroy owner:" + owner);
        clearData();
    }

    @Override
    public void dispose() {
        LogUtilSmartHomeNet.d(TAG, "dispose");
        clearData();
    }

    /**
     * Setting the flag first means emitters and map steps still running on other threads see the
     * destroyed state even before their disposable is disposed.
     */
    private void clearData() {
        mIsDestroy.set(true);
        if (mDisposableList.size() > 0) {
            for (Disposable disposable : mDisposableList) {
                disposable.dispose();
            }
        }
        // Clearing drops the references to disposed subscriptions and queued cache callbacks.
        // Later requests on this instance still add entries, but their guarded steps skip their
        // work.
        mDisposableList.clear();
        mWeakCallbackList.clear();
    }

    /**
     * Read by every guarded emitter, map step and cache callback.
     */
    private boolean isDestroy() {
        return mIsDestroy.get();
    }
}
