// Part of the stand-in for the HeyTap smart-home cloud (see CloudStandIn): the scene endpoints. Keeps the scenes
// of each home (one-tap = type 1, automatic = the other types) with their conditions and actions, runs a one-tap
// scene on /scene/invoke (every action answers success) and keeps a run history per home.
package com.heytap.iot.cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SceneEndpoints {
    public static final int CODE_SCENE_NOT_FOUND = 3101;
    public static final int CODE_SCENE_NAME_EXISTS = 4010;
    public static final int TYPE_MANUAL = 1;
    public static final byte STATUS_DELETE = -1;

    private final CloudStandIn mCloud;
    private final Map<String, JsonObject> mScenes = new LinkedHashMap<>();   // sceneId -> SceneDetailBo
    private final List<JsonObject> mResults = new ArrayList<>();             // run history, newest last
    private final Map<String, JsonArray> mProductProperties = new LinkedHashMap<>(); // productId -> ProductPropertyBo
    private int mNextId = 5000;

    SceneEndpoints(CloudStandIn cloud) {
        mCloud = cloud;
        register();
    }

    private String nextId(String prefix) {
        return prefix + (++mNextId);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String name, int def) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    private static JsonObject ok() {
        return CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
    }

    /** Stores a scene for a home (as /scene/addScene does); answers its id. Type 1 = one-tap, others automatic. */
    public synchronized String addScene(String homeId, String name, int type, JsonArray conditions, JsonArray actions) {
        JsonObject scene = new JsonObject();
        scene.addProperty("homeId", homeId);
        scene.addProperty("name", name);
        scene.addProperty("type", type);
        scene.addProperty("status", 0);
        scene.addProperty("conditionRelation", -1); // as the app sends it for one condition (0 = any, 1 = all of several)
        JsonObject request = new JsonObject();
        request.add("sceneBo", scene);
        request.add("sceneConditionBos", conditions == null ? new JsonArray() : conditions);
        request.add("sceneActionBos", actions == null ? new JsonArray() : actions);
        JsonObject stored = store(request, null);
        return str(stored.getAsJsonObject("scene"), "id");
    }

    /**
     * Gives a product a property scene steps can set or watch, as the product's model declares it: type 1 boolean,
     * 2 enum (values "1-On,0-Off"), 3 number; the scene device lists carry it as the device's "productProperty".
     */
    public synchronized void addProductProperty(String productId, String code, String name, int type, String values) {
        JsonObject p = new JsonObject();
        p.addProperty("id", productId + "-" + code);
        p.addProperty("productId", productId);
        p.addProperty("code", code);
        p.addProperty("name", name);
        p.addProperty("type", type);
        p.addProperty("values", values);
        p.addProperty("permission", "rw");
        p.addProperty("supportScene", 1);
        JsonArray list = mProductProperties.get(productId);
        if (list == null) {
            list = new JsonArray();
            mProductProperties.put(productId, list);
        }
        p.addProperty("position", list.size());
        list.add(p);
    }

    /** The scenes of a home, in display order. */
    public synchronized List<JsonObject> scenes(String homeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : mScenes.values()) {
            if (homeId == null || homeId.equals(str(d.getAsJsonObject("scene"), "homeId"))) {
                out.add(d.deepCopy());
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return num(a.getAsJsonObject("scene"), "displayOrder", 0) - num(b.getAsJsonObject("scene"), "displayOrder", 0);
            }
        });
        return out;
    }

    /** The run history, newest first. */
    public synchronized List<JsonObject> results() {
        List<JsonObject> out = new ArrayList<>(mResults);
        Collections.reverse(out);
        return out;
    }

    /** Runs a scene (every action succeeds) and records the run; answers its serial number, null for no such scene. */
    public synchronized String run(String sceneId) {
        JsonObject d = sceneId == null ? null : mScenes.get(sceneId);
        if (d == null) {
            return null;
        }
        JsonObject scene = d.getAsJsonObject("scene");
        JsonObject result = new JsonObject();
        String serial = nextId("serial");
        result.addProperty("id", nextId("result"));
        result.addProperty("sceneId", str(scene, "id"));
        result.addProperty("sceneName", str(scene, "name"));
        result.addProperty("homeId", str(scene, "homeId"));
        result.addProperty("result", CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success").toString());
        result.addProperty("serial", serial);
        result.addProperty("createTime", System.currentTimeMillis());
        mResults.add(result);
        return serial;
    }

    /** What the cloud checks of a scene before it keeps it; null when it is complete. */
    private static String refusal(JsonObject sceneBo, JsonArray conditions, JsonArray actions) {
        if (sceneBo == null) {
            return "sceneBo is required";
        }
        String name = str(sceneBo, "name");
        if (name == null || name.trim().isEmpty()) {
            return "scene name is required";
        }
        if (actions == null || actions.size() == 0) {
            return "a scene needs at least one action";
        }
        if (num(sceneBo, "type", TYPE_MANUAL) != TYPE_MANUAL && (conditions == null || conditions.size() == 0)) {
            return "an automatic scene needs at least one condition";
        }
        return null;
    }

    private JsonObject store(JsonObject request, String existingId) {
        JsonObject sceneBo = request.getAsJsonObject("sceneBo").deepCopy();
        String id = existingId != null ? existingId : nextId("scene");
        JsonObject old = mScenes.get(id);
        sceneBo.addProperty("id", id);
        if (!sceneBo.has("displayOrder") || sceneBo.get("displayOrder").isJsonNull()) {
            sceneBo.addProperty("displayOrder", old != null ? num(old.getAsJsonObject("scene"), "displayOrder", 0) : mScenes.size());
        }
        if (!sceneBo.has("status") || sceneBo.get("status").isJsonNull()) {
            sceneBo.addProperty("status", 0);
        }
        sceneBo.addProperty("owner", true);
        JsonObject detail = new JsonObject();
        detail.add("scene", sceneBo);
        detail.add("sceneConditions", withSceneId(request.getAsJsonArray("sceneConditionBos"), id));
        detail.add("sceneActions", withSceneId(request.getAsJsonArray("sceneActionBos"), id));
        detail.addProperty("isHomeMaster", true);
        mScenes.put(id, detail);
        return detail;
    }

    private JsonArray withSceneId(JsonArray items, String sceneId) {
        JsonArray out = new JsonArray();
        if (items != null) {
            for (JsonElement e : items) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("sceneId", sceneId);
                if (!o.has("id") || o.get("id").isJsonNull()) {
                    o.addProperty("id", nextId("item"));
                }
                if (!o.has("markType") || o.get("markType").isJsonNull()) {
                    o.addProperty("markType", 0); // the user's access to the step's device: 0 = full (no member limits here)
                }
                if (!o.has("status") || o.get("status").isJsonNull()) {
                    o.addProperty("status", 0); // the step is valid (1 = its device is gone)
                }
                out.add(o);
            }
        }
        return out;
    }

    private void register() {
        mCloud.register("/scene/fetchAllSceneDetails", new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                synchronized (SceneEndpoints.this) {
                    String classification = call.param("classification");
                    int start = call.param("start") == null ? 0 : Integer.parseInt(call.param("start"));
                    int size = call.param("size") == null ? Integer.MAX_VALUE : Integer.parseInt(call.param("size"));
                    List<JsonObject> matching = new ArrayList<>();
                    for (JsonObject d : scenes(call.param("homeId"))) {
                        boolean manual = num(d.getAsJsonObject("scene"), "type", TYPE_MANUAL) == TYPE_MANUAL;
                        if (classification == null || ("1".equals(classification) == manual)) {
                            matching.add(d);
                        }
                    }
                    JsonArray body = new JsonArray();
                    JsonArray devices = new JsonArray(); // the devices the listed scenes' steps name
                    for (int i = start; i < matching.size() && i < start + size; i++) {
                        body.add(matching.get(i));
                        for (String steps : new String[] {"sceneConditions", "sceneActions"}) {
                            JsonArray list = matching.get(i).getAsJsonArray(steps);
                            for (int j = 0; list != null && j < list.size(); j++) {
                                String id = str(list.get(j).getAsJsonObject(), "deviceId");
                                if (id != null && !id.isEmpty() && !devices.contains(new JsonPrimitive(id))) {
                                    devices.add(id);
                                }
                            }
                        }
                    }
                    JsonObject out = ok();
                    out.add("body", body);
                    out.add("devices", devices);
                    out.addProperty("end", start + size >= matching.size());
                    return out;
                }
            }
        });
        CloudStandIn.Handler save = new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                synchronized (SceneEndpoints.this) {
                    JsonObject sceneBo = call.body.getAsJsonObject("sceneBo");
                    boolean update = call.path.endsWith("updateScene");
                    String id = update ? str(sceneBo, "id") : null;
                    if (update && (id == null || !mScenes.containsKey(id))) {
                        return CloudStandIn.result(CODE_SCENE_NOT_FOUND, "scene not found");
                    }
                    if (update && num(sceneBo, "status", 0) == STATUS_DELETE) {
                        JsonObject gone = mScenes.remove(id);
                        JsonObject out = ok();
                        out.add("body", gone);
                        return out;
                    }
                    String refusal = refusal(sceneBo, call.body.getAsJsonArray("sceneConditionBos"),
                            call.body.getAsJsonArray("sceneActionBos"));
                    if (refusal != null) {
                        return CloudStandIn.result(CloudStandIn.CODE_PARA_ERROR, refusal);
                    }
                    for (JsonObject other : scenes(str(sceneBo, "homeId"))) { // a home's scene names are unique
                        JsonObject otherScene = other.getAsJsonObject("scene");
                        if (str(sceneBo, "name").equals(str(otherScene, "name")) && !str(otherScene, "id").equals(id)) {
                            return CloudStandIn.result(CODE_SCENE_NAME_EXISTS, "scene name exists");
                        }
                    }
                    JsonObject out = ok();
                    out.add("body", store(call.body, id).deepCopy());
                    return out;
                }
            }
        };
        mCloud.register("/scene/addScene", save);
        mCloud.register("/scene/updateScene", save);
        mCloud.register("/scene/changeOrders", new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                synchronized (SceneEndpoints.this) {
                    JsonArray orders = call.body.getAsJsonArray("sceneOrders");
                    if (orders != null) {
                        for (JsonElement e : orders) {
                            JsonObject d = mScenes.get(str(e.getAsJsonObject(), "sceneId"));
                            if (d != null) {
                                d.getAsJsonObject("scene").addProperty("displayOrder", num(e.getAsJsonObject(), "displayOrder", 0));
                            }
                        }
                    }
                    JsonObject out = ok();
                    out.addProperty("body", "success");
                    return out;
                }
            }
        });
        mCloud.register("/scene/invoke", new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                String serial = run(call.param("sceneId"));
                if (serial == null) {
                    return CloudStandIn.result(CODE_SCENE_NOT_FOUND, "scene not found");
                }
                JsonObject out = ok();
                out.addProperty("body", serial);
                return out;
            }
        });
        mCloud.register("/scene/fetchResult", new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                synchronized (SceneEndpoints.this) {
                    for (JsonObject r : mResults) {
                        if (r.get("serial").getAsString().equals(call.param("serialNum"))) {
                            JsonObject body = r.deepCopy();
                            body.addProperty("createTime", String.valueOf(r.get("createTime").getAsLong()));
                            JsonObject out = ok();
                            out.add("body", body);
                            return out;
                        }
                    }
                    return CloudStandIn.result(CODE_SCENE_NOT_FOUND, "no such run");
                }
            }
        });
        mCloud.register("/scene/fetchResultsByPage", new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                synchronized (SceneEndpoints.this) {
                    String homeId = call.param("homeId");
                    int size = parse(call.param("pageSize"), call.param("size"), 20);
                    int page = Math.max(1, parse(call.param("pageNum"), call.param("pageNo"), 1));
                    List<JsonObject> mine = new ArrayList<>();
                    for (JsonObject r : results()) {
                        if (homeId == null || homeId.equals(str(r, "homeId"))) {
                            mine.add(r);
                        }
                    }
                    JsonArray list = new JsonArray();
                    for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
                        list.add(mine.get(i).deepCopy());
                    }
                    JsonObject body = new JsonObject();
                    body.addProperty("total", mine.size());
                    body.addProperty("pages", size == 0 ? 0 : (mine.size() + size - 1) / size);
                    body.add("list", list);
                    JsonObject out = ok();
                    out.add("body", body);
                    return out;
                }
            }
        });
        mCloud.register("/scene/clearResults", new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                synchronized (SceneEndpoints.this) {
                    String homeId = call.param("homeId");
                    for (int i = mResults.size() - 1; i >= 0; i--) {
                        if (homeId == null || homeId.equals(str(mResults.get(i), "homeId"))) {
                            mResults.remove(i);
                        }
                    }
                    return ok();
                }
            }
        });
        // the home's devices a scene step can name (the editor asks for condition and action devices alike)
        CloudStandIn.Handler sceneDevices = new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                List<JsonObject> devices = mCloud.devicesOf(call.param("homeId"), null);
                int size = parse(call.param("size"), null, 20);
                int page = Math.max(1, parse(call.param("pageNum"), null, 1));
                JsonArray body = new JsonArray();
                for (int i = (page - 1) * size; i < devices.size() && i < page * size; i++) {
                    JsonObject d = devices.get(i);
                    JsonObject bo = new JsonObject();
                    bo.addProperty("deviceId", str(d, "deviceId"));
                    bo.addProperty("name", str(d, "name"));
                    bo.addProperty("productId", str(d, "productId"));
                    bo.addProperty("categoryCode", str(d, "category"));
                    bo.addProperty("roomName", str(d.getAsJsonObject("room"), "name"));
                    bo.addProperty("online", d.get("online").getAsBoolean() ? "在线" : "离线"); // the cloud's own words
                    synchronized (SceneEndpoints.this) {
                        JsonArray properties = mProductProperties.get(str(d, "productId"));
                        if (properties != null) {
                            bo.add("productProperty", properties.deepCopy());
                        }
                    }
                    body.add(bo);
                }
                JsonObject out = ok();
                out.add("body", body);
                out.addProperty("end", page * size >= devices.size());
                return out;
            }
        };
        mCloud.register("/scene/deviceInfos", sceneDevices);
        mCloud.register("/scene/listSceneDeviceBySsoid", sceneDevices);
        mCloud.register("/scene/app/recommend", new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                JsonObject data = new JsonObject();
                data.addProperty("count", 0);
                data.add("data", new JsonArray());
                JsonObject out = ok();
                out.add("data", data);
                return out;
            }
        });
    }

    private static int parse(String a, String b, int def) {
        String v = a != null ? a : b;
        try {
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
