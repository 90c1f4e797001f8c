package com.heytap.smarthome.longconnection.subscribe;

import java.util.List;

/**
 * <pre>
 *      desc   : 订阅推送的接口
 * </pre>
 */
public interface SubscribeApi {
    /**
     * 订阅消息
     *
     * @param subscriber 必须不为null
     * @param topic      必须不为null
     * @param deviceId   订阅推送的deviceId，null表示本地的全部设备
     * @param listener   订阅监听器
     */
    void subscribe(Object subscriber, String topic, String deviceId, SubscribeListener listener);

    /**
     * 订阅消息
     *
     * @param subscriber 必须不为null
     * @param topics     订阅topic集合，必须不为null
     * @param deviceId   订阅推送的deviceId，null表示本地的全部设备
     * @param listener   订阅监听器
     */
    void subscribe(Object subscriber, List<String> topics, String deviceId, SubscribeListener listener);

    /**
     * 取消订阅消息
     *
     * @param subscriber 必须不为null
     */
    void unSubscribe(Object subscriber);

    /**
     * 推送消息
     *
     * @param topic    消息类型
     * @param deviceId 目标deviceId
     * @param message  消息
     */
    void post(String topic, String deviceId, String message);

    /**
     * 推送连接状态
     *
     * @param isConnect 是否连接
     */
    void postConnectChanged(boolean isConnect);
}
