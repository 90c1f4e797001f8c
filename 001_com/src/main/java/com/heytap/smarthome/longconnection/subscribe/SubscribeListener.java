package com.heytap.smarthome.longconnection.subscribe;

/**
 * <pre>
 *  desc   : 订阅监听器
 * </pre>
 */
public interface SubscribeListener {

    /**
     * 收到消息
     *
     * @param topic    消息类型
     * @param deviceId 目标deviceId
     * @param message  收到的消息
     */
    void onEvent(String topic, String deviceId, String message);

    /**
     * 连接状态变化
     *
     * @param connect 是否连接
     */
    void onConnectChanged(boolean connect);
}
