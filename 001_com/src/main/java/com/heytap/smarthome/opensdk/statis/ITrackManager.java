package com.heytap.smarthome.opensdk.statis;

import java.util.Map;

public interface ITrackManager {
    /**
     * Track event recording.
     *
     * @param domain     Track category
     * @param key        Track value key
     * @param mapHeaders Track value values
     */
    void performEvent(String domain, String key, Map<String, String> mapHeaders);

    /**
     * Takes the same arguments as performEvent. In TrackPointProxy it only writes a verbose log
     * line and records nothing.
     */
    void printEventLog(String domain, String key, Map<String, String> mapHeaders);

    /**
     * Track event recording.
     *
     * @param rocAppId 统计平台申请的appid。
     * @param domain 自定义事件域。
     * @param key 自定义事件名称。
     * @param maps 自定义事件所带参数，可空。
     */
    void performEvent(long rocAppId,String domain, String key, Map<String, String> maps);
}
