/*
 * Contract for subscribing a subscriber object to long-connection topics, by one topic or by a
 * topic list, and for removing it again.
 */
package com.heytap.dynamicload.utils.longconnect;

import java.util.List;

public interface LibISubscribe {
    void subscribe(Object subscriber, String topic, String subTopic, LibSubscribeListener listener);

    void subscribe(Object subscriber, List<String> topics, String deviceId, LibSubscribeListener listener);

    void unSubscribe(Object subscriber);

}
