// Part of the stand-in for the HeyTap smart-home cloud (see CloudStandIn): controlling devices. Each device the cloud
// keeps has its properties (siid, property, value), which /device/status answers led by "online". /access/device/control
// (DeviceControlRequest: did, siid, iidList of {iid, code, value}) sets the values it names on the device's kept
// properties, matched by name (code) and, when the request names one, by service (siid), and answers a
// DeviceControlResponse (data true); an offline device answers 604 and nothing changes, an unknown device or property
// 3004. putProperty gives a device a property as its product's model declares it; setOnline takes it on or off line.
package com.heytap.iot.cloudstandin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class DeviceControlEndpoints {
    public static final int CODE_DEVICE_OFFLINE = 604;

    private final CloudStandIn mCloud;

    DeviceControlEndpoints(CloudStandIn cloud) {
        mCloud = cloud;
        register();
    }

    /** Gives the device the property of service siid with its value (one of the same name is replaced); false for an unknown device. */
    public boolean putProperty(String deviceId, int siid, String property, Object value) {
        synchronized (mCloud) {
            JsonObject device = mCloud.deviceById(null, deviceId);
            if (device == null) {
                return false;
            }
            JsonArray properties = device.getAsJsonArray("properties");
            JsonObject p = find(properties, property, 0);
            if (p == null) {
                p = new JsonObject();
                p.addProperty("property", property);
                p.addProperty("position", properties.size());
                properties.add(p);
            }
            p.addProperty("siid", siid);
            p.remove("description");
            p.add("value", new Gson().toJsonTree(value));
            return true;
        }
    }

    /** The value the cloud keeps for the device's property, or null. */
    public JsonElement property(String deviceId, String property) {
        synchronized (mCloud) {
            JsonObject device = mCloud.deviceById(null, deviceId);
            JsonObject p = device == null ? null : find(device.getAsJsonArray("properties"), property, 0);
            return p == null ? null : p.get("value").deepCopy();
        }
    }

    /** Takes the device on line or off line, as its connection to the cloud does; false for an unknown device. */
    public boolean setOnline(String deviceId, boolean online) {
        synchronized (mCloud) {
            JsonObject device = mCloud.deviceById(null, deviceId);
            if (device != null) {
                device.addProperty("online", online);
            }
            return device != null;
        }
    }

    /** The kept property of that name (and service, when siid is not 0), or null. */
    private static JsonObject find(JsonArray properties, String name, int siid) {
        for (JsonElement e : properties) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("property").getAsString().equals(name)
                    && (siid == 0 || !p.has("siid") || p.get("siid").getAsInt() == siid)) {
                return p;
            }
        }
        return null;
    }

    private void register() {
        mCloud.register("/access/device/control", call -> {
            String did = call.param("did");
            JsonArray iids = call.body.has("iidList") && call.body.get("iidList").isJsonArray()
                    ? call.body.getAsJsonArray("iidList") : new JsonArray();
            int siid = call.body.has("siid") ? call.body.get("siid").getAsInt() : 0;
            synchronized (mCloud) {
                JsonObject device = did == null ? null : mCloud.deviceById(null, did);
                if (device == null) {
                    return CloudStandIn.result(CloudStandIn.CODE_PARA_ERROR, "unknown device " + did);
                }
                if (!device.get("online").getAsBoolean()) {
                    return CloudStandIn.result(CODE_DEVICE_OFFLINE, "device offline");
                }
                if (iids.size() == 0) {
                    return CloudStandIn.result(CloudStandIn.CODE_PARA_ERROR, "nothing to set");
                }
                List<JsonObject> targets = new ArrayList<>();
                for (JsonElement e : iids) {
                    JsonObject iid = e.getAsJsonObject();
                    String code = iid.has("code") ? iid.get("code").getAsString() : "";
                    JsonObject p = find(device.getAsJsonArray("properties"), code, siid);
                    if (p == null || !iid.has("value")) {
                        return CloudStandIn.result(CloudStandIn.CODE_PARA_ERROR, "no property " + code + " to set");
                    }
                    targets.add(p);
                }
                for (int i = 0; i < targets.size(); i++) {
                    targets.get(i).remove("description");
                    targets.get(i).add("value", iids.get(i).getAsJsonObject().get("value").deepCopy());
                }
            }
            JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
            out.addProperty("data", true);
            return out;
        });
    }
}
