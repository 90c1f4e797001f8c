/*
 * Presenter that owns one NativeBusViewModuleImpl, created with itself as the module's
 * CheckNativeBusListener. attachView and detachView pass straight through to the module.
 * refreshDownLoad stores the view and then starts the module's update. Each listener callback is
 * relayed to that view. All of them except onJumpResult post to the main looper, so the view is
 * updated on the UI thread whatever thread the module calls from.
 */
package com.heytap.smarthome.jumpnative.presenter;

import android.os.Handler;
import android.os.Looper;

import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.jumpnative.module.NativeBusViewModuleImpl;
import com.heytap.smarthome.jumpnative.view.NativeBusView;

public class NativeBusPresenterImpl implements NativeBusPresenter, NativeBusPresenter.CheckNativeBusListener {

    private JumpBean mJumpBean;
    private NativeBusView mNativeBusView;
    /**
     * Created once in the constructor; its callbacks come back to this object.
     */
    private NativeBusViewModuleImpl mNativeBusViewModuleImpl;

    public NativeBusPresenterImpl(JumpBean jumpBean) {
        mJumpBean = jumpBean;
        mNativeBusViewModuleImpl = new NativeBusViewModuleImpl(this, jumpBean);
    }

    @Override
    public void attachView() {
        mNativeBusViewModuleImpl.attachView();
    }

    @Override
    public void detachView() {
        mNativeBusViewModuleImpl.detachView();
    }

    @Override
    public void hideLoading() {
        // A new main-looper Handler is made per call. The posted runnable reads mNativeBusView
        // when it runs, not when it is posted.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mNativeBusView.hideLoading();
            }
        });
    }

    @Override
    public void onJumpResult(boolean isSuccess, JumpCameraPara jumpCameraPara) {
        // Forwarded directly on the calling thread, with no main-thread post.
        mNativeBusView.onJumpResult(isSuccess,jumpCameraPara);
    }

    @Override
    public void onProgress(int percent) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mNativeBusView.onProgress(percent);
            }
        });
    }

    @Override
    public void refreshDownLoad(NativeBusView nativeBusView) {
        // The view must be stored before the module starts, because every relay dereferences
        // mNativeBusView and callbacks can follow as soon as the update begins.
        mNativeBusView = nativeBusView;
        mNativeBusViewModuleImpl.refreshDownLoad();
    }

    @Override
    public void showError(String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mNativeBusView.showError(message);
            }
        });
    }

    @Override
    public void showLoading() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mNativeBusView.showLoading();
            }
        });
    }

    @Override
    public void showRetry(Integer code) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mNativeBusView.showRetry(code);
            }
        });
    }



}
