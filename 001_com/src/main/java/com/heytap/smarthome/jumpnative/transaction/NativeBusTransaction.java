/*
 * Runs a plugin jump in two stages: as an IO transaction it downloads the plugin package described
 * by the JumpBean, and once the download succeeds it fetches an account token and hands camera
 * parameters to HeyPluginLoadPresenter. Download progress, failure and success are relayed to
 * HeyPluginBusListener. UpdateAndLoadPlugin must run first because it creates the
 * CompositeDisposable that the token subscription is added to. onDestroy disposes that
 * subscription and sets a flag that keeps later callbacks from reaching the listener or presenter.
 */
package com.heytap.smarthome.jumpnative.transaction;

import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.heyplugin.HeyPluginLoadPresenter;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.jump.NativeUtil;
import com.heytap.smarthome.jumpnative.HeyPluginBusListener;
import com.heytap.smarthome.ui.controller.SdkDownloadController;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class NativeBusTransaction extends BaseTransaction {
    private static final String TAG = "NativeBusTransaction";
    private HeyPluginBusListener mHeyPluginBusListener;
    private JumpBean mJumpBean;
    private HeyPluginLoadPresenter mHeyPluginLoadPresenter;
    private MySdkDownCallback mMySdkDownCallback;
    private SdkDownloadController mSdkDownloadController;
    /**
     * Set by onDestroy and checked by every download and token callback, so work that finishes
     * after teardown is dropped instead of forwarded.
     */
    private boolean mIsOnDestroy = false;
    private CompositeDisposable mCompositeDisposable;

    public NativeBusTransaction(JumpBean jumpBean, HeyPluginBusListener heyPluginBusListener) {
        this.mJumpBean = jumpBean;
        this.mHeyPluginBusListener = heyPluginBusListener;
        this.mHeyPluginLoadPresenter = new HeyPluginLoadPresenter(mHeyPluginBusListener);
    }

    /**
     * Runs from onTask. The callback and controller are created once and reused if the transaction
     * runs again; every download parameter comes straight from the JumpBean.
     */
    private void needDownLoadPluginJump() {
        if (mMySdkDownCallback == null) {
            mMySdkDownCallback = new MySdkDownCallback();
        }
        if (mSdkDownloadController == null) {
            mSdkDownloadController = new SdkDownloadController(mMySdkDownCallback);
        }
        // The controller shows no progress UI itself; progress reaches the caller only through
        // onProgress below.
        mSdkDownloadController.setShowProgress(false);
        mSdkDownloadController.startDownloadSdk(mJumpBean.getJumpType(), mJumpBean.getPackageName(),
                mJumpBean.getProtocolVersion(), mJumpBean.getVersion(), mJumpBean.getDownloadUrl(),
                mJumpBean.getFileLength(), mJumpBean.getMd5());
    }

    /**
     * Forwards controller events to the listener while the transaction is alive; only a successful
     * download continues to runPlugin.
     */
    private class MySdkDownCallback implements SdkDownloadController.SdkDownCallback {

        @Override
        public void onProgress(int progress) {
            LogUtil.d(TAG, "onProgress = " + progress);
            if (mHeyPluginBusListener != null && !mIsOnDestroy) {
                mHeyPluginBusListener.onProgress(progress);
            }
        }

        @Override
        public void onSdkDownFail(int errorCode) {
            LogUtil.d(TAG, "onSdkDownFail errorCode = " + errorCode);
            if (mHeyPluginBusListener != null && !mIsOnDestroy) {
                mHeyPluginBusListener.onSdkDownFail(errorCode);
            }
        }

        @Override
        public void onSdkDownSuccess(String filePath) {
            if (mHeyPluginBusListener != null && !mIsOnDestroy) {
                mHeyPluginBusListener.onSdkDownSuccess(filePath);
                // Token lookup starts only after the listener has been told of the success, and
                // not at all after onDestroy.
                runPlugin();
            }
        }
    }


    /**
     * Wraps the callback-based AccountSdk.getToken in an Observable subscribed on the IO
     * scheduler. A response with code 0 emits the token; a null response or any other code ends in
     * onError, which is only logged, so the plugin is not loaded.
     */
    private void runPlugin() {
        /* 下载成功后重新获取用户信息 */
        Observable.just(1).flatMap((Function<Integer, ObservableSource<String>>) integer
                -> new ObservableSource<String>() {
            @Override
            public void subscribe(Observer<? super String> observer) {
                AccountSdk.getToken(new Callback<BizResponse<AuthToken>>() {
                    @Override
                    public void callback(BizResponse<AuthToken> response) {
                        if (response != null && response.getCode() == 0) {
                            LogUtil.d(TAG, "getUCToken success");
                            observer.onNext(response.getResponse().getToken());
                        } else {
                            LogUtil.d(TAG, "getUCToken failed");
                            observer.onError(new Throwable("error get token"));
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Registers the subscription so onDestroy can dispose it; this relies on
                // UpdateAndLoadPlugin having created the container.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(String token) {
                JumpCameraPara jumCameraPara = MainJumpUtil.getJumCameraPar(mJumpBean);
                jumCameraPara.setToken(token);
                // Only jump type 8 goes on to plugin loading; for any other type the token is
                // fetched and then discarded.
                if (mJumpBean.getJumpType() == 8) {
                    if (!mIsOnDestroy) {
                        LogUtil.d(TAG, "getUCToken success onTask getPluginInfo isMainThread()= " + NativeUtil.isMainThread());
                        mHeyPluginLoadPresenter.getPluginInfo(jumCameraPara);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "onError e " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 更新并加载插件流程
     */
    public void UpdateAndLoadPlugin() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        NetHelper.getInstance().startIOTransaction(this);
    }

    public void onDestroy() {
        if (mCompositeDisposable != null) {
            // Disposing keeps a token request still in flight from delivering onNext; nulling lets
            // a later UpdateAndLoadPlugin create a fresh container.
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        mIsOnDestroy = true;
    }

    @Override
    protected Object onTask() {
        // Returns null because the outcome is delivered through MySdkDownCallback, not as the
        // transaction result.
        needDownLoadPluginJump();
        return null;
    }

}
