/*
 * Base for long-connection push messages, holding the device id, key, message id, topic and
 * timestamp, all as strings. Each subclass adds a msg payload and appends this toString to its
 * own.
 */
package com.heytap.smarthome.network.application.bo.longconnect;

import androidx.annotation.Keep;

/**
 * Every field carries Keep so that code shrinking does not remove or rename it.
 */
public class PushMessage {

    /**
     * deviceId : 58289160
     * key : 1584496249.58289160.0.7.212230280080
     * msgId : 7fb0f78d-3a74-4f22-8c2d-e9942111ce62
     * topic : miot/mic/push/update/device
     * ts : 212230280080
     */
    @Keep
    public String deviceId;
    @Keep
    public String key;
    @Keep
    public String msgId;
    @Keep
    public String topic;
    @Keep
    public String ts;

    @Override
    public String toString() {
        return "PushMessage{" +
                "deviceId='" + deviceId + '\'' +
                ", key='" + key + '\'' +
                ", msgId='" + msgId + '\'' +
                ", topic='" + topic + '\'' +
                ", ts='" + ts + '\'' +
                '}';
    }
}
