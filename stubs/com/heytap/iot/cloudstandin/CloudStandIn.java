// Stand-in for the HeyTap smart-home cloud (the c2s API the app calls), which can't be had here: an in-memory
// HTTP server on loopback (okhttp's MockWebServer) that answers in the app's wire format (JSON with "code" and
// "msg", code 0 = success), checks the HMAC signature the app's network code puts on each request, and keeps
// what earlier calls stored (homes, rooms, devices, the product catalog, privacy consent records). The endpoints of
// scenes, plugins, accounts, the store and the other areas are in the classes beside it that it registers.
package com.heytap.iot.cloudstandin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.heytap.smarthome.basic.util.HMacUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;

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

    // "/oper/c2s": the operations API (banners, brand promotions) the app reaches by a custom version path;
    // "/api/v1": the notification switches
    private static final String[] VERSION_PREFIXES = {"/v1/direct/c2s", "/v2/direct/c2s", "/v1/c2s", "/v2/c2s", "/oper/c2s", "/api/v1"};

    private final MockWebServer mServer = new MockWebServer();
    private final Map<String, Handler> mHandlers = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> mFailNext = new ConcurrentHashMap<>();
    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger mNextId = new AtomicInteger(1000);
    private volatile boolean mCheckSignature = true;

    // stored state
    private final Map<String, JsonObject> mHomes = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> mRoomsByHome = new HashMap<>();
    private final StoreServer mStore = new StoreServer();
    private final ProductEndpoints mProductPage = new ProductEndpoints(mStore);
    private final AccountServer mAccount = new AccountServer();
    private final CloudConfigServer mConfigServer = new CloudConfigServer(this);
    private final SceneEndpoints mSceneEndpoints;
    private final PluginEndpoints mPluginEndpoints;
    private final BrandAccountEndpoints mBrandAccounts;
    private final CreditsEndpoints mCredits;
    private final OAuthEndpoints mOAuth;
    private final CoreEndpoints mCoreEndpoints;
    private final DeviceControlEndpoints mDeviceControl;
    private final HttpDnsEndpoints mHttpDns = new HttpDnsEndpoints();
    private final Map<String, List<JsonObject>> mDevicesByHome = new HashMap<>();
    private final List<JsonObject> mBrands = new ArrayList<>();
    private final List<JsonObject> mProducts = new ArrayList<>();
    private final List<String> mIgnored = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> mSensitiveWords = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, List<JsonObject>> mShareMessages = new HashMap<>();
    private final Map<String, JsonObject> mCards = new HashMap<>();

    public CloudStandIn() {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = answer(request);
                String confVer = mConfigServer.productVersionHeader();
                return confVer == null ? response : response.setHeader("TAP-APP-CONF-VER", confVer);
            }
        });
        registerHomeAndRoomEndpoints();
        registerPrivacyEndpoints();
        registerDeviceEndpoints();
        registerCatalogEndpoints();
        registerUpgradeEndpoints();
        registerPushEndpoints();
        registerStoreChannelEndpoint();
        registerFamilyEndpoints();
        registerNotifyEndpoints();
        registerNotifyEventEndpoint();
        registerLogEndpoints();
        registerEmptyListEndpoints();
        registerTrackEndpoint();
        mSceneEndpoints = new SceneEndpoints(this);
        mPluginEndpoints = new PluginEndpoints(this);
        mBrandAccounts = new BrandAccountEndpoints(this);
        mCredits = new CreditsEndpoints(this, mAccount);
        mOAuth = new OAuthEndpoints(this, mAccount);
        mCoreEndpoints = new CoreEndpoints(this);
        mDeviceControl = new DeviceControlEndpoints(this);
        new QuickAppEndpoints(this);
    }

    /** The httpdns server (HttpDnsEndpoints). */
    public HttpDnsEndpoints httpDns() {
        return mHttpDns;
    }

    /** The connectivity (captive portal) check and the cloud's certificate (CoreEndpoints). */
    public CoreEndpoints core() {
        return mCoreEndpoints;
    }

    /** Device properties and their control (DeviceControlEndpoints). */
    public DeviceControlEndpoints devices() {
        return mDeviceControl;
    }

    /** Device control jumps, vendor client ids, web bridge domains and H5 pages (PluginEndpoints). */
    public PluginEndpoints plugins() {
        return mPluginEndpoints;
    }

    /** The credits (points) server of the sign-in page (CreditsEndpoints). */
    public CreditsEndpoints credits() {
        return mCredits;
    }

    /** The account's OAuth server: the codes it granted (OAuthEndpoints). */
    public OAuthEndpoints oauth() {
        return mOAuth;
    }

    /** The third-party brand accounts the user can link (BrandAccountEndpoints). */
    public BrandAccountEndpoints brandAccounts() {
        return mBrandAccounts;
    }

    /** The scenes and scene runs this cloud keeps (SceneEndpoints). */
    public SceneEndpoints scenes() {
        return mSceneEndpoints;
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

    /** The account server's part (accounts, SMS codes; its key is the app's "usercenter.server.publickey"). */
    public AccountServer account() {
        return mAccount;
    }

    /** The store server's part (its catalogue). */
    public StoreServer store() {
        return mStore;
    }

    /** The cloud-config server (CloudConfigServer). */
    public CloudConfigServer configs() {
        return mConfigServer;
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
        if (UPGRADE_APK_PATH.equals(path)) {
            return upgradeApk();
        }
        MockResponse dns = mHttpDns.answer(request, path);
        if (dns != null) {
            return dns;
        }
        MockResponse portal = mCoreEndpoints.answer(path);
        if (portal != null) {
            return portal;
        }
        MockResponse page = mPluginEndpoints.answer(path);
        if (page != null) {
            return page;
        }
        MockResponse configAnswer = mConfigServer.answer(request, path);
        if (configAnswer != null) {
            return configAnswer;
        }
        String raw = request.getBody() == null ? "" : request.getBody().readUtf8();
        MockResponse productAnswer = mProductPage.answer(path, query, StoreServer.form(raw),
                url.scheme() + "://" + url.host() + ":" + url.port());
        if (productAnswer != null) {
            return productAnswer;
        }
        MockResponse storeAnswer = mStore.answer(request.getMethod(), path, query, raw,
                url.scheme() + "://" + url.host() + ":" + url.port());
        if (storeAnswer != null) {
            return storeAnswer;
        }
        MockResponse accountAnswer = mAccount.answer(request, path, raw);
        if (accountAnswer != null) {
            return accountAnswer;
        }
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
        mDevicesByHome.put(id, new ArrayList<JsonObject>());
        addRoom(id, "All devices", ROOM_TYPE_ALL);
        addRoom(id, "Default room", ROOM_TYPE_NO_GROUP);
        return id;
    }

    /** Room types as the app's RoomType has them. */
    public static final int ROOM_TYPE_NORMAL = 1;
    public static final int ROOM_TYPE_ALL = 2;
    public static final int ROOM_TYPE_NO_GROUP = 3;

    /** Adds a room (type 2 = the home's "all devices" room, 3 = its "no group" room, 1 = normal) and answers its id. */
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

    /** A word the cloud refuses in names (/external/sensitive/exist answers true for a name holding it). */
    public void addSensitiveWord(String word) {
        mSensitiveWords.add(word);
    }

    /** Forgets every home with its rooms and devices (a test's homes gone before the next). */
    public synchronized void clearHomes() {
        mHomes.clear();
        mRoomsByHome.clear();
        mDevicesByHome.clear();
    }

    public synchronized List<JsonObject> homes() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : mHomes.values()) {
            out.add(h.deepCopy());
        }
        return out;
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
                JsonObject copy = r.deepCopy();
                copy.addProperty("instanceNum", devicesOf(homeId, r.get("id").getAsString()).size());
                arr.add(copy);
            }
            JsonObject out = result(CODE_SUCCESS, "success");
            out.add("rooms", arr);
            return out;
        }
    }

    /**
     * Lists the main and me tabs ask for at start that a new user has none of: banners, brand
     * promotions, push dialogs, plugins to preload, vendor accounts bound. Each answers success with an empty list
     * under its field.
     */
    private void registerEmptyListEndpoints() {
        String[][] lists = {
                {"/banner/home", "bannerModuleBoList"},
                {"/banner/mine", "bannerModuleBoList"},
                {"/push/dialogInfo", "pushDialogList"},
                {"/sdk/preload/list", "data"},
                {"/brand/list", "brandVoList"},
                {"/person_guid/banner", "bannerModuleBoList"},
        };
        for (final String[] entry : lists) {
            register(entry[0], new Handler() {
                @Override
                public JsonObject handle(Call call) {
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.add(entry[1], new JsonArray());
                    return out;
                }
            });
        }
    }

    private void registerHomeAndRoomEndpoints() {
        register("/home/list", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    // the caller's own homes and the homes it joined; a home seeded for a name the account server
                    // doesn't know as an ssoid (tests seed by phone number) and without a family stays listed
                    String caller = caller(call);
                    JsonArray arr = new JsonArray();
                    for (JsonObject h : mHomes.values()) {
                        String owner = h.has("ownerSsoid") && !h.get("ownerSsoid").isJsonNull() ? h.get("ownerSsoid").getAsString() : null;
                        JsonObject m = member(h, caller);
                        boolean owned = owner != null && (h.has("invited") || mAccount.accountBySsoid(owner) != null);
                        if (caller == null || !owned || owner.equals(caller)) {
                            arr.add(h.deepCopy());
                        } else if (m != null && m.get("status").getAsInt() == 1) {
                            JsonObject joined = h.deepCopy();
                            joined.addProperty("isOwner", false);
                            arr.add(joined);
                        }
                    }
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.addProperty("msgQty", pending(caller).size());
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
                String homeId = addHome(name, caller(call));
                // the rooms the user kept ticked on the add-home page
                for (String room : strings(call.body.get("roomList"), null)) {
                    addRoom(homeId, room, ROOM_TYPE_NORMAL);
                }
                out.addProperty("homeId", homeId);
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
                    String id = addRoom(homeId, name, ROOM_TYPE_NORMAL);
                    if (id == null) {
                        return result(CODE_PARA_ERROR, "unknown home " + homeId);
                    }
                    // a room made while naming a new device takes the devices it was made for
                    for (String deviceId : strings(call.body.get("instanceIds"), "deviceId")) {
                        JsonObject d = deviceById(homeId, deviceId);
                        if (d != null) {
                            setDeviceRoom(homeId, d, id);
                        }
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
                    // the app's RoomRenameRequest names the room "id"
                    String roomId = call.param("roomId") != null ? call.param("roomId") : call.param("id");
                    for (JsonObject r : rooms(call.param("homeId"))) {
                        if (r.get("id").getAsString().equals(roomId)) {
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
                    // the devices of a deleted room go to the home's no-group room
                    String noGroup = roomIdOfType(call.param("homeId"), ROOM_TYPE_NO_GROUP);
                    for (JsonObject d : devicesOf(call.param("homeId"), null)) {
                        if (del.contains(d.getAsJsonObject("room").get("id").getAsString())) {
                            setDeviceRoom(call.param("homeId"), d, noGroup);
                        }
                    }
                    return result(CODE_SUCCESS, "success");
                }
            }
        });
        // whether a name the user typed (a new room's) holds a word the cloud refuses; the app sends it Uri-encoded
        register("/external/sensitive/exist", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                String content = call.param("content");
                try {
                    content = content == null ? "" : java.net.URLDecoder.decode(content, "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                boolean sensitive = false;
                synchronized (mSensitiveWords) {
                    for (String word : mSensitiveWords) {
                        sensitive |= content.contains(word);
                    }
                }
                JsonObject out = result(CODE_SUCCESS, "success");
                out.addProperty("data", sensitive);
                return out;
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

    // ---- devices ----

    private synchronized String roomIdOfType(String homeId, int type) {
        for (JsonObject r : rooms(homeId)) {
            if (r.get("type").getAsInt() == type) {
                return r.get("id").getAsString();
            }
        }
        return null;
    }

    private synchronized JsonObject roomById(String homeId, String roomId) {
        for (JsonObject r : rooms(homeId)) {
            if (r.get("id").getAsString().equals(roomId)) {
                return r;
            }
        }
        return null;
    }

    private synchronized void setDeviceRoom(String homeId, JsonObject device, String roomId) {
        JsonObject room = roomById(homeId, roomId);
        if (room == null || room.get("type").getAsInt() == ROOM_TYPE_ALL) {
            room = roomById(homeId, roomIdOfType(homeId, ROOM_TYPE_NO_GROUP));
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", room == null ? "" : room.get("id").getAsString());
        r.addProperty("name", room == null ? "" : room.get("name").getAsString());
        device.add("room", r);
    }

    /**
     * Binds a device to a home, as a finished network configuration does (the vendor's page or quick app tells
     * the cloud): in the given room, or in the home's no-group room when roomId is null. Answers its id.
     */
    public synchronized String addDevice(String homeId, String roomId, String name, String category, boolean online) {
        return addDevice(homeId, roomId, name, category, "heytap", online);
    }

    /** Binds a device of the manufacturer (its vendor plugin is that manufacturer's, PluginEndpoints.putVendorPlugin). */
    public synchronized String addDevice(String homeId, String roomId, String name, String category, String manufactureCode,
                                         boolean online) {
        List<JsonObject> devices = mDevicesByHome.get(homeId);
        if (devices == null) {
            return null;
        }
        JsonObject d = new JsonObject();
        String id = newId("device");
        d.addProperty("deviceId", id);
        d.addProperty("instanceId", id);
        d.addProperty("name", name);
        d.addProperty("category", category);
        d.addProperty("productId", "product-" + category);
        d.addProperty("manufactureCode", manufactureCode);
        d.addProperty("quickAppPackageName", "com.heytap.smarthome.vendor." + category);
        d.addProperty("network", 1); // how it joined the network (the app's ConfigNetType: 1 = Wi-Fi)
        d.addProperty("online", online);
        d.addProperty("position", devices.size());
        d.addProperty("productSupport", true);
        d.addProperty("platformSupport", true);
        d.addProperty("quickAppPlatformSupport", true);
        d.addProperty("appVersionSupport", true);
        d.addProperty("supportShare", true);
        JsonArray props = new JsonArray();
        JsonObject power = new JsonObject();
        power.addProperty("property", "power");
        power.addProperty("description", online ? "On" : "Offline");
        power.addProperty("value", online ? 1 : 0);
        power.addProperty("position", 0);
        props.add(power);
        d.add("properties", props);
        setDeviceRoom(homeId, d, roomId);
        devices.add(d);
        home(homeId).addProperty("deviceQty", devices.size());
        return id;
    }

    /**
     * The device shows a card: the layout (CardInfo: version, components) /device/uiCard/layouts answers for cardId, and
     * the property values (siid, property, value) it reads, which /device/status answers with the others.
     */
    public synchronized void addCard(String homeId, String deviceId, String cardId, JsonObject layout, JsonObject... properties) {
        JsonObject d = deviceById(homeId, deviceId);
        d.addProperty("cardId", cardId);
        d.addProperty("cardVersion", layout.get("version").getAsInt());
        for (JsonObject p : properties) {
            d.getAsJsonArray("properties").add(p);
        }
        mCards.put(cardId, layout);
    }

    private synchronized JsonObject home(String homeId) {
        return mHomes.get(homeId);
    }

    /** The home's devices in the room (all of them for null or the home's all-devices room), by position. */
    public synchronized List<JsonObject> devicesOf(String homeId, String roomId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> devices = mDevicesByHome.get(homeId);
        if (devices == null) {
            return out;
        }
        JsonObject room = roomId == null ? null : roomById(homeId, roomId);
        boolean all = roomId == null || roomId.isEmpty() || (room != null && room.get("type").getAsInt() == ROOM_TYPE_ALL);
        for (JsonObject d : devices) {
            if (all || roomId.equals(d.getAsJsonObject("room").get("id").getAsString())) {
                out.add(d);
            }
        }
        Collections.sort(out, (a, b) -> Integer.compare(a.get("position").getAsInt(), b.get("position").getAsInt()));
        return out;
    }

    /** Takes a brand's devices (by manufactureCode) out of every home, as unlinking the brand's account does. */
    synchronized void removeDevicesOf(String manufactureCode) {
        for (Map.Entry<String, List<JsonObject>> home : mDevicesByHome.entrySet()) {
            home.getValue().removeIf(d -> manufactureCode.equals(d.get("manufactureCode").getAsString()));
            home(home.getKey()).addProperty("deviceQty", home.getValue().size());
        }
    }

    synchronized JsonObject deviceById(String homeId, String deviceId) {
        List<JsonObject> devices = homeId == null ? null : mDevicesByHome.get(homeId);
        if (devices == null) {
            for (List<JsonObject> list : mDevicesByHome.values()) {
                for (JsonObject d : list) {
                    if (d.get("deviceId").getAsString().equals(deviceId)) {
                        return d;
                    }
                }
            }
            return null;
        }
        for (JsonObject d : devices) {
            if (d.get("deviceId").getAsString().equals(deviceId)) {
                return d;
            }
        }
        return null;
    }

    private static List<String> strings(JsonElement e, String objectKey) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive()) {
                    out.add(x.getAsString());
                } else if (x.isJsonObject() && x.getAsJsonObject().has(objectKey)) {
                    out.add(x.getAsJsonObject().get(objectKey).getAsString());
                }
            }
        }
        return out;
    }

    private void registerDeviceEndpoints() {
        register("/device/list", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                String homeId = call.param("homeId");
                synchronized (CloudStandIn.this) {
                    if (homeId == null || !mDevicesByHome.containsKey(homeId)) {
                        return result(CODE_PARA_ERROR, "unknown home " + homeId);
                    }
                    List<JsonObject> devices = devicesOf(homeId, call.param("roomId"));
                    int start = parseInt(call.param("start"), 1);
                    int size = parseInt(call.param("size"), devices.size());
                    int from = Math.max(0, (start - 1) * size);
                    JsonArray arr = new JsonArray();
                    for (int i = from; i < devices.size() && i < from + size; i++) {
                        arr.add(devices.get(i).deepCopy());
                    }
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.add("devices", arr);
                    out.addProperty("end", from + size >= devices.size());
                    return out;
                }
            }
        });
        // the home's devices (of a room, if asked) with the room each is in, a page at a time (pageNum from 1)
        register("/device/listSimple", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                String homeId = call.param("homeId");
                synchronized (CloudStandIn.this) {
                    if (homeId == null || !mDevicesByHome.containsKey(homeId)) {
                        return result(CODE_PARA_ERROR, "unknown home " + homeId);
                    }
                    List<JsonObject> devices = devicesOf(homeId, call.param("roomId"));
                    int size = parseInt(call.param("size"), devices.size());
                    int from = Math.max(0, (parseInt(call.param("pageNum"), 1) - 1) * size);
                    JsonArray arr = new JsonArray();
                    for (int i = from; i < devices.size() && i < from + size; i++) {
                        JsonObject d = devices.get(i);
                        JsonObject room = roomById(homeId, d.getAsJsonObject("room").get("id").getAsString());
                        JsonObject simple = new JsonObject();
                        simple.addProperty("id", d.get("deviceId").getAsString());
                        simple.addProperty("deviceId", d.get("deviceId").getAsString());
                        simple.addProperty("name", d.get("name").getAsString());
                        simple.addProperty("status", d.get("online").getAsBoolean() ? 1 : 0);
                        simple.addProperty("position", d.get("position").getAsInt());
                        simple.addProperty("roomId", room == null ? "" : room.get("id").getAsString());
                        simple.addProperty("roomName", room == null ? "" : room.get("name").getAsString());
                        simple.addProperty("roomType", room == null ? ROOM_TYPE_NO_GROUP : room.get("type").getAsInt());
                        arr.add(simple);
                    }
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.add("devices", arr);
                    out.addProperty("end", from + size >= devices.size());
                    return out;
                }
            }
        });
        // the state of the asked devices: each one's properties, led by "online" (whether it is connected now)
        register("/device/status", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonObject status = new JsonObject();
                synchronized (CloudStandIn.this) {
                    for (String id : strings(call.body.get("devices"), "deviceId")) {
                        JsonObject d = deviceById(call.param("homeId"), id);
                        if (d == null) {
                            continue;
                        }
                        JsonArray props = new JsonArray();
                        JsonObject online = new JsonObject();
                        online.addProperty("property", "online");
                        online.addProperty("value", d.get("online").getAsBoolean() ? "true" : "false");
                        props.add(online);
                        props.addAll(d.getAsJsonArray("properties").deepCopy());
                        for (JsonElement p : props) { // every entry has the keys the app reads, null where none
                            for (String key : new String[]{"property", "value", "description", "position", "siid"}) {
                                if (!p.getAsJsonObject().has(key)) {
                                    p.getAsJsonObject().add(key, JsonNull.INSTANCE);
                                }
                            }
                        }
                        status.add(id, props);
                    }
                }
                JsonObject out = result(CODE_SUCCESS, "success");
                out.add("deviceStatus", status);
                out.add("deviceEventList", new JsonArray());
                return out;
            }
        });
        // the layouts of the cards asked for (uiCardIds) that the cloud has
        register("/device/uiCard/layouts", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonObject data = new JsonObject();
                synchronized (CloudStandIn.this) {
                    for (String id : strings(call.body.get("uiCardIds"), null)) {
                        if (mCards.containsKey(id)) {
                            data.add(id, mCards.get(id).deepCopy());
                        }
                    }
                }
                JsonObject out = result(CODE_SUCCESS, "success");
                out.add("data", data);
                return out;
            }
        });
        register("/device/rename", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                String name = call.param("name");
                if (name == null || name.trim().isEmpty()) {
                    return result(CODE_PARA_ERROR, "no device name");
                }
                synchronized (CloudStandIn.this) {
                    JsonObject d = deviceById(call.param("homeId"), call.param("deviceId"));
                    if (d == null) {
                        return result(9998, "device not found");
                    }
                    d.addProperty("name", name.trim());
                    return result(CODE_SUCCESS, "success");
                }
            }
        });
        register("/device/unbind", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                String homeId = call.param("homeId");
                synchronized (CloudStandIn.this) {
                    List<JsonObject> devices = mDevicesByHome.get(homeId);
                    if (devices == null) {
                        return result(CODE_PARA_ERROR, "unknown home " + homeId);
                    }
                    JsonArray failed = new JsonArray();
                    for (String id : strings(call.body.get("devices"), "deviceId")) {
                        JsonObject d = deviceById(homeId, id);
                        if (d == null) {
                            failed.add(id);
                        } else {
                            devices.remove(d);
                        }
                    }
                    home(homeId).addProperty("deviceQty", devices.size());
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.add("failedDevices", failed);
                    return out;
                }
            }
        });
        register("/device/move", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                String homeId = call.param("homeId");
                String roomId = call.param("roomId");
                synchronized (CloudStandIn.this) {
                    if (roomById(homeId, roomId) == null) {
                        return result(9998, "room not found");
                    }
                    List<String> ids = strings(call.body.get("devices"), "deviceId");
                    ids.addAll(strings(call.body.get("instanceIds"), "deviceId"));
                    for (String id : ids) {
                        JsonObject d = deviceById(homeId, id);
                        if (d != null) {
                            setDeviceRoom(homeId, d, roomId);
                        }
                    }
                    return result(CODE_SUCCESS, "success");
                }
            }
        });
        register("/device/resort", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonElement devices = call.body.get("devices");
                if (devices == null || !devices.isJsonArray()) {
                    return result(CODE_PARA_ERROR, "bad sort request");
                }
                synchronized (CloudStandIn.this) {
                    for (JsonElement e : devices.getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        JsonObject d = o.has("deviceId") ? deviceById(null, o.get("deviceId").getAsString()) : null;
                        if (d != null && o.has("position")) {
                            d.addProperty("position", o.get("position").getAsInt());
                        }
                        // 1 shown on the desktop card, 2 not
                        if (d != null && o.has("showType")) {
                            d.addProperty("showType", o.get("showType").getAsInt());
                        }
                    }
                    return result(CODE_SUCCESS, "success");
                }
            }
        });
        register("/device/sortedList", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonArray arr = new JsonArray();
                synchronized (CloudStandIn.this) {
                    for (String homeId : mDevicesByHome.keySet()) {
                        for (JsonObject d : devicesOf(homeId, null)) {
                            JsonObject o = new JsonObject();
                            o.addProperty("deviceId", d.get("deviceId").getAsString());
                            o.addProperty("name", d.get("name").getAsString());
                            o.addProperty("categoryCode", d.get("category").getAsString());
                            o.addProperty("position", d.get("position").getAsInt());
                            o.addProperty("roomName", d.getAsJsonObject("room").get("name").getAsString());
                            o.addProperty("online", d.get("online").getAsBoolean() ? "true" : "false");
                            if (d.has("showType")) {
                                o.addProperty("showType", d.get("showType").getAsInt());
                            }
                            arr.add(o);
                        }
                    }
                }
                JsonObject out = result(CODE_SUCCESS, "success");
                out.add("devices", arr);
                return out;
            }
        });
        // the page after a network configuration (RenameFragment) asks about the device the configuration bound:
        // its name and room; no quick app to open next (the catalog publishes none)
        register("/device/quickAppInfo", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    JsonObject d = deviceById(null, call.param("deviceId"));
                    if (d == null) {
                        return result(9998, "device not found");
                    }
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.addProperty("productName", d.get("name").getAsString());
                    out.addProperty("roomId", d.getAsJsonObject("room").get("id").getAsString());
                    out.addProperty("gatewayOrItsSub", false);
                    out.add("deviceJumpResultList", new JsonArray());
                    return out;
                }
            }
        });
        register("/deviceDiscovery/deviceIgnore", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                mIgnored.add(call.rawBody);
                return result(CODE_SUCCESS, "success");
            }
        });
    }

    private static int parseInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---- the product catalog (add a device) ----

    /** Adds a product of a brand's category to the catalog (the brand and category come with their first product). */
    public synchronized void addProduct(String brandId, String brandName, String categoryCode, String categoryName,
                                        String productId, String productName, String quickAppPackageName) {
        JsonObject brand = null;
        for (JsonObject b : mBrands) {
            if (b.get("brandId").getAsString().equals(brandId)) {
                brand = b;
            }
        }
        if (brand == null) {
            brand = new JsonObject();
            brand.addProperty("brandId", brandId);
            brand.addProperty("brandName", brandName);
            brand.addProperty("manufactureCode", "manu-" + brandId);
            brand.addProperty("appPackageName", quickAppPackageName);
            brand.add("categories", new JsonArray());
            mBrands.add(brand);
        }
        boolean hasCategory = false;
        for (JsonElement c : brand.getAsJsonArray("categories")) {
            hasCategory |= c.getAsJsonObject().get("categoryCode").getAsString().equals(categoryCode);
        }
        if (!hasCategory) {
            JsonObject c = new JsonObject();
            c.addProperty("displayType", 2);
            c.addProperty("categoryCode", categoryCode);
            c.addProperty("categoryName", categoryName);
            c.addProperty("manufactureCategoryCode", "manu-" + brandId + "-" + categoryCode);
            c.addProperty("parentBrandId", brandId);
            c.addProperty("parentBrandName", brandName);
            c.addProperty("icon", "");
            brand.getAsJsonArray("categories").add(c);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", productId);
        p.addProperty("name", productName);
        p.addProperty("model", productId);
        p.addProperty("series", productId);
        p.addProperty("brandId", brandId);
        p.addProperty("brandName", brandName);
        p.addProperty("categoryCode", categoryCode);
        p.addProperty("categoryName", categoryName);
        p.addProperty("manufactureCode", "manu-" + brandId);
        p.addProperty("quickAppPackageName", quickAppPackageName);
        p.addProperty("configNetworkType", 0);
        p.addProperty("support5gwifi", 0);
        p.addProperty("icon", "");
        mProducts.add(p);
    }

    /**
     * Gives a product a jump (pageType 1 = control page, 2 = network configuration; jumpType 3 = H5 plugin,
     * 4 = H5 cloud to cloud, else quick app): the catalog and search answers carry it in "deviceJumps".
     */
    public synchronized void addProductJump(String productId, int pageType, int jumpType, String controlPath,
                                            String packageName) {
        for (JsonObject p : mProducts) {
            if (p.get("id").getAsString().equals(productId)) {
                if (!p.has("deviceJumps")) {
                    p.add("deviceJumps", new JsonArray());
                }
                JsonObject jump = new JsonObject();
                jump.addProperty("pageType", pageType);
                jump.addProperty("jumpType", jumpType);
                jump.addProperty("controlPath", controlPath);
                jump.addProperty("packageName", packageName);
                p.getAsJsonArray("deviceJumps").add(jump);
            }
        }
    }

    private void registerCatalogEndpoints() {
        register("/vendor/collection", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonArray arr = new JsonArray();
                synchronized (CloudStandIn.this) {
                    for (JsonObject b : mBrands) {
                        arr.add(b.deepCopy());
                    }
                }
                JsonObject out = result(CODE_SUCCESS, "success");
                out.add("data", arr);
                out.addProperty("end", "true");
                return out;
            }
        });
        register("/vendor/product", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                String brandId = call.param("manufactureBrandId");
                String category = call.param("categoryCode");
                JsonArray arr = new JsonArray();
                synchronized (CloudStandIn.this) {
                    for (JsonObject p : mProducts) {
                        if ((brandId == null || brandId.equals(p.get("brandId").getAsString()))
                                && (category == null || category.equals(p.get("categoryCode").getAsString()))) {
                            arr.add(p.deepCopy());
                        }
                    }
                }
                JsonObject out = result(CODE_SUCCESS, "success");
                out.add("productInfoList", arr);
                out.addProperty("end", true);
                return out;
            }
        });
        // the manual add page's brands (ManufacturerBrandInfo) and a brand's categories (ManufactureCategoryInfo)
        register("/vendor/list", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonArray arr = new JsonArray();
                synchronized (CloudStandIn.this) {
                    for (JsonObject b : mBrands) {
                        JsonObject o = new JsonObject();
                        o.add("brandId", b.get("brandId"));
                        o.add("name", b.get("brandName"));
                        o.add("manufactureCode", b.get("manufactureCode"));
                        o.add("quickAppPackageName", b.get("appPackageName"));
                        arr.add(o);
                    }
                }
                JsonObject out = result(CODE_SUCCESS, "success");
                out.add("manufacturerInfos", arr);
                out.addProperty("end", true);
                return out;
            }
        });
        register("/vendor/category", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonArray arr = new JsonArray();
                synchronized (CloudStandIn.this) {
                    for (JsonObject b : mBrands) {
                        if (!b.get("brandId").getAsString().equals(call.param("manufactureBrandId"))) {
                            continue;
                        }
                        for (JsonElement e : b.getAsJsonArray("categories")) {
                            JsonObject o = e.getAsJsonObject().deepCopy();
                            o.add("manufactureCode", b.get("manufactureCode"));
                            o.add("manufacturerName", b.get("brandName"));
                            arr.add(o);
                        }
                    }
                }
                JsonObject out = result(CODE_SUCCESS, "success");
                out.add("categoryInfoList", arr);
                out.addProperty("end", true);
                return out;
            }
        });
        // the devices a phone's scan found (type 1: a device's own access point, by its name and mac): each one of a
        // manufacturer the catalog has comes back with that manufacturer's product (brand, category, jumps)
        register("/deviceDiscovery/discovery", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonArray found = new JsonArray();
                JsonArray asked = call.body.has("devices") ? call.body.getAsJsonArray("devices") : new JsonArray();
                synchronized (CloudStandIn.this) {
                    for (JsonElement e : asked) {
                        JsonObject device = e.getAsJsonObject();
                        String manufacturer = device.has("manufactureCode") ? device.get("manufactureCode").getAsString() : "";
                        for (JsonObject p : mProducts) {
                            if (p.get("manufactureCode").getAsString().equals(manufacturer)) {
                                JsonObject bo = new JsonObject();
                                bo.add("type", device.get("type"));
                                bo.add("name", device.get("name"));
                                bo.add("mac", device.get("mac"));
                                bo.addProperty("manufacturerCode", manufacturer);
                                bo.add("manufacturerName", p.get("brandName"));
                                bo.add("categoryName", p.get("categoryName"));
                                bo.add("modelName", p.get("name"));
                                bo.add("icon", p.get("icon"));
                                bo.add("deviceJumpResultList", p.has("deviceJumps") ? p.get("deviceJumps").deepCopy() : new JsonArray());
                                found.add(bo);
                                break;
                            }
                        }
                    }
                }
                JsonObject out = result(CODE_SUCCESS, "success");
                out.add("deviceDiscoveryBos", found);
                return out;
            }
        });
        // the vendor SDK (plugin) a product's configuration needs (PluginCheckRequest: productId, else the
        // manufacturer): the manufacturer's published plugin (PluginEndpoints.putVendorPlugin), else a known product
        // or a linkable brand (BrandAccountEndpoints) answers no package (nothing to download)
        register("/sdk/latest", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                String pid = call.param("productId");
                pid = pid == null || pid.isEmpty() ? null : pid; // an empty product id names none
                String manufacturer = call.param("manufacturerCode");
                JsonObject vendorPlugin = plugins().latestPlugin(manufacturer, call.param("protocolVersion"));
                if (vendorPlugin != null) {
                    return vendorPlugin;
                }
                synchronized (CloudStandIn.this) {
                    for (JsonObject p : mProducts) {
                        if (pid != null ? pid.equals(p.get("id").getAsString())
                                : p.get("manufactureCode").getAsString().equals(manufacturer)) {
                            JsonObject out = result(CODE_SUCCESS, "success");
                            out.addProperty("manufacturerCode", p.get("manufactureCode").getAsString());
                            return out;
                        }
                    }
                }
                if (pid == null && mBrandAccounts.isBrand(manufacturer)) { // a brand's relate page: no plugin to get
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.addProperty("manufacturerCode", manufacturer);
                    return out;
                }
                return result(CODE_PARA_ERROR, "no such product: " + (pid != null ? pid : manufacturer));
            }
        });
        register("/vendor/product/search", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                String text = call.param("text");
                if (text == null || text.trim().isEmpty()) {
                    return result(CODE_PARA_ERROR, "no search text");
                }
                String word = text.trim().toLowerCase(java.util.Locale.ROOT);
                JsonArray arr = new JsonArray();
                synchronized (CloudStandIn.this) {
                    for (JsonObject p : mProducts) {
                        if (p.get("name").getAsString().toLowerCase(java.util.Locale.ROOT).contains(word)
                                || p.get("brandName").getAsString().toLowerCase(java.util.Locale.ROOT).contains(word)) {
                            arr.add(p.deepCopy());
                        }
                    }
                }
                JsonObject out = result(CODE_SUCCESS, "success");
                out.add("productInfoList", arr);
                out.addProperty("end", true);
                return out;
            }
        });
    }

    // ---- store: the store channel the mall tab starts the store SDK with ----

    private volatile String mStoreChannel = "standin";

    /** The channel "/configuration/storeChannelConfig" answers (null: answers none, the app keeps its own). */
    public void setStoreChannel(String channel) {
        mStoreChannel = channel;
    }

    private void registerStoreChannelEndpoint() {
        register("/configuration/storeChannelConfig", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonObject out = result(CODE_SUCCESS, "success");
                out.addProperty("storeChannel", mStoreChannel);
                return out;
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

    private volatile boolean mPersonalized = true;

    /** Whether the phone's personalised service (ads) is on, as "/personal/ex_setting_button" last set it (on at first). */
    public boolean personalized() {
        return mPersonalized;
    }

    private void registerPrivacyEndpoints() {
        // the personalised service switch of the privacy page: the phone's state, set by type 1 (0 off, 1 on)
        register("/personal/setting_button", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonObject state = new JsonObject();
                state.addProperty("personalizedState", true);
                state.addProperty("status", mPersonalized);
                JsonArray data = new JsonArray();
                data.add(state);
                JsonObject out = result(CODE_SUCCESS, "success");
                out.add("data", data);
                return out;
            }
        });
        register("/personal/ex_setting_button", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                if (!"1".equals(call.param("type")) || call.param("status") == null) {
                    return result(CODE_PARA_ERROR, "no type 1 status");
                }
                mPersonalized = "1".equals(call.param("status"));
                return result(CODE_SUCCESS, "success");
            }
        });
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

    // ---- me: the self-upgrade server (check and apk download) ----

    public static final String UPGRADE_CHECK_PATH = "/upgrade/check";
    public static final String UPGRADE_APK_PATH = "/upgrade/apk";
    private volatile JsonObject mUpgrade;
    private volatile byte[] mUpgradeApk;

    /**
     * The version the upgrade server offers from now on (upgradeFlag 0 a normal upgrade, 2 a forced one), with
     * the apk it serves; null apk: no newer version (the check answers upgradeFlag 1).
     */
    public void setUpgrade(int versionCode, String versionName, String comment, int upgradeFlag, byte[] apk) {
        if (apk == null) {
            mUpgrade = null;
            mUpgradeApk = null;
            return;
        }
        JsonObject u = new JsonObject();
        u.addProperty("versionCode", versionCode);
        u.addProperty("versionName", versionName);
        u.addProperty("updateComment", comment);
        u.addProperty("upgradeFlag", upgradeFlag);
        u.addProperty("apkSize", apk.length);
        u.addProperty("md5", md5Hex(apk));
        mUpgradeApk = apk;
        mUpgrade = u;
    }

    private void registerUpgradeEndpoints() {
        // the check: form fields code (package), versionCode (installed), md5, ...; answers the offered version
        register(UPGRADE_CHECK_PATH, new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonObject u = mUpgrade;
                JsonObject out = new JsonObject();
                int installed = 0;
                for (String pair : call.rawBody.split("&")) {
                    if (pair.startsWith("versionCode=")) {
                        try {
                            installed = Integer.parseInt(pair.substring("versionCode=".length()));
                        } catch (NumberFormatException ignored) {
                            // keep 0
                        }
                    }
                }
                if (u == null || u.get("versionCode").getAsInt() <= installed) {
                    out.addProperty("upgradeFlag", 1);
                    return out;
                }
                out = u.deepCopy();
                out.addProperty("apkUrl", mServer.url(UPGRADE_APK_PATH).toString());
                return out;
            }
        });
    }

    private MockResponse upgradeApk() {
        byte[] apk = mUpgradeApk;
        if (apk == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new okio.Buffer().write(apk));
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- me: the UPS push server (register / unregister a phone's push token) ----

    public static final String UPS_REGISTER_PATH = "/ups/register";
    public static final String UPS_UNREGISTER_PATH = "/ups/unregister";
    /** UPS registration id -> the form the phone registered with (platform, registrationId, appPackage ...). */
    private final Map<String, Map<String, String>> mUpsRegistrations = new ConcurrentHashMap<>();

    public Map<String, Map<String, String>> upsRegistrations() {
        return new HashMap<>(mUpsRegistrations);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new TreeMap<>();
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                try {
                    out.put(java.net.URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                            java.net.URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out;
    }

    // ---- statistics (the track SDK's upload; TrackApi reads the url from the setting "track.upload.url") ----

    public static final String TRACK_UPLOAD_PATH = "/track/upload";
    private final List<JsonObject> mTrackEvents = Collections.synchronizedList(new ArrayList<JsonObject>());

    /** The url the setting track.upload.url takes. */
    public String trackUploadUrl() {
        return mServer.url(TRACK_UPLOAD_PATH).toString();
    }

    /** The statistics events uploaded so far, in order, each with its batch's appId. */
    public List<JsonObject> trackEvents() {
        synchronized (mTrackEvents) {
            return new ArrayList<>(mTrackEvents);
        }
    }

    private void registerTrackEndpoint() {
        // one batch: {"appId", "userId", "clientId", "channel", "region", "events": [{"domain", "key", "time", "properties"}]}
        register(TRACK_UPLOAD_PATH, new Handler() {
            @Override
            public JsonObject handle(Call call) {
                if (!call.body.has("events") || !call.body.get("events").isJsonArray()) {
                    return result(CODE_PARA_ERROR, "events are required");
                }
                for (JsonElement e : call.body.getAsJsonArray("events")) {
                    JsonObject event = e.getAsJsonObject().deepCopy();
                    event.add("appId", call.body.get("appId"));
                    mTrackEvents.add(event);
                }
                return new JsonObject();
            }
        });
    }

    private void registerPushEndpoints() {
        // register: form fields platform, registrationId (the maker's push token), appPackage, region, sign
        register(UPS_REGISTER_PATH, new Handler() {
            @Override
            public JsonObject handle(Call call) {
                Map<String, String> f = form(call.rawBody);
                if (f.get("registrationId") == null || f.get("registrationId").isEmpty() || f.get("sign") == null) {
                    JsonObject out = result(CODE_PARA_ERROR, "registrationId and sign are required");
                    out.addProperty("message", "fail");
                    return out;
                }
                String upsId = newId("ups");
                mUpsRegistrations.put(upsId, f);
                JsonObject data = new JsonObject();
                data.addProperty("ups_registrationId", upsId);
                JsonObject out = new JsonObject();
                out.addProperty("message", "success");
                out.add("data", data);
                return out;
            }
        });
        // unregister: drops the registrations of that push token
        register(UPS_UNREGISTER_PATH, new Handler() {
            @Override
            public JsonObject handle(Call call) {
                Map<String, String> f = form(call.rawBody);
                String token = f.get("registrationId");
                boolean removed = mUpsRegistrations.values().removeIf(r -> token != null && token.equals(r.get("registrationId")));
                JsonObject out = new JsonObject();
                out.addProperty("message", removed ? "success" : "fail");
                return out;
            }
        });
        // the smart-home cloud's side: the UPS registration id a signed-in phone reports (/push/registerInfo, and
        // /notify/push/register on start) is where its pushes go; unregister drops it
        Handler registerPhone = call -> {
            String registerId = call.param("registerId");
            String token = call.request.getHeader("token");
            if (registerId == null || registerId.isEmpty() || token == null || token.isEmpty()) {
                return result(CODE_PARA_ERROR, "registerId of a signed-in account is required");
            }
            mPushPhones.put(registerId, token);
            return result(CODE_SUCCESS, "success");
        };
        register("/push/registerInfo", registerPhone);
        register("/notify/push/register", registerPhone);
        register("/notify/push/unregister", call -> {
            String registerId = call.param("registerId");
            return registerId != null && mPushPhones.remove(registerId) != null
                    ? result(CODE_SUCCESS, "success") : result(CODE_PARA_ERROR, "no such registerId");
        });
    }

    /** UPS registration id of a phone -> the account token it registered with. */
    private final Map<String, String> mPushPhones = new ConcurrentHashMap<>();
    /** notifyInfoIds of the pushes sent. */
    private final java.util.Set<String> mPushesSent = ConcurrentHashMap.newKeySet();

    public Map<String, String> pushPhones() {
        return new HashMap<>(mPushPhones);
    }

    /**
     * Sends the registered phones a push (UpsPushResponse: shown as a notification, showType 2) whose click is described by
     * notifiInfo (clickActionType 2 a web page at clickActionUrl, 3 a page by its action clickActionActivity or its
     * jumpScheme); answers the message the push service hands the phone.
     */
    public String sendPush(String title, String content, JsonObject notifiInfo) {
        String notifyInfoId = newId("push");
        mPushesSent.add(notifyInfoId);
        JsonObject info = notifiInfo.deepCopy();
        info.addProperty("notifyInfoId", notifyInfoId);
        info.addProperty("notificationId", notifyInfoId.hashCode() & 0xffff);
        JsonObject push = new JsonObject();
        push.addProperty("showType", 2);
        push.addProperty("title", title);
        push.addProperty("content", content);
        push.add("notifiInfo", info);
        return push.toString();
    }

    /** /push/pushConfirm of a push sent: it may show on a phone still registered. */
    JsonObject confirmPush(Call call) {
        String notifyInfoId = String.valueOf(call.param("notifyInfoId"));
        String registerId = call.param("registerId");
        JsonObject out = result(CODE_SUCCESS, "success");
        out.addProperty("notifyInfoId", notifyInfoId);
        out.addProperty("canShow", mPushesSent.contains(notifyInfoId) && registerId != null && mPushPhones.containsKey(registerId));
        return out;
    }

    /**
     * me part: a home's detail page (its detail, renaming and moving it, deleting it) and the family messages the
     * home list loads beside the homes (invitations to answer, homes removed).
     */
    private final List<Map<String, String>> mLogUploads = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** The log uploads (HLog's /hlog/upload) received: business, reason and the log text. */
    public List<Map<String, String>> logUploads() {
        return new ArrayList<>(mLogUploads);
    }

    /** me part: the HLog log service; an upload (feedback, a plugin's report) carries its reason and the log file. */
    private void registerLogEndpoints() {
        register("/hlog/upload", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                Map<String, String> upload = new HashMap<>();
                upload.put("business", call.query.get("business"));
                upload.put("reason", call.query.get("reason"));
                upload.put("log", call.rawBody);
                mLogUploads.add(upload);
                return result(CODE_SUCCESS, "success");
            }
        });
    }

    /** Smart-scene notification switches (type 1: leaving home), off until the app turns one on. */
    private final Map<String, Boolean> mSmartSceneSwitches = new ConcurrentHashMap<>();

    /** me part: the push notification switch of each device (on until turned off), per home. */
    private void registerNotifyEndpoints() {
        register("/notify/switches/smartScene", call -> {
            String type = call.param("type");
            if ("POST".equals(call.method)) {
                mSmartSceneSwitches.put(type, Boolean.valueOf(call.param("switchOn")));
                return result(CODE_SUCCESS, "success");
            }
            JsonObject data = new JsonObject();
            data.addProperty("scene", type);
            data.addProperty("switchOn", mSmartSceneSwitches.getOrDefault(type, false));
            JsonObject out = result(CODE_SUCCESS, "success");
            out.add("data", data);
            return out;
        });
        register("/notify/switches", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    JsonArray homes = new JsonArray();
                    for (JsonObject h : mHomes.values()) {
                        JsonObject home = new JsonObject();
                        home.addProperty("homeId", h.get("homeId").getAsString());
                        home.addProperty("homeName", h.get("homeName").getAsString());
                        JsonArray devices = new JsonArray();
                        for (JsonObject d : mDevicesByHome.get(h.get("homeId").getAsString())) {
                            JsonObject device = new JsonObject();
                            device.addProperty("deviceId", d.get("deviceId").getAsString());
                            device.addProperty("productId", d.get("productId").getAsString());
                            device.addProperty("deviceName", d.get("name").getAsString());
                            device.addProperty("switchOn", !d.has("notifyOff"));
                            devices.add(device);
                        }
                        home.add("devices", devices);
                        homes.add(home);
                    }
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.add("data", homes);
                    return out;
                }
            }
        });
        // a device's switch (POST), or its events with their switches (GET); an event turned off is kept by siid.iid
        register("/notify/switches/device", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    List<JsonObject> devices = mDevicesByHome.get(call.param("homeId"));
                    for (JsonObject d : devices == null ? new ArrayList<JsonObject>() : devices) {
                        if (d.get("deviceId").getAsString().equals(call.param("deviceId")) && "GET".equals(call.method)) {
                            JsonObject data = new JsonObject();
                            data.addProperty("deviceId", d.get("deviceId").getAsString());
                            data.addProperty("productId", d.get("productId").getAsString());
                            data.addProperty("switchOn", !d.has("notifyOff"));
                            JsonArray events = new JsonArray();
                            for (JsonObject e : mNotifyEvents.getOrDefault(d.get("productId").getAsString(),
                                    new ArrayList<JsonObject>())) {
                                JsonObject event = e.deepCopy();
                                event.addProperty("switchOn", !(d.has("eventsOff") && d.getAsJsonArray("eventsOff")
                                        .contains(new JsonPrimitive(e.get("siid") + "." + e.get("iid")))));
                                events.add(event);
                            }
                            data.add("eventSwitches", events);
                            JsonObject out = result(CODE_SUCCESS, "success");
                            out.add("data", data);
                            return out;
                        }
                        if (d.get("deviceId").getAsString().equals(call.param("deviceId"))) {
                            if ("false".equals(call.param("switchOn"))) {
                                d.addProperty("notifyOff", true);
                            } else {
                                d.remove("notifyOff");
                            }
                            JsonObject out = result(CODE_SUCCESS, "success");
                            out.addProperty("data", true);
                            return out;
                        }
                    }
                    return result(CODE_PARA_ERROR, "unknown device " + call.param("deviceId"));
                }
            }
        });
    }

    private final Map<String, List<JsonObject>> mNotifyEvents = new HashMap<>();

    /** An event of a product (its service and property ids) that the phone may be notified of, per device. */
    public synchronized void addNotifyEvent(String productId, int siid, int iid, String eventName) {
        JsonObject event = new JsonObject();
        event.addProperty("siid", siid);
        event.addProperty("iid", iid);
        event.addProperty("eventName", eventName);
        mNotifyEvents.computeIfAbsent(productId, k -> new ArrayList<>()).add(event);
    }

    /** Whether the device's notification of that event is on (on until turned off). */
    public synchronized boolean eventNotified(String homeId, String deviceId, int siid, int iid) {
        JsonObject d = deviceById(homeId, deviceId);
        return !(d.has("eventsOff") && d.getAsJsonArray("eventsOff").contains(new JsonPrimitive(siid + "." + iid)));
    }

    private void registerNotifyEventEndpoint() {
        register("/notify/switches/device/event", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    JsonObject d = deviceById(call.param("homeId"), call.param("deviceId"));
                    if (d == null || call.param("siid") == null || call.param("iid") == null) {
                        return result(CODE_PARA_ERROR, "unknown device " + call.param("deviceId"));
                    }
                    if (!d.has("eventsOff")) {
                        d.add("eventsOff", new JsonArray());
                    }
                    JsonPrimitive key = new JsonPrimitive(call.param("siid") + "." + call.param("iid"));
                    d.getAsJsonArray("eventsOff").remove(key);
                    if ("false".equals(call.param("switchOn"))) {
                        d.getAsJsonArray("eventsOff").add(key);
                    }
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.addProperty("data", true);
                    return out;
                }
            }
        });
    }

    /**
     * The account a request comes from: the ssoId header (sent in the account SDK's test environment), or the
     * signed-in account whose token it carries (the cloud checks the token with the account system, here the
     * account SDK stand-in that issued it); null when neither is known.
     */
    static String caller(Call call) {
        String ssoid = call.request.getHeader("ssoId");
        if (ssoid != null && !ssoid.isEmpty()) {
            return ssoid;
        }
        AccountEntity account = AccountAgent.getAccountEntity(null, null);
        String token = call.request.getHeader("token");
        return account != null && token != null && token.equals(account.authToken) ? account.ssoid : null;
    }

    /** A home's member (invited or joined) with that ssoid, or null. */
    private static JsonObject member(JsonObject home, String ssoid) {
        if (ssoid == null || !home.has("invited")) {
            return null;
        }
        for (JsonElement m : home.getAsJsonArray("invited")) {
            if (ssoid.equals(m.getAsJsonObject().get("ssoid").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * An invitation from the inviter to join the home as role, as /family/invite stores it: the member waits
     * (status 0) until the invitee answers. False when the account is already invited.
     */
    public synchronized boolean invite(String homeId, String inviter, String ssoid, String role) {
        JsonObject home = mHomes.get(homeId);
        if (member(home, ssoid) != null) {
            return false;
        }
        if (!home.has("invited")) {
            home.add("invited", new JsonArray());
        }
        JsonObject member = new JsonObject();
        member.addProperty("ssoid", ssoid);
        member.addProperty("role", role);
        member.addProperty("isOwner", false);
        member.addProperty("status", 0);
        member.addProperty("inviter", inviter);
        home.getAsJsonArray("invited").add(member);
        return true;
    }

    /** The member joins the owner's home at once (as after accepting an invitation). */
    public synchronized void join(String homeId, String ssoid) {
        invite(homeId, mHomes.get(homeId).get("ownerSsoid").getAsString(), ssoid, "member");
        member(mHomes.get(homeId), ssoid).addProperty("status", 1);
    }

    /**
     * The home's owner shares these devices (and only these) with a member, as /deviceShare/commit stores it; the
     * member gets a message for each device given (predicate 1) or taken back (2), named by the device.
     */
    public synchronized void share(String homeId, String ssoid, String... deviceIds) {
        JsonObject m = member(mHomes.get(homeId), ssoid);
        JsonArray ids = new JsonArray();
        for (String id : deviceIds) {
            ids.add(id);
        }
        JsonArray before = m.has("devices") ? m.getAsJsonArray("devices") : new JsonArray();
        List<JsonObject> kept = mShareMessages.computeIfAbsent(homeId + "/" + ssoid, k -> new ArrayList<JsonObject>());
        for (JsonObject d : mDevicesByHome.get(homeId)) {
            boolean was = before.contains(d.get("deviceId"));
            if (was != ids.contains(d.get("deviceId"))) {
                JsonObject msg = new JsonObject();
                msg.addProperty("subject", mHomes.get(homeId).get("homeName").getAsString());
                msg.addProperty("predicate", was ? 2 : 1);
                msg.addProperty("object", d.get("name").getAsString());
                msg.addProperty("homeId", homeId);
                msg.addProperty("ts", String.valueOf(System.currentTimeMillis()));
                kept.add(msg);
            }
        }
        m.add("devices", ids);
    }

    /** The invitations waiting for that account's answer, as the pending messages list them. */
    private synchronized JsonArray pending(String ssoid) {
        JsonArray list = new JsonArray();
        for (JsonObject h : mHomes.values()) {
            JsonObject m = member(h, ssoid);
            if (m != null && m.get("status").getAsInt() == 0) {
                JsonObject msg = new JsonObject();
                msg.addProperty("id", h.get("homeId").getAsString());
                msg.addProperty("homeId", h.get("homeId").getAsString());
                msg.addProperty("homeName", h.get("homeName").getAsString());
                String inviter = m.has("inviter") && !m.get("inviter").isJsonNull() ? m.get("inviter").getAsString() : "";
                msg.addProperty("ssoid", inviter);
                AccountServer.Account a = mAccount.accountBySsoid(inviter);
                msg.addProperty("userName", a == null ? "" : a.userName);
                msg.addProperty("account", a == null ? "" : a.mobile);
                list.add(msg);
            }
        }
        return list;
    }

    private void registerFamilyEndpoints() {
        register("/home/detail", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    JsonObject home = mHomes.get(call.param("homeId"));
                    if (home == null) {
                        return result(CODE_PARA_ERROR, "unknown home " + call.param("homeId"));
                    }
                    JsonObject detail = home.deepCopy();
                    JsonArray rooms = new JsonArray();
                    for (JsonObject r : rooms(call.param("homeId"))) {
                        if (r.get("type").getAsInt() == ROOM_TYPE_NORMAL) {
                            rooms.add(r.get("name").getAsString());
                        }
                    }
                    detail.add("roomNameList", rooms);
                    JsonObject owner = new JsonObject();
                    owner.addProperty("ssoid", home.has("ownerSsoid") && !home.get("ownerSsoid").isJsonNull()
                            ? home.get("ownerSsoid").getAsString() : "");
                    owner.addProperty("role", "owner");
                    owner.addProperty("isOwner", true);
                    JsonArray members = new JsonArray();
                    members.add(owner);
                    if (home.has("invited")) {
                        members.addAll(home.getAsJsonArray("invited").deepCopy());
                    }
                    detail.add("memberList", members);
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.add("detail", detail);
                    return out;
                }
            }
        });
        register("/home/modify", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    JsonObject home = mHomes.get(call.param("homeId"));
                    if (home == null) {
                        return result(CODE_PARA_ERROR, "unknown home " + call.param("homeId"));
                    }
                    for (String key : new String[]{"homeName", "province", "cityName", "district", "addressCode", "wifiSsid"}) {
                        if (call.param(key) != null) {
                            home.addProperty(key, call.param(key));
                        }
                    }
                    return result(CODE_SUCCESS, "success");
                }
            }
        });
        register("/home/remove", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    String homeId = call.param("homeId");
                    if (mHomes.remove(homeId) == null) {
                        return result(CODE_PARA_ERROR, "unknown home " + homeId);
                    }
                    mRoomsByHome.remove(homeId);
                    mDevicesByHome.remove(homeId);
                    return result(CODE_SUCCESS, "success");
                }
            }
        });
        // a member leaves a home it joined: it is no longer among the home's members
        register("/home/leave", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    JsonObject home = mHomes.get(call.param("homeId"));
                    JsonObject m = home == null ? null : member(home, caller(call));
                    if (m == null) {
                        return result(CODE_PARA_ERROR, "not a member of home " + call.param("homeId"));
                    }
                    home.getAsJsonArray("invited").remove(m);
                    return result(CODE_SUCCESS, "success");
                }
            }
        });
        // the devices the caller still has bound in a home it deletes or leaves (the home page unbinds them first): the
        // owner's are all the home's; a member bound none here
        register("/device/remainList", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    JsonObject home = mHomes.get(call.param("homeId"));
                    if (home == null) {
                        return result(CODE_PARA_ERROR, "unknown home " + call.param("homeId"));
                    }
                    JsonArray ids = new JsonArray();
                    JsonArray deviceIds = new JsonArray();
                    JsonArray devices = new JsonArray();
                    if (member(home, caller(call)) == null) {
                        for (JsonObject d : mDevicesByHome.get(call.param("homeId"))) {
                            ids.add(d.get("instanceId").getAsString());
                            deviceIds.add(d.get("deviceId").getAsString());
                            JsonObject remain = new JsonObject();
                            remain.addProperty("deviceId", d.get("deviceId").getAsString());
                            remain.addProperty("name", d.get("name").getAsString());
                            devices.add(remain);
                        }
                    }
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.add("allIds", ids);
                    out.add("allDeviceIds", deviceIds);
                    out.add("devices", devices);
                    out.addProperty("end", true);
                    return out;
                }
            }
        });
        // whether the caller may invite more: refused (9001) once its homes hold as many members and invitations as a
        // home may have (the app's own limit, 50)
        register("/family/invite/check/limit", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    int members = 0;
                    String me = caller(call);
                    for (JsonObject h : mHomes.values()) {
                        if (me != null && h.has("ownerSsoid") && !h.get("ownerSsoid").isJsonNull()
                                && me.equals(h.get("ownerSsoid").getAsString()) && h.has("invited")) {
                            members += h.getAsJsonArray("invited").size();
                        }
                    }
                    return members >= 50 ? result(9001, "beyond the invitation limit") : result(CODE_SUCCESS, "success");
                }
            }
        });
        // an invitation: the account asked for (by its phone number) must exist and not be the inviter's own
        register("/family/invite/check/invite", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                AccountServer.Account invitee = mAccount.account(String.valueOf(call.param("account")));
                if (invitee == null) {
                    return result(9002, "no such account");
                }
                if (invitee.ssoid.equals(caller(call))) {
                    return result(9003, "the inviter's own account");
                }
                JsonObject out = result(CODE_SUCCESS, "success");
                out.addProperty("ssoid", invitee.ssoid);
                out.addProperty("name", invitee.userName);
                out.addProperty("account", invitee.mobile);
                return out;
            }
        });
        // sends it: the member waits in the home (status 0) until the invitee answers; asking twice is refused
        register("/family/invite", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    JsonObject home = mHomes.get(call.param("homeId"));
                    if (home == null) {
                        return result(CODE_PARA_ERROR, "unknown home " + call.param("homeId"));
                    }
                    if (!invite(call.param("homeId"), caller(call), call.param("ssoid"), call.param("role"))) {
                        return result(9000, "already invited");
                    }
                    return result(CODE_SUCCESS, "success");
                }
            }
        });
        // the invitations waiting for the caller's answer
        register("/family/message/pending", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.add("messageList", pending(caller(call)));
                    out.addProperty("end", true);
                    out.addProperty("ts", String.valueOf(System.currentTimeMillis()));
                    return out;
                }
            }
        });
        // the invitee answers: accepting joins the home (its shared devices come with it), refusing drops the invitation
        for (final String answer : new String[]{"/family/accept", "/family/refuse"}) {
            register(answer, new Handler() {
                @Override
                public JsonObject handle(Call call) {
                    synchronized (CloudStandIn.this) {
                        JsonObject home = mHomes.get(call.param("homeId"));
                        JsonObject m = home == null ? null : member(home, caller(call));
                        if (m == null || m.get("status").getAsInt() != 0) {
                            return result(CODE_PARA_ERROR, "no invitation to " + call.param("homeId"));
                        }
                        if (answer.endsWith("accept")) {
                            m.addProperty("status", 1);
                        } else {
                            home.getAsJsonArray("invited").remove(m);
                        }
                        return result(CODE_SUCCESS, "success");
                    }
                }
            });
        }
        // the owner changes a member's role, removes a member or cancels an invitation
        for (final String change : new String[]{"/family/role", "/family/remove", "/family/cancel"}) {
            register(change, new Handler() {
                @Override
                public JsonObject handle(Call call) {
                    synchronized (CloudStandIn.this) {
                        JsonObject home = mHomes.get(call.param("homeId"));
                        JsonObject m = home == null ? null : member(home, call.param("ssoid"));
                        if (m == null) {
                            return result(CODE_PARA_ERROR, "no member " + call.param("ssoid"));
                        }
                        if (change.endsWith("role")) {
                            m.addProperty("role", call.param("role"));
                        } else {
                            home.getAsJsonArray("invited").remove(m);
                        }
                        return result(CODE_SUCCESS, "success");
                    }
                }
            });
        }
        // a member's device permissions: the home's devices, those shared with the member marked
        Handler shares = new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    String target = call.param("ssoidTarget") != null ? call.param("ssoidTarget") : call.param("ssoid");
                    JsonObject home = mHomes.get(call.param("homeId"));
                    JsonObject m = home == null ? null : member(home, target);
                    if (m == null) {
                        return result(CODE_PARA_ERROR, "no member " + target);
                    }
                    if (call.path.endsWith("commit")) {
                        share(call.param("homeId"), target, strings(call.body.get("deviceIdList"), null).toArray(new String[0]));
                    }
                    JsonArray list = new JsonArray();
                    for (JsonObject d : mDevicesByHome.get(call.param("homeId"))) {
                        JsonObject bo = new JsonObject();
                        bo.addProperty("deviceId", d.get("deviceId").getAsString());
                        bo.addProperty("name", d.get("name").getAsString());
                        bo.addProperty("room", d.has("roomId") ? d.get("roomId").getAsString() : "");
                        bo.addProperty("targetOwn", false);
                        bo.addProperty("shared", m.has("devices") && m.getAsJsonArray("devices").contains(d.get("deviceId")));
                        bo.addProperty("support", true);
                        list.add(bo);
                    }
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.add("deviceList", list);
                    return out;
                }
            }
        };
        // the share messages kept for the caller in a home (the devices shared with it or taken back), answered once
        register("/deviceShare/message/pull", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                synchronized (CloudStandIn.this) {
                    List<JsonObject> kept = mShareMessages.remove(call.param("homeId") + "/" + caller(call));
                    JsonArray data = new JsonArray();
                    for (JsonObject msg : kept == null ? new ArrayList<JsonObject>() : kept) {
                        data.add(msg);
                    }
                    JsonObject out = result(CODE_SUCCESS, "success");
                    out.add("data", data);
                    return out;
                }
            }
        });
        register("/deviceShare/list", shares);
        register("/deviceShare/commit", shares);
        register("/family/message/removed/list", new Handler() {
            @Override
            public JsonObject handle(Call call) {
                JsonObject out = result(CODE_SUCCESS, "success");
                out.add("data", new JsonArray());
                return out;
            }
        });
    }
}
