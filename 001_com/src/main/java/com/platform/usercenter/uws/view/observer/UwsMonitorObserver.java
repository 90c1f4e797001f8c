package com.platform.usercenter.uws.view.observer;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.data.UwsConstant;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

/**
 * Watches the uws page's loading: logs how long each page took from its start to its end.
 */
public class UwsMonitorObserver extends UwsBaseObserver {
    private UwsWebExtFragment mFragment;

    public UwsMonitorObserver(UwsWebExtFragment fragment) {
        mFragment = fragment;
        fragment.addLifecycleObserver(this);
    }

    public void onPageFinish(String url) {
        if (mFragment == null || mFragment.mWebViewClient == null) {
            return;
        }
        // pageStartTime must come from System.nanoTime too. For example, 250,000,000 ns /
        // 1,000,000 gives 250 ms.
        long costMs = (System.nanoTime() - mFragment.mWebViewClient.pageStartTime) / 1000000L;
        UCLogUtil.d(UwsConstant.TAG, "page finished in " + costMs + "ms: " + url);
    }

    /**
     * After this the fragment reference is dropped, and any later onPageFinish does nothing.
     */
    public void onPreDestroy() {
        if (mFragment != null) {
            mFragment.removeLifecycleObserver(this);
            mFragment = null;
        }
    }
}
