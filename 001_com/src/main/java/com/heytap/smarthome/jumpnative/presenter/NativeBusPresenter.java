/*
 * Presenter contract for the native plugin bus. refreshDownLoad binds a view and starts the
 * update, and CheckNativeBusListener carries loading, progress, error, retry and jump-result
 * events back toward that view.
 */
package com.heytap.smarthome.jumpnative.presenter;

import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.jumpnative.view.NativeBusView;

public interface NativeBusPresenter extends IBasePresenter {

    void refreshDownLoad(NativeBusView mNativeBusView);

    interface CheckNativeBusListener {

        void showError(String message);

        void showLoading();

        void showRetry(Integer code);

        void hideLoading();

        void onProgress(int percent);

        void onJumpResult(boolean isSuccess, JumpCameraPara jumpCameraPara);

    }

}
