/*
 * Decides how to open a plugin described by a JumpBean and reports the outcome through a
 * CheckListener. checkAndDoSomething asks SdkManager whether the package needs the SDK check. If
 * not, it fetches an account token on an RxJava io thread and passes a filled JumpCameraPara to
 * immediateJumpPlugin on the main thread. Otherwise NativeUtil picks a jump type: go to the next
 * page, fail, or fetch a token and look up plugin info through HeyPluginLoadPresenter. That
 * lookup's result returns through the HeyPluginInfoListener methods. All subscriptions share
 * mCompositeDisposable, and mIsDestroy silences late callbacks after detachView.
 */
package com.heytap.smarthome.jumpnative.presenter;

import android.util.Log;

import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.heyplugin.HeyPluginLoadPresenter;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.heyplugin.listener.HeyPluginInfoListener;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.jump.NativeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Function : check sdk before jump
 */
public class TransPresenter implements IBasePresenter,HeyPluginInfoListener {

    private static final String TAG = "TransPresenter";
    /**
     * Holds every stream subscribed here. It is null before attachView and after detachView.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Checked in callbacks because token and plugin-info callbacks can arrive after detachView.
     */
    private boolean mIsDestroy = false;

    private JumpBean mJumpBean = null;
    private CheckListener mCheckListener = null;

    /**
     * Replaced by a new instance on each plugin-info lookup; it reports back through this object's
     * HeyPluginInfoListener methods.
     */
    private HeyPluginLoadPresenter mHeyPluginLoadPresenter;


    @Override
    public void attachView() {
        // Created only when absent. attachView must run before checkAndDoSomething, because each
        // onSubscribe adds its Disposable here.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mIsDestroy = false;
    }

