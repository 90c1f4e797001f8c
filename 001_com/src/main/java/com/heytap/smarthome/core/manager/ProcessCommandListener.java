/*
 * Callbacks through which the plugin-process side reports binding state, plugin download progress
 * and results, a Matter consent dialog request and command outcomes.
 */
package com.heytap.smarthome.core.manager;

import com.heytap.smarthome.util.DialogUtil;

/**
 * 子进程命令监听接口
 */
public interface ProcessCommandListener {
    /**
     * 进程绑定成功
     */
    void processBindSuccess();

    /**
     * 进程已绑定
     */
    void processBound();

    /**
     * rpk下载完成
     */
    void pluginDownloadSuccess(String pluginName);

    /**
     * 插件资源下载完成
     */
    void pluginDownloadSuccess();

    /**
     * 插件资源下载失败
     */
    void pluginDownloadFailed();

    /**
     * 插件下载进度
     */
    void pluginDownloadProgress(int progress);

    /**
     * 显示Matter CTA弹窗
     */
    void showMatterCtaDialog(DialogUtil.CTADialogListener loadingDialogListener);

    /**
     * Delivers the outcome of a command, with a status code, the command's name and its result
     * string.
     */
    void processCallback(int status, String command, String result);
}
