package com.heytap.smarthome.jumpnative.view;

import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;

/**
 * @Description: 跳转V层
 */
public interface NativeBusView {
    // 显示下载、跳转的进度
    void showLoading();

    // 隐藏
    void hideLoading();

    // 下载有错
    void showRetry(int errorCode);

    // 更新进度
    void onProgress(int progress);

    // 跳转是否成功
    void onJumpResult(boolean success, JumpCameraPara jumpCameraPara);

    // 提示错误，仅仅提示用就行
    void showError(String message);
}
