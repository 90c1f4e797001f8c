/*
 * Value object for one subscription: who subscribed, to which topic, for which device (empty
 * meaning all devices), plus the listener to call. Equality ignores the listener and the active
 * flag, which is what makes duplicate detection in the hub work on subscriber, topic and deviceId
 * alone.
 */
package com.heytap.smarthome.longconnection.subscribe;

import android.text.TextUtils;

import java.util.Objects;

/**
 * <pre>
 *  desc   : 一个订阅
 * </pre>
 */
final class Subscription {
    //订阅者
    final Object subscriber;
    //订阅的消息类型
    final String topic;
    //订阅的deviceId
    final String deviceId;
    //订阅监听器
    final SubscribeListener subscribeListener;
    //订阅是否生效
    volatile boolean active;


    /**
     * A null deviceId makes this subscription match messages for every device on the topic.
     */
    public Subscription(Object subscriber, String topic, SubscribeListener subscribeListener) {
        this(subscriber, topic, null, subscribeListener);
    }

    public Subscription(Object subscriber, String topic, String deviceId, SubscribeListener subscribeListener) {
        this.subscriber = subscriber;
        this.topic = topic;
        this.deviceId = deviceId;
        this.subscribeListener = subscribeListener;
        // Starts active. The hub clears the flag on unsubscribe, and volatile makes that visible
        // to the pool threads delivering messages.
        active = true;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Subscription
                && Objects.equals(subscriber, ((Subscription) obj).subscriber)
                && TextUtils.equals(topic, ((Subscription) obj).topic)
                && TextUtils.equals(deviceId, ((Subscription) obj).deviceId);
    }


    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(deviceId)) {
            return subscriber.hashCode() + topic.hashCode() + deviceId.hashCode();
        }
        return subscriber.hashCode() + topic.hashCode();
    }

    @Override
    public String toString() {
        return "Subscription{" +
                "subscriber=" + subscriber +
                ", topic='" + topic + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", subscribeListener=" + subscribeListener +
                ", active=" + active +
                '}';
    }
}
