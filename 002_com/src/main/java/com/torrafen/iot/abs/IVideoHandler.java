package com.torrafen.iot.abs;

import android.view.ViewGroup;

/**
 * 容器中视频接口
 */
@Deprecated
public interface IVideoHandler {

    /**
     * 将视频控件填入容器
     * @param container 容器 {@link ViewGroup}
     * @param videoUrl 视频Url 监控回放
     * @param callback 回调
     */
    void setView(ViewGroup container, String videoUrl, IOperationCallback callback);

    /**
     * 显示视频控件
     * @param container 容器
     * @param videoUrl 视频Url
     * @param callback 回调
     */
    void showView(ViewGroup container, String videoUrl, IOperationCallback callback);

    /**
     * 隐藏视频控件
     * @param container 容器
     * @param videoUrl 视频Url
     * @param callback 回调
     */
    void hideView(ViewGroup container, String videoUrl, IOperationCallback callback);

    /**
     * 使控件消失
     * @param container 容器
     * @param videoUrl 视频Url
     * @param callback 回调
     */
    void destroyView(ViewGroup container, String videoUrl, IOperationCallback callback);
}