    public void checkAndDoSomething(JumpBean jumpBean, CheckListener checkListener){
        mJumpBean = jumpBean;
        mCheckListener = checkListener;
        // The decision uses only the JumpBean's package name.
        boolean isNeedSdk = SdkManager.getInstance().isPluginNeedCheckSdk(mJumpBean.getPackageName());

        if (!isNeedSdk) {
            // plugins without the sdk check jump directly once a token is available
            LogUtil.d(TAG, "checkNativePager  immediateJumpPlugin");
            // Built once outside the stream; the same object later receives the token and any
            // cached plugin info.
            final JumpCameraPara jumpCameraPara = MainJumpUtil.getJumCameraPar(mJumpBean);
            // Observable.just(1) only triggers flatMap. The custom source emits from the token
            // callback and never calls onComplete.
            Observable.just(1).flatMap(new Function<Integer, ObservableSource<JumpCameraPara>>() {
                @Override
                public ObservableSource<JumpCameraPara> apply(Integer integer) throws Exception {
                    return new ObservableSource<JumpCameraPara>() {
                        @Override
                        public void subscribe(Observer<? super JumpCameraPara> observer) {
                            AccountSdk.getToken(new Callback<BizResponse<AuthToken>>() {
                                @Override
                                public void callback(BizResponse<AuthToken> authTokenBizResponse) {
                                    // Success needs a non-null response with a non-null inner
                                    // response, code 0, and a presenter that is not destroyed.
                                    if (authTokenBizResponse != null && authTokenBizResponse.getResponse() != null && authTokenBizResponse.getCode() == 0
                                            && !mIsDestroy) {
                                        LogUtil.d(TAG, "AccountSdk.getToken success");
                                        jumpCameraPara.setToken(authTokenBizResponse.getResponse().getToken());

                                        // Shared static cache keyed by plugin package name. On a
                                        // hit the para carries plugin info; on a miss it is
                                        // emitted without it.
                                        if (HeyPluginLoadPresenter.mCachePluginInfo.containsKey(jumpCameraPara.getPluginPackageName())) {
                                            LogUtil.d(TAG,"use mCachePluginInfo");
                                            jumpCameraPara.setPluginInfo(HeyPluginLoadPresenter.mCachePluginInfo.get(jumpCameraPara.getPluginPackageName()));
                                        }

                                        observer.onNext(jumpCameraPara);
                                    }else {
                                        LogUtil.e(TAG,"AccountSdk.getToken error or object isDestroy");
                                        // When destroyed, neither onNext nor onError fires, so the
                                        // subscriber hears nothing.
                                        if (!mIsDestroy) {
                                            observer.onError(new Throwable("error get token"));
                                        }
                                    }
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
                            // Runs synchronously during subscribe, so a null composite at this
                            // point throws.
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(JumpCameraPara jumpCameraPara) {
                            // The destroyed flag is checked again after the hop to the main
                            // thread.
                            if (!mIsDestroy) {
                                mCheckListener.immediateJumpPlugin(mJumpBean,jumpCameraPara);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e(TAG,"Throwable e = " + e.getMessage());
                            if (!mIsDestroy) {
                                mCheckListener.onJumpResult(false, null);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            // Packages that need the SDK check go through the download-state decision instead.
            checkNeedJumpUpdatePager();
        }

    }

    private void checkNeedJumpUpdatePager() {
        Observable.just(1).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer integer) throws Exception {
                return new ObservableSource<Integer>() {
                    @Override
                    public void subscribe(Observer<? super Integer> observer) {
                        // NativeUtil.afterCheckIsNeedDownLoad runs on an io thread; its int result
                        // picks the branch on the main thread.
                        int jumpType = NativeUtil.afterCheckIsNeedDownLoad(mJumpBean);
                        observer.onNext(jumpType);
                    }
                };
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Integer jumpType) {
                if (!mIsDestroy) {
                    // Jump type 0 goes to the next page, 1 fetches a token and then plugin info,
                    // and 2 reports failure. Any other value does nothing, so the listener gets no
                    // callback.
                    switch (jumpType) {
                        case 0:
                            LogUtil.d(TAG, "0 需要下载");
                            mCheckListener.goToNextPager(mJumpBean);
                            break;
                        case 1:
                            LogUtil.d(TAG, "1 当前是最新版本,无需下载");
                            noNeedDownLoadPluginJump();
                            break;
                        case 2:
                            LogUtil.d(TAG, "// 2 没有可用版本");
                            mCheckListener.onJumpResult(false, null);
                            break;
                        default:
                            break;
                    }
                }
            }

            // Errors are only logged here; the listener is not told.
            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG,"Throwable e = " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 插件不需要下载，直接跳转插件
     */
    private void noNeedDownLoadPluginJump() {
        // Token fetch for a plugin that needs no download, followed by a plugin-info lookup.
        Observable.just(1).flatMap(new Function<Integer, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Integer integer) throws Exception {
                return new ObservableSource<String>() {
                    @Override
                    public void subscribe(final Observer<? super String> observer) {
                        AccountSdk.getToken(new Callback<BizResponse<AuthToken>>() {
                            @Override
                            public void callback(BizResponse<AuthToken> response) {
                                // Success here needs only a non-null response with code 0; the
                                // destroyed state is checked later in the subscriber.
                                if (response != null && response.getCode() == 0) {
                                    LogUtil.d(TAG,"getUCToken success");
                                    observer.onNext(response.getResponse().getToken());
                                }else {
                                    LogUtil.d(TAG,"getUCToken failed");
                                    observer.onError(new Throwable("error get token"));
                                }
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

            // No observeOn is applied, so this runs on whichever thread the token callback used to
            // call observer.onNext.
            @Override
            public void onNext(String localToken) {
                // A fresh JumpCameraPara is built from the JumpBean, so cached plugin info is not
                // applied on this path.
                JumpCameraPara jumpCameraPara = MainJumpUtil.getJumCameraPar(mJumpBean);
                jumpCameraPara.setToken(localToken);

                // Only jump type 8 continues to the plugin-info lookup; for any other type nothing
                // follows the token fetch.
                if (mJumpBean.getJumpType() == 8) {
                    if (!mIsDestroy) {
                        LogUtil.d(TAG,"getUCToken success onTask getPluginInfo isMainThread()= "+ NativeUtil.isMainThread());
                        mHeyPluginLoadPresenter = new HeyPluginLoadPresenter(TransPresenter.this);
                        mHeyPluginLoadPresenter.getPluginInfo(jumpCameraPara);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG,"onError e " + e.getMessage());
                if (!mIsDestroy) {
                    mCheckListener.onJumpResult(false,null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void detachView() {
        // The flag is set before disposing, so callbacks already running report nothing. The
        // composite is nulled because a disposed CompositeDisposable disposes anything added to
        // it, so attachView must make a new one.
        mIsDestroy = true;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    /**
     * goToNextPager serves jump type 0, immediateJumpPlugin the no-SDK path, and onJumpResult both
     * failures and plugin-info success.
     */
    public interface CheckListener{
        void goToNextPager(JumpBean jumpBean);

        void onJumpResult(boolean isSuccess, JumpCameraPara jumpCameraPara);

        void immediateJumpPlugin(JumpBean jumpBean, JumpCameraPara jumpCameraPara);
    }

    @Override
    public void onGetHeyPluginInfoFail() {
        Log.d(TAG, "onGetHeyPluginInfoFail  isMainThread = " + NativeUtil.isMainThread());
        if (!mIsDestroy) {
            mCheckListener.onJumpResult(false,null);
        }
    }

    @Override
    public void onGetHeyPluginInfoSuccess(JumpCameraPara jumpCameraPara) {
        Log.d(TAG, "onGetHeyPluginInfoSuccess  isMainThread = " + NativeUtil.isMainThread());
        // Success is forwarded only when the parameter and its plugin info are both present;
        // otherwise no callback follows.
        if (!mIsDestroy && jumpCameraPara != null && jumpCameraPara.getPluginInfo() != null) {
            Log.d(TAG, "onGetHeyPluginInfoSuccess jumpCameraPara = :" + jumpCameraPara.toString());
            mCheckListener.onJumpResult(true, jumpCameraPara);
        }
    }
}
