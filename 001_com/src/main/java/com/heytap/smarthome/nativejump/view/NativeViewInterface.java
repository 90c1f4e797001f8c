/*
 * View contract for a native jump screen: loading, error and retry display, download progress, and
 * the choice between jumping to a plugin now or downloading it first.
 */
package com.heytap.smarthome.nativejump.view;

import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;

public interface NativeViewInterface {

    void onProgress(int progress);

    void showLoading();

    void showError(String msg);

    void showRetry(int retryCount);

    void hideLoading();

    void immediateJumpPlugin(JumpBean jumpBean, JumpCameraPara jumCameraPar);

    void needDownLoadPlugin(JumpBean jumpBean);

    /**
     * Reports the final jump outcome with the parameters that were used; run tells whether the
     * plugin was launched.
     */
    void onJumpResult(boolean run, JumpCameraPara jumCameraPar);

    void isColdBoot(boolean isCold);

}
