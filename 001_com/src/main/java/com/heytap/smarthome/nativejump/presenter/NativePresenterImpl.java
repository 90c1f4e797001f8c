/*
 * Turns a jump request into a jump to a native plugin screen and reports each outcome to a weakly
 * held view. checkAndJumpNativeActivity asks SdkManager whether the plugin needs an SDK check. If
 * not, it fetches an account token and hands a JumpCameraPara straight to the view. If so, it runs
 * a download check whose result either asks the view to download, fetches a token and loads plugin
 * info through HeyPluginLoadPresenter, or reports failure. Download and plugin-info results come
 * back through the NativePluginDownLoad and HeyPluginInfoListener methods. attachView must run
 * before any check, because every subscription is added to the CompositeDisposable, and detachView
 * sets mIsDestroy so that late callbacks leave the view alone.
 */
package com.heytap.smarthome.nativejump.presenter;

import android.util.Log;

import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.heyplugin.HeyPluginLoadPresenter;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.heyplugin.listener.HeyPluginInfoListener;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.jump.NativeUtil;
import com.heytap.smarthome.jumpnative.presenter.IBasePresenter;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.nativejump.transaction.NativePluginTransaction;
import com.heytap.smarthome.nativejump.view.NativePluginDownLoad;
import com.heytap.smarthome.nativejump.view.NativeViewInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class NativePresenterImpl implements IBasePresenter, HeyPluginInfoListener, NativePluginDownLoad {
    private static final String TAG = "JumpNative_NativePresenterImpl";
    /**
     * Held weakly so the presenter does not keep a finished screen alive; every use checks both
     * the reference and its referent for null.
     */
    private WeakReference<NativeViewInterface> mNativeViewInterfaceRef;
    /**
     * Collects the subscriptions of all three token and check streams so that detachView can
     * cancel them together; it is null until attachView and again after detachView.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Created lazily on the first needDownLoadPlugin call and reused afterwards.
     */
    private NativePluginTransaction mNativePluginTransaction;
    /**
     * Last request passed to checkAndJumpNativeActivity; the asynchronous callbacks read this
     * field, not a captured copy, so a newer call changes what in-flight streams use.
     */
    private JumpBean mJumpBean;
    /**
     * Created in the token callback of noNeedDownLoadPluginJump with this presenter as its
     * listener.
     */
    private HeyPluginLoadPresenter mHeyPluginLoadPresenter;
    /**
     * Set by detachView and checked before every view callback, because token, check and download
     * results can arrive after the screen is gone.
     */
    private boolean mIsDestroy = false;

    @Override
    public void attachView() {
        // A disposed CompositeDisposable at once disposes anything added later, which is why
        // detachView nulls it and this call builds a fresh one on reattach.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mIsDestroy = false;
    }

    @Override
    public void detachView() {
        // Raised first so that any callback running during teardown already sees the presenter as
        // destroyed.
        mIsDestroy = true;
        if (mNativePluginTransaction != null) {
            mNativePluginTransaction.onDestroy();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        if (mNativeViewInterfaceRef != null) {
            mNativeViewInterfaceRef.clear();
            mNativeViewInterfaceRef = null;
        }
    }


    /**
     * Entry point; it shows loading and then branches on whether the plugin's package needs an SDK
     * check.
     */
    public void checkAndJumpNativeActivity(JumpBean jumpBean, NativeViewInterface viewInterface) {
        mNativeViewInterfaceRef = new WeakReference<>(viewInterface);
        mJumpBean = jumpBean;
        if (mNativeViewInterfaceRef.get() != null) {
            mNativeViewInterfaceRef.get().showLoading();
        }
        // False takes the warm path (isColdBoot(false), immediate jump); true takes the cold path
        // through the download check.
        boolean pluginNeedCheckSdk = SdkManager.getInstance().isPluginNeedCheckSdk(mJumpBean.getPackageName());
        if (!pluginNeedCheckSdk) {
            if (mNativeViewInterfaceRef != null && mNativeViewInterfaceRef.get() != null) {
                mNativeViewInterfaceRef.get().isColdBoot(false);
            }
            LogUtil.d(TAG, "checkAndJumpNativeActivity  immediateJumpPlugin");
            // Built once before the token request; the callback fills in the token and, when
            // cached, the plugin info on this same object.
            final JumpCameraPara jumpCameraPara = MainJumpUtil.getJumCameraPar(mJumpBean);
            // Wraps the callback-style AccountSdk.getToken in an Observable: the request starts on
            // an IO thread, and results are delivered on the main thread.
            Observable.just(1).flatMap(new Function<Integer, ObservableSource<JumpCameraPara>>() {
                @Override
                public ObservableSource<JumpCameraPara> apply(Integer integer) throws Exception {
                    return new ObservableSource<JumpCameraPara>() {
                        @Override
                        public void subscribe(final Observer<? super JumpCameraPara> observer) {
                            AccountSdk.getToken(new Callback<BizResponse<AuthToken>>() {
                                @Override
                                public void callback(BizResponse<AuthToken> authTokenBizResponse) {
                                    // When the presenter is destroyed it returns without emitting
                                    // anything, so neither onNext nor onError reaches the
                                    // observer; any other failure becomes onError, which the
                                    // observer turns into onJumpResult(false, null).
                                    if (authTokenBizResponse == null || authTokenBizResponse.getResponse() == null || authTokenBizResponse.getCode() != 0 || mIsDestroy) {
                                        LogUtil.e(TAG, "AccountSdk.getToken error or object isDestroy");
                                        if (!mIsDestroy) {
                                            observer.onError(new Throwable("error get token"));
                                        }
                                        return;
                                    }
                                    LogUtil.d(TAG, "AccountSdk.getToken success" + "  jumpCameraPara.getPluginPackageName() = " + jumpCameraPara.getPluginPackageName());
                                    jumpCameraPara.setToken(authTokenBizResponse.getResponse().getToken());
                                    // mCachePluginInfo is a static map keyed by plugin package
                                    // name; on a hit the view receives plugin info without a
                                    // separate lookup.
                                    if (HeyPluginLoadPresenter.mCachePluginInfo.containsKey(jumpCameraPara.getPluginPackageName())) {
                                        LogUtil.d(TAG, "use mCachePluginInfo");
                                        jumpCameraPara.setPluginInfo(HeyPluginLoadPresenter.mCachePluginInfo.get(jumpCameraPara.getPluginPackageName()));
                                    }
                                    // Emits one value and never completes; the subscription stays
                                    // in the disposable set until detachView.
                                    observer.onNext(jumpCameraPara);
                                }
                            });
                        }
                    };
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JumpCameraPara>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Throws if attachView has not run, since the container would still be
                            // null.
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(JumpCameraPara jumpCameraPara) {
                            if (!mIsDestroy) {
                                if (mNativeViewInterfaceRef != null && mNativeViewInterfaceRef.get() != null) {
                                    mNativeViewInterfaceRef.get().immediateJumpPlugin(mJumpBean, jumpCameraPara);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e(TAG, "Throwable e = " + e.getMessage());
                            if (!mIsDestroy) {
                                if (mNativeViewInterfaceRef != null && mNativeViewInterfaceRef.get() != null) {
                                    mNativeViewInterfaceRef.get().onJumpResult(false, null);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            if (null != mNativeViewInterfaceRef && mNativeViewInterfaceRef.get() != null) {
                mNativeViewInterfaceRef.get().isColdBoot(true);
            }
            // The cold path relies on the same mJumpBean and view reference that were set above.
            checkNeedJumpUpdatePager();
        }

    }

    /**
     * Runs NativeUtil.afterCheckIsNeedDownLoad off the main thread and dispatches its integer
     * result on the main thread.
     */
    private void checkNeedJumpUpdatePager() {
        Observable.just(1).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer integer) throws Exception {
                return new ObservableSource<Integer>() {
                    @Override
                    public void subscribe(Observer<? super Integer> observer) {
                        int realShouldDownLoad = NativeUtil.afterCheckIsNeedDownLoad(mJumpBean);
                        observer.onNext(realShouldDownLoad);
                    }
                };
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // A single guard here covers all three cases, so a result that arrives
                        // after detach or after the view is collected is dropped.
                        if (mIsDestroy || null == mNativeViewInterfaceRef || mNativeViewInterfaceRef.get() == null) {
                            return;
                        }
                        switch (integer) {
                            // Per the log, 0 means a download is needed; the view decides how to
                            // proceed with it.
                            case 0: {
                                LogUtil.d(TAG, "0 需要下载");
                                if (mNativeViewInterfaceRef != null && mNativeViewInterfaceRef.get() != null) {
                                    mNativeViewInterfaceRef.get().needDownLoadPlugin(mJumpBean);
                                }
                                break;
                            }
                            // Per the log, 1 means the installed version is current, so the code
                            // goes straight to a token fetch and a plugin-info load.
                            case 1: {
                                LogUtil.d(TAG, "1 当前是最新版本,无需下载");
                                noNeedDownLoadPluginJump();
                                break;
                            }
                            // Per the log, 2 means no usable version exists, which is reported as
                            // a failed jump; any other value is ignored.
                            case 2: {
                                LogUtil.d(TAG, "// 2 没有可用版本");
                                if (mNativeViewInterfaceRef != null && mNativeViewInterfaceRef.get() != null) {
                                    mNativeViewInterfaceRef.get().onJumpResult(false, null);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    // Errors from the check are only logged, and the view receives no onJumpResult
                    // from this path.
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Throwable e = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches a token and then starts HeyPluginLoadPresenter.getPluginInfo; its outcome returns
     * through onGetHeyPluginInfoSuccess or onGetHeyPluginInfoFail.
     */
    private void noNeedDownLoadPluginJump() {
        Observable.just(1).flatMap(new Function<Integer, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Integer o) throws Exception {
                return new ObservableSource<String>() {
                    @Override
                    public void subscribe(Observer<? super String> observer) {
                        AccountSdk.getToken(new Callback<BizResponse<AuthToken>>() {
                            @Override
                            public void callback(BizResponse<AuthToken> authTokenBizResponse) {
                                // Only a null response or a non-zero code counts as failure here,
                                // and failure becomes onError and then onJumpResult(false, null).
                                if (authTokenBizResponse == null || authTokenBizResponse.getCode() != 0) {
                                    LogUtil.d(TAG, "getUCToken failed");
                                    observer.onError(new Throwable("error get token"));
                                    return;
                                }
                                LogUtil.d(TAG, "getUCToken success");
                                observer.onNext(authTokenBizResponse.getResponse().getToken());
                            }
                        });
                    }
                };
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // Builds a fresh JumpCameraPara from the stored request rather than
                        // reusing the one from the warm path.
                        JumpCameraPara jumCameraPar = MainJumpUtil.getJumCameraPar(mJumpBean);
                        jumCameraPar.setToken(s);
                        // Plugin info is loaded only for jump type 8 and only while not destroyed;
                        // otherwise the token is dropped and the view receives no result.
                        if (mJumpBean.getJumpType() == 8 && !mIsDestroy) {
                            LogUtil.d(TAG, "getUCToken success onTask getPluginInfo" + " isMainThread()= " + NativeUtil.isMainThread());
                            mHeyPluginLoadPresenter = new HeyPluginLoadPresenter(NativePresenterImpl.this);
                            mHeyPluginLoadPresenter.getPluginInfo(jumCameraPar);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "onError e " + e.getMessage());
                        if (!mIsDestroy) {
                            if (mNativeViewInterfaceRef != null && mNativeViewInterfaceRef.get() != null) {
                                mNativeViewInterfaceRef.get().onJumpResult(false, null);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * The jumpBean argument matters only on the first call; later calls reuse the existing
     * transaction with its original request and just rerun UpdateAndLoadPlugin. The transaction
     * gets this presenter, which implements NativePluginDownLoad.
     */
    public void needDownLoadPlugin(JumpBean jumpBean) {
        if (mNativePluginTransaction == null) {
            mNativePluginTransaction = new NativePluginTransaction(jumpBean, this);
        }
        mNativePluginTransaction.UpdateAndLoadPlugin();
    }

    @Override
    public void onProgress(int progress) {
        // Progress is forwarded as received, with no range checking.
        if (!mIsDestroy) {
            if (mNativeViewInterfaceRef != null && mNativeViewInterfaceRef.get() != null) {
                mNativeViewInterfaceRef.get().onProgress(progress);
            }
        }
    }

    /**
     * 获取插件信息失败
     */
    @Override
    public void onGetHeyPluginInfoFail() {
        Log.d(TAG, "onGetHeyPluginInfoFail" + "  isMainThread = " + NativeUtil.isMainThread());
        // Reports a failed jump, without hiding loading first.
        if (!mIsDestroy) {
            if (mNativeViewInterfaceRef != null && mNativeViewInterfaceRef.get() != null) {
                mNativeViewInterfaceRef.get().onJumpResult(false, null);
            }
        }
    }

    /**
     * 获取插件信息成功
     */
    @Override
    public void onGetHeyPluginInfoSuccess(JumpCameraPara jumpCameraPara) {
        Log.d(TAG, "onGetHeyPluginInfoSuccess" + "  isMainThread = " + NativeUtil.isMainThread());
        if (!mIsDestroy) {
            if (mNativeViewInterfaceRef != null && mNativeViewInterfaceRef.get() != null) {
                // Success is reported only when the plugin info is present; a null parameter or
                // missing info sends nothing to the view.
                if (jumpCameraPara != null && jumpCameraPara.getPluginInfo() != null) {
                    Log.d(TAG, "onGetHeyPluginInfoSuccess jumpCameraPara = :" + jumpCameraPara.toString());
                    mNativeViewInterfaceRef.get().onJumpResult(true, jumpCameraPara);
                }
            }
        }
    }

    /**
     * 下载成功
     *
     * @param pkgName
     */
    @Override
    public void onSdkDownSuccess(String pkgName) {
        // Only logs; the jump itself is reported through onGetHeyPluginInfoSuccess or
        // onJumpResult.
        LogUtil.d(TAG, "onSdkDownSuccess pkgName = " + pkgName);
    }

    /**
     * 下载失败
     *
     * @param code
     */
    @Override
    public void onSdkDownFail(int code) {
        Log.d(TAG, "onSdkDownFail" + "  isMainThread = " + NativeUtil.isMainThread() + " errorCode = " + code);
        if (!mIsDestroy) {
            if (mNativeViewInterfaceRef != null && mNativeViewInterfaceRef.get() != null) {
                // Codes 4082 and 4080 return early: the view shows the no-network string or a
                // retry for 4080, and loading is neither hidden nor reported as failed. Every
                // other code falls through to the shared failure handling below.
                switch (code) {

                    case 4082:
                        mNativeViewInterfaceRef.get().showError(AppUtil.getAppContext().getResources().getString(R.string.no_network_retry_base));
                        return;
                    case 4080:
                        mNativeViewInterfaceRef.get().showRetry(4080);
                        return;
                    default:
                        Log.d(TAG, "onSdkDownFail onJumpResult false");
                }
                // These checks only add a log line: per the messages, 404 means the download file
                // was not found, 4081 means the MD5 check failed, and 5 means the plugin download
                // failed. For example, code 4081 logs the MD5 message, then hides loading and
                // reports failure.
                if (code == 404) {
                    LogUtil.e(TAG, "找不到下载文件");
                }
                if (code == 4081) {
                    LogUtil.e(TAG, "md5校验失败");
                }
                if (code == 5) {
                    LogUtil.e(TAG, "插件下载失败");
                }
                // Loading is hidden before the failed result is reported; every code other than
                // 4082 and 4080 ends here.
                mNativeViewInterfaceRef.get().hideLoading();
                mNativeViewInterfaceRef.get().onJumpResult(false, null);
            }
        }

    }

}
