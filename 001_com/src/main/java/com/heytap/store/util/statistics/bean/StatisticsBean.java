package com.heytap.store.util.statistics.bean;

import com.heytap.store.util.statistics.StatisticsUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics record of the store (log tag and event id, then fields set in a chain), reported
 * through StatisticsUtil.
 */
public class StatisticsBean {

    private final String logTag;
    private final String eventId;
    /**
     * Fields keep the order they were set in. Setting one again replaces its value in place.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();
    private Object data;

    public StatisticsBean(String logTag, String eventId) {
        this.logTag = logTag;
        this.eventId = eventId;
    }

    public String getLogTag() { return logTag; }
    public String getEventId() { return eventId; }
    public Map<String, String> getFields() { return fields; }
    public Object getData() { return data; }

    private StatisticsBean put(String k, Object v) {
        // Values are stored as their text, and null stays null.
        fields.put(k, v == null ? null : String.valueOf(v));
        return this;
    }

    public StatisticsBean setFlag(String v) { return put("flag", v); }
    public StatisticsBean setModule(String v) { return put("module", v); }
    public StatisticsBean setModuleId(String v) { return put("moduleId", v); }
    public StatisticsBean setModuleName(String v) { return put("moduleName", v); }
    public StatisticsBean setAdPosition(String v) { return put("adPosition", v); }
    public StatisticsBean setAdId(String v) { return put("adId", v); }
    public StatisticsBean setAdName(String v) { return put("adName", v); }
    public StatisticsBean setPosition(String v) { return put("position", v); }
    public StatisticsBean setGoodsId(String v) { return put("goodsId", v); }
    public StatisticsBean setItemId(String v) { return put("itemId", v); }
    public StatisticsBean setItemPos(String v) { return put("itemPos", v); }
    public StatisticsBean setStatus(String v) { return put("status", v); }
    public StatisticsBean setSlotType(String v) { return put("slotType", v); }
    public StatisticsBean setSlotPosition(String v) { return put("slotPosition", v); }
    public StatisticsBean setPageCode(String v) { return put("pageCode", v); }
    public StatisticsBean pageId(String v) { return put("pageId", v); }
    public StatisticsBean setGroupId(String v) { return put("groupId", v); }
    public StatisticsBean setCardCode(String v) { return put("cardCode", v); }
    public StatisticsBean setChannelId(String v) { return put("channelId", v); }
    public StatisticsBean setContentId(String v) { return put("contentId", v); }
    public StatisticsBean setContentName(String v) { return put("contentName", v); }
    public StatisticsBean setSectionName(String v) { return put("sectionName", v); }
    public StatisticsBean setType(String v) { return put("type", v); }
    public StatisticsBean setValue(String v) { return put("value", v); }
    public StatisticsBean setData(Object d) { this.data = d; return this; }

    /**
     * report, statistics and send all record the same event: tag, event id and fields, without
     * data.
     */
    public void report() {
        StatisticsUtil.onStatisticsBean(this);
    }

    public void statistics() { report(); }
    public void send() { report(); }
}
