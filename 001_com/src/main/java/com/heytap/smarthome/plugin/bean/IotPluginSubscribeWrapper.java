package com.heytap.smarthome.plugin.bean;

import java.util.List;

/**
 * A plugin's long-connection subscription as JSON between the plugin service and the app: who
 * subscribes (tag), to what (topics of a device), and what arrives (topic, data, connection state).
 */
public class IotPluginSubscribeWrapper {
    public String tag;
    public List<String> topics;
    public String deviceId;
    public String topic;
    public String data;
    public boolean connect;

    public String getTag() { return tag; }
    public List<String> getTopics() { return topics; }
    public String getDeviceId() { return deviceId; }
    public String getTopic() { return topic; }
}
