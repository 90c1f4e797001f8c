package com.heytap.store.util.statistics.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties of one analytics event of the store (module, ad, position...).
 */
public class SensorsBean {

    /**
     * The map keeps insertion order. Setting a key again replaces its value but keeps its first
     * position.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public SensorsBean() {
    }

    public SensorsBean setValue(String key, Object value) {
        // A null key is ignored, and the chain goes on.
        if (key != null) values.put(key, value);
        return this;
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    /**
     * This is the live map, so changes to it show up in toJson.
     */
    public Map<String, Object> getValues() {
        return values;
    }

    public SensorsBean setModule(String v) { return setValue("module", v); }
    public SensorsBean setModuleId(String v) { return setValue("moduleId", v); }
    public SensorsBean setModuleName(String v) { return setValue("moduleName", v); }
    public SensorsBean setAdId(String v) { return setValue("adId", v); }
    public SensorsBean setAdName(String v) { return setValue("adName", v); }
    public SensorsBean setAdPosition(String v) { return setValue("adPosition", v); }
    public SensorsBean setAdTitle(String v) { return setValue("adTitle", v); }
    public SensorsBean setAdLabel(String v) { return setValue("adLabel", v); }
    public SensorsBean setSectionName(String v) { return setValue("sectionName", v); }
    public SensorsBean setPosition(String v) { return setValue("position", v); }
    public SensorsBean setGroupId(String v) { return setValue("groupId", v); }
    public SensorsBean setGoodsName(String v) { return setValue("goodsName", v); }
    public SensorsBean setGoodsId(String v) { return setValue("goodsId", v); }
    public SensorsBean setContentName(String v) { return setValue("contentName", v); }
    public SensorsBean setContentId(String v) { return setValue("contentId", v); }
    public SensorsBean setChannelId(String v) { return setValue("channelId", v); }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            try {
                // Android's put removes a key whose value is null, so null values are left out. A
                // non-finite number throws and is skipped.
                o.put(e.getKey(), e.getValue());
            } catch (JSONException ignored) {
            }
        }
        return o;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
