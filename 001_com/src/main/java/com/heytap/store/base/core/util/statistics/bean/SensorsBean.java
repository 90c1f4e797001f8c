package com.heytap.store.base.core.util.statistics.bean;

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
     * LinkedHashMap keeps insertion order, so the JSON lists properties in the order they were
     * first set; setting a key again replaces the value but keeps its place.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The recommendation context of the page the user came from, sent with the events that follow. */
    public static String transparent = "";
    /**
     * These statics are shared by every event in the process, not per bean; attachCommonValue
     * reads whatever they hold at that moment.
     */
    public static String adid = "";
    public static String exp_id = "";
    public static String log_id = "";
    public static String retrieve_id = "";
    public static String scene_id = "";
    public static String section_id = "";
    public static String strategy_id = "";
    /**
     * Starts true. Only updateRecommendCommonValue turns it back on after dettachCommonValue.
     */
    private static boolean commonValueAttached = true;

    public static String getTransparent() {
        return transparent;
    }

    public static void setTransparent(String value) {
        // Null is stored as "" so attachCommonValue never writes a null transparent.
        transparent = value == null ? "" : value;
    }

    /**
     * Replaces all six ids together, with null stored as "". Also turns attaching back on. Leaves
     * transparent and adid as they were.
     */
    public static void updateRecommendCommonValue(String sectionId, String sceneId, String expId, String strategyId,
                                                  String retrieveId, String logId) {
        section_id = sectionId == null ? "" : sectionId;
        scene_id = sceneId == null ? "" : sceneId;
        exp_id = expId == null ? "" : expId;
        strategy_id = strategyId == null ? "" : strategyId;
        retrieve_id = retrieveId == null ? "" : retrieveId;
        log_id = logId == null ? "" : logId;
        commonValueAttached = true;
    }

    /** The next events leave the recommendation context out. */
    public static void dettachCommonValue() {
        // Stays off until the next updateRecommendCommonValue; resetValue does not turn it back
        // on.
        commonValueAttached = false;
    }

    public static void resetValue() {
        // Clears the values but keeps the attached flag, so events attached after a reset carry
        // empty strings.
        transparent = adid = exp_id = log_id = retrieve_id = scene_id = section_id = strategy_id = "";
    }

    /** Adds the recommendation context to this event. */
    public SensorsBean attachCommonValue() {
        // When detached, the event is returned unchanged.
        if (!commonValueAttached) return this;
        setValue("transparent", transparent);
        setValue("exp_id", exp_id);
        setValue("log_id", log_id);
        setValue("retrieve_id", retrieve_id);
        setValue("scene_id", scene_id);
        setValue("section_id", section_id);
        setValue("strategy_id", strategy_id);
        return this;
    }

    public JSONObject getJsonObject() {
        return toJson();
    }

    public SensorsBean() {
    }

    public SensorsBean setValue(String key, Object value) {
        // A null key is dropped. A null value is stored, but JSONObject.put with null removes the
        // key, so it never reaches the JSON.
        if (key != null) values.put(key, value);
        return this;
    }

    /** bean[key] = value, as the product-lite reports write it */
    public void set(String key, Object value) {
        setValue(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    /**
     * This is the live map, so changes through it change this event.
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
                // put throws for non-finite numbers such as NaN; only that entry is skipped and
                // the rest are still sent.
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
