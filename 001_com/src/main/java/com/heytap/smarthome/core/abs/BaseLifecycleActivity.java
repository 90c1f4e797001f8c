/*
 * Activity base built on the web view activity that creates its presenter, binds itself as the
 * presenter's view and then runs init. On destroy it detaches the view, removes the presenter as a
 * lifecycle observer and drops its reference.
 */
package com.heytap.smarthome.core.abs;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.base.SmartBaseView;
import com.heytap.smarthome.webview.WebViewActivity;

public abstract class BaseLifecycleActivity<T extends AbstractManagerPresenter, V extends SmartBaseView> extends WebViewActivity {
    private static final String TAG = "BaseLifecycleActivity";
    protected T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate:  this = " + this.getClass().getName());
        this.presenter = createPresenter();
        // The subclass must implement SmartBaseView, or this cast throws ClassCastException.
        this.presenter.attachView((SmartBaseView) this);
        // init runs after attachView, so subclass setup can already reach the view through the
        // presenter.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy: ");
        if(presenter != null) {
            presenter.detachView();
            getLifecycle().removeObserver(presenter);
            presenter = null;
        }
    }

    protected abstract T createPresenter();
    protected void registerSDK(){}
    protected void unRegisterSDK(){}

    /**
     * 做一些需要初始化的操作
     */
    protected abstract void init();
}
