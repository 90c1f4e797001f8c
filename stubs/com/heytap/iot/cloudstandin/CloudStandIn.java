// Stand-in for the HeyTap smart-home cloud (the c2s API the app calls), which can't be had here: an in-memory
// HTTP server on loopback (okhttp's MockWebServer) that answers in the app's wire format (JSON with "code" and
// "msg", code 0 = success), checks the HMAC signature the app's network code puts on each request, and keeps
// what earlier calls stored (homes, rooms, privacy consent records). Each part grows it with the endpoints its jobs call.
package com.heytap.iot.cloudstandin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heytap.smarthome.basic.util.HMacUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CloudStandIn {

    /** An endpoint: answers one request (already parsed) with a JSON object (code/msg are added if absent). */
    public interface Handler {
        JsonObject handle(Call call);
    }

    /** A parsed request. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonObject body;
        public final String rawBody;
        public final RecordedRequest request;

        Call(RecordedRequest request, String path, Map<String, String> query, JsonObject body, String rawBody) {
            this.request = request;
            this.method = request.getMethod();
            this.path = path;
            this.query = query;
            this.body = body;
            this.rawBody = rawBody;
        }

        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_SIGN_FAILED = 3158;
    public static final int CODE_PARA_ERROR = 3004;
    public static final int CODE_NOT_FOUND = 404;

    private static final String[] VERSION_PREFIXES = {"/v1/direct/c2s", "/v2/direct/c2s", "/v1/c2s", "/v2/c2s"};

    private final MockWebServer mServer = new MockWebServer();
    private final Map<String, Handler> mHandlers = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> mFailNext = new ConcurrentHashMap<>();
    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger mNextId = new AtomicInteger(1000);
    private volatile boolean mCheckSignature = true;

    // stored state
    private final Map<String, JsonObject> mHomes = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> mRoomsByHome = new HashMap<>();

    public CloudStandIn() {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        registerHomeAndRoomEndpoints();
        registerPrivacyEndpoints();
    }

    /** Starts on loopback; answers the base url ("http://127.0.0.1:port") to point the app at. */
    public String start() throws IOException {
        mServer.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String url = mServer.url("/").toString();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public void shutdown() throws IOException {
        mServer.shutdown();
    }

    public MockWebServer server() {
        return mServer;
    }

    /** The paths called so far, in order. */
    public List<String> calls() {
        synchronized (mCalls) {
            return new ArrayList<>(mCalls);
        }
    }

    public void setCheckSignature(boolean check) {
        mCheckSignature = check;
    }

    /** The next call of the path answers this error code and message instead. */
    public void failNext(String path, int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        mFailNext.put(path, o);
    }

    public void register(String path, Handler handler) {
        mHandlers.put(path, handler);
    }

    private static String apiPath(String path) {
        for (String prefix : VERSION_PREFIXES) {
            if (path.startsWith(prefix + "/")) {
                return path.substring(prefix.length());
            }
        }
        return path;
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = apiPath(url.encodedPath());
        mCalls.add(path);
        Map<String, String> query = new TreeMap<>();
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        String raw = request.getBody() == null ? "" : request.getBody().readUtf8();
        JsonObject body = new JsonObject();
        if (raw.trim().startsWith("{")) {
            try {
                body = JsonParser.parseString(raw).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: keep empty
            }
        }
        Call call = new Call(request, path, query, body, raw);
        JsonObject out;
        if (mCheckSignature && !signatureValid(request, raw)) {
            out = result(CODE_SIGN_FAILED, "signature verification failed");
        } else if (mFailNext.containsKey(path)) {
            out = mFailNext.remove(path);
        } else {
            Handler h = mHandlers.get(path);
            out = h == null ? result(CODE_NOT_FOUND, "no such api: " + path) : h.handle(call);
        }
        if (!out.has("code")) {
            out.addProperty("code", CODE_SUCCESS);
        }
        if (!out.has("msg")) {
            out.addProperty("msg", "success");
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(out.toString());
    }

    /**
     * A request that carries a signature must match one the app's code makes: HMAC-SHA256 (HMacUtil) over the
     * signed headers (appid, timestamp, token, nonce and, from the newer header code, imei) followed by the body
     * or the http method. Requests without a signature header are not checked.
     */
    private boolean signatureValid(RecordedRequest request, String body) {
        String signature = request.getHeader("signature");
        if (signature == null) {
            return true;
        }
        String[][] sets = {{"appid", "timestamp", "token", "nonce", "imei"}, {"appid", "timestamp", "token", "nonce"}};
        Map<String, String> query = new TreeMap<>();
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        for (String[] set : sets) {
            Map<String, String> headers = new HashMap<>();
            for (String name : set) {
                String v = request.getHeader(name);
                if (v != null) {
                    headers.put(name, v);
                }
            }
            for (String tail : new String[]{body, request.getMethod(), ""}) {
                if (signature.equals(HMacUtil.hmacSha256(HMacUtil.getSecretKey(), HMacUtil.canonical(headers, null, tail)))
                        || signature.equals(HMacUtil.hmacSha256(HMacUtil.getSecretKey(), HMacUtil.canonical(headers, query, tail)))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private String newId(String prefix) {
        return prefix + mNextId.incrementAndGet();
    }

    // ---- homes and rooms ----

    /** Adds a home with its default room; answers its id. */
    public synchronized String addHome(String name, String ownerSsoid) {
        String id = newId("home");
        JsonObject home = new JsonObject();
        home.addProperty("homeId", id);
        home.addProperty("homeName", name);
        home.addProperty("ownerSsoid", ownerSsoid);
        home.addProperty("isOwner", true);
        home.addProperty("deviceQty", 0);
        home.addProperty("sceneQty", 0);
        mHomes.put(id, home);
        mRoomsByHome.put(id, new ArrayList<JsonObject>());
        addRoom(id, "Default room", 0);
        return id;
    }

    /** Adds a room (type 0 = the home's "no group" room, 1 = normal) and answers its id. */
    public synchronized String addRoom(String homeId, String name, int type) {
        List<JsonObject> rooms = mRoomsByHome.get(homeId);
        if (rooms == null) {
            return null;
        }
        JsonObject room = new JsonObject();
        String id = newId("room");
        room.addProperty("id", id);
        room.addProperty("homeId", homeId);
        room.addProperty("name", name);
        room.addProperty("type", type);
        room.addProperty("position", rooms.size());
        room.addProperty("instanceNum", 0);
        rooms.add(room);
        return id;
    }

    public synchronized List<JsonObject> rooms(String homeId) {
        List<JsonObject> rooms = mRoomsByHome.get(homeId);
        return rooms == null ? new ArrayList<JsonObject>() : new ArrayList<>(rooms);
    }

    private JsonObject roomList(Call call) {
        String homeId = call.param("homeId");
        synchronized (this) {
            if (homeId == null || !mRoomsByHome.containsKey(homeId)) {
                return result(CODE_PARA_ERROR, "unknown home " + homeId);
            }
            JsonArray arr = new JsonArray();
            for (JsonObject r : mRoomsByHome.get(homeId)) {
                arr.add(r.deepCopy());
            }
            JsonObject out = result(CODE_SUCCESS, "success");
            out.add("rooms", arr);
            return out;
        }
    }

    private void registerHomeAndRoomEndpoints() {
        register("/home/list", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    JsonArray arr = new JsonArray();
                    for (JsonObject h : mHomes.values()) {
                        arr.add(h.deepCopy());
                    }
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.addProperty("msgQty", 0);
                    out.add("homeList", arr);
                    return out;
                }
            }
        });
        register("/home/add", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                String name = call.param("homeName") != null ? call.param("homeName") : call.param("name");
                if (name == null) {
                    return result(CODE_PARA_ERROR, "no home name");
                }
                JsonObject out = result(CODE_SUCCESS, "success");
                out.addProperty("homeId", addHome(name, call.request.getHeader("ssoId")));
                return out;
            }
        });
        Handler list = new Handler() {
            @Override
            public JsonObject handle(Call call) {
                return roomList(call);
            }
        };
        register("/room/list", list);
        register("/room/listAndDeviceNum", list);
        register("/room/create", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                String homeId = call.param("homeId");
                String name = call.param("name");
                if (name == null || name.isEmpty()) {
                    return result(CODE_PARA_ERROR, "no room name");
                }
                synchronized (CloudStandIn.this) {
                    for (JsonObject r : rooms(homeId)) {
                        if (name.equals(r.get("name").getAsString())) {
                            return result(4010, "room name exists");
                        }
                    }
                    String id = addRoom(homeId, name, 1);
                    if (id == null) {
                        return result(CODE_PARA_ERROR, "unknown home " + homeId);
                    }
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.addProperty("roomId", id);
                    return out;
                }
            }
        });
        register("/room/rename", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    for (JsonObject r : rooms(call.param("homeId"))) {
                        if (r.get("id").getAsString().equals(call.param("roomId"))) {
                            r.addProperty("name", call.param("name"));
                            return result(CODE_SUCCESS, "success");
                        }
                    }
                    return result(9998, "room not found");
                }
            }
        });
        register("/room/delete", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    List<JsonObject> rooms = mRoomsByHome.get(call.param("homeId"));
                    if (rooms == null) {
                        return result(CODE_PARA_ERROR, "unknown home");
                    }
                    JsonElement ids = call.body.get("roomIds");
                    List<String> del = new ArrayList<>();
                    if (ids != null && ids.isJsonArray()) {
                        for (JsonElement e : ids.getAsJsonArray()) {
                            del.add(e.getAsString());
                        }
                    }
                    List<JsonObject> keep = new ArrayList<>();
                    for (JsonObject r : rooms) {
                        if (!del.contains(r.get("id").getAsString())) {
                            keep.add(r);
                        }
                    }
                    rooms.clear();
                    rooms.addAll(keep);
                    return result(CODE_SUCCESS, "success");
                }
            }
        });
        register("/room/sort", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    List<JsonObject> rooms = mRoomsByHome.get(call.param("homeId"));
                    JsonElement ids = call.body.get("roomIds");
                    if (rooms == null || ids == null || !ids.isJsonArray()) {
                        return result(CODE_PARA_ERROR, "bad sort request");
                    }
                    int pos = 0;
                    for (JsonElement e : ids.getAsJsonArray()) {
                        for (JsonObject r : rooms) {
                            if (r.get("id").getAsString().equals(e.getAsString())) {
                                r.addProperty("position", pos++);
                            }
                        }
                    }
                    return result(CODE_SUCCESS, "success");
                }
            }
        });
    }

    // ---- privacy policy (start part) ----

    private final List<JsonObject> mPrivacyRecords = new ArrayList<>();
    private volatile String mPrivacyPolicyVersion = "2022.11.30";

    /** The version "/privacy/user/get" answers as the latest privacy policy. */
    public void setPrivacyPolicyVersion(String version) {
        mPrivacyPolicyVersion = version;
    }

    /** The consent records "/privacy/user/record" stored (action 1 = agreed; agreementName, version, attach). */
    public synchronized List<JsonObject> privacyRecords() {
        return new ArrayList<>(mPrivacyRecords);
    }

    private void registerPrivacyEndpoints() {
        register("/privacy/user/get", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonObject data = new JsonObject();
                data.addProperty("agreement", call.param("agreement"));
                data.addProperty("version", mPrivacyPolicyVersion);
                data.addProperty("url", call.request.getRequestUrl().scheme() + "://" + call.request.getRequestUrl().host()
                        + ":" + call.request.getRequestUrl().port() + "/privacy/" + mPrivacyPolicyVersion + ".html");
                JsonObject out = result(CODE_SUCCESS, "success");
                out.add("data", data);
                return out;
            }
        });
        register("/privacy/user/record", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                if (call.param("agreementName") == null) {
                    return result(CODE_PARA_ERROR, "no agreement name");
                }
                synchronized (CloudStandIn.this) {
                    mPrivacyRecords.add(call.body.deepCopy());
                }
                return result(CODE_SUCCESS, "success");
            }
        });
    }

    static String toJson(Object o) {
        return new Gson().toJson(o);
    }
}
