/*
 * Plain holder with public fields: a tag, one topic and a topic list, a device id and a data
 * string, with a toString that quotes each string field.
 */
package com.heytap.smarthome.jsbridge.bean;

import java.util.List;

public class CloudPluginSubscribeWrapper {
    public String tag;
    public String topic;

    public List<String> topics;

    public String deviceId;
    public String data;

    @Override
    public String toString() {
        return "CloudPluginSubscribeWrapper{" +
                "tag='" + tag + '\'' +
                ", topic='" + topic + '\'' +
                ", topics=" + topics +
                ", deviceId='" + deviceId + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
