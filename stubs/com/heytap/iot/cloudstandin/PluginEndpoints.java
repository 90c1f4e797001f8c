// Part of the stand-in for the HeyTap smart-home cloud (see CloudStandIn): what device control and web pages ask.
// A device's control jumps (deviceJumps of /device/list: jump type 1 quick app, 2 local vendor plugin, 3/4 H5 panel,
// page type 1 control, 2 network configuration), the OAuth client id of a local plugin's vendor
// (/vendor/quickAppClientInfo), the web domains allowed the JS bridge with the bridge objects each may use
// (/net/webview/permission), the H5 pages the cloud serves (GET /h5/..., text/html), and the one-touch calls of
// cameras: ringCall starts one (what its TelPhone push carries), /cameraMedia/oneCall/reply answers or rejects it once;
// the plugin resources the app checks and downloads (/resource/list by type, the files under /files/), and the vendor
// plugins the cloud has the app download ahead on Wi-Fi (/sdk/preload/list for the protocol version asked, its files
// under /files/sdk/); the vendor plugin a vendor's devices are controlled with (/sdk/check by manufacturer code).
// The app's configuration (/configuration: its key-value map as URL-safe base64 of gzipped JSON, e.g. the Matter page
// urls), and Matter devices: each home is a Matter fabric whose root (an EC key pair and a self-signed certificate,
// made on first use) /matter/rootCACertificate hands a device's page: rcac the certificate (base64 DER), rcacPK the
// root's private key (hex PKCS#8), ECIES-encrypted (hex) to the app's public key when the request sends one ("pubkey");
// /matter/rootCertificates lists the Product Attestation Authorities the cloud trusts (addMatterPaa).
package com.heytap.iot.cloudstandin;

import com.google.crypto.tink.subtle.Hex;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;

import okhttp3.mockwebserver.MockResponse;

public final class PluginEndpoints {
    public static final int CODE_UNKNOWN_PACKAGE = 9404;
    public static final String PAGE_PREFIX = "/h5/";
    public static final String FILE_PREFIX = "/files/";

    private final CloudStandIn mCloud;
    private final Map<String, String> mClientIds = new ConcurrentHashMap<>();     // plugin package -> client id
    private final Map<String, String> mWebDomains = new LinkedHashMap<>();        // domain -> bridge objects
    private final Map<String, String> mPages = new ConcurrentHashMap<>();         // path -> html
    private final Map<String, JsonObject> mCalls = new ConcurrentHashMap<>();     // replyId -> call (push data + state)
    private int mNextCall = 7000;
    private final Map<String, JsonObject> mResources = new LinkedHashMap<>();    // name -> resource info
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();         // path -> bytes
    private final Map<String, String> mAppConfig = new LinkedHashMap<>();         // configuration key -> value
    private final Map<String, String> mMatterHomes = new ConcurrentHashMap<>();   // Matter device id -> home id
    private final Map<String, String[]> mFabrics = new ConcurrentHashMap<>();     // home id -> {rcac, rcacPK}
    private final JsonArray mPaas = new JsonArray();                              // trusted PAA certificates
    private final Map<String, JsonObject> mPreloads = new LinkedHashMap<>();     // package -> vendor plugin to preload
    private final Map<String, JsonObject> mVendorPlugins = new ConcurrentHashMap<>(); // manufacturer code -> its plugin
    private int mNextNode = 0x1100;
    private volatile CountDownLatch mFilesHeld;

    PluginEndpoints(CloudStandIn cloud) {
        mCloud = cloud;
        register();
    }

    /**
     * Gives a device a control jump (as the product's configuration does): appended to its deviceJumps. A quick app
     * (jump type 1) becomes the device's quickAppUrlPath; a local plugin (jump type 2) gets its vendor's client id.
     * Answers false for an unknown device.
     */
    public boolean addDeviceJump(String deviceId, int jumpType, int pageType, String controlPath, String packageName) {
        JsonObject device = mCloud.deviceById(null, deviceId);
        if (device == null) {
            return false;
        }
        synchronized (mCloud) {
            JsonArray jumps = device.has("deviceJumps") ? device.getAsJsonArray("deviceJumps") : new JsonArray();
            JsonObject jump = new JsonObject();
            jump.addProperty("deviceId", deviceId);
            jump.addProperty("deviceName", device.get("name").getAsString());
            jump.addProperty("jumpType", jumpType);
            jump.addProperty("pageType", pageType);
            jump.addProperty("position", jumps.size());
            jump.addProperty("controlPath", controlPath);
            jump.addProperty("packageName", packageName);
            jumps.add(jump);
            device.add("deviceJumps", jumps);
            if (jumpType == 1) {
                device.addProperty("quickAppUrlPath", controlPath); // the quick app's page the card opens
            }
            if (jumpType == 2 && packageName != null) {
                mClientIds.put(packageName, "client-" + device.get("manufactureCode").getAsString() + "-" + packageName.hashCode());
            }
        }
        return true;
    }

    /**
     * A Matter device paired into its home's fabric, as the Matter pairing page's binding leaves it: it gets a node
     * id and the Matter control jump (jump type 10). Answers the node id, or null for an unknown device.
     */
    public synchronized String pairMatterDevice(String homeId, String deviceId) {
        JsonObject device = mCloud.deviceById(homeId, deviceId);
        if (device == null) {
            return null;
        }
        String nodeId = Integer.toHexString(++mNextNode);
        device.addProperty("nodeId", nodeId);
        mMatterHomes.put(deviceId, homeId);
        addDeviceJump(deviceId, 10, 1, "", "com.oplus.matter");
        return nodeId;
    }

    /** The root of the home's Matter fabric: {rcac (base64 DER certificate), rcacPK (hex PKCS#8 private key)}. */
    public synchronized String[] matterFabric(String homeId) {
        String[] fabric = mFabrics.get(homeId);
        if (fabric == null) {
            KeyPair root = newKeyPair();
            fabric = new String[]{Base64.getEncoder().encodeToString(selfSigned("Matter RCAC " + homeId, root)),
                    Hex.encode(root.getPrivate().getEncoded())};
            mFabrics.put(homeId, fabric);
        }
        return fabric;
    }

    /**
     * Adds a Product Attestation Authority the cloud trusts (a self-signed certificate made for it): /matter/rootCertificates
     * lists it with its subject and key id (hex SHA-1 of its public key) for the Matter pairing. Answers its PEM.
     */
    public synchronized String addMatterPaa(String subject) {
        KeyPair paa = newKeyPair();
        String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, new byte[]{'\n'})
                .encodeToString(selfSigned(subject, paa)) + "\n-----END CERTIFICATE-----\n";
        JsonObject bean = new JsonObject();
        bean.addProperty("subject", "CN=" + subject);
        try {
            bean.addProperty("subjectKeyId", Hex.encode(MessageDigest.getInstance("SHA-1").digest(paa.getPublic().getEncoded())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        bean.addProperty("pemCert", pem);
        mPaas.add(bean);
        return pem;
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A certificate (DER) over the key pair, signed with its own key, valid ten years from yesterday. */
    private static byte[] selfSigned(String commonName, KeyPair keyPair) {
        try {
            X500Name name = new X500Name("CN=" + commonName);
            long now = System.currentTimeMillis();
            return new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), new Date(now - 86400000L),
                    new Date(now + 3650 * 86400000L), name, keyPair.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").build(keyPair.getPrivate())).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a key of the app's configuration (/configuration). */
    public synchronized void putAppConfig(String key, String value) {
        mAppConfig.put(key, value);
    }

    /** The client id the cloud keeps for a local plugin's package, or null. */
    public String clientIdOf(String packageName) {
        return mClientIds.get(packageName);
    }

    /** Lets pages of a domain (or its subdomains) use the JS bridge objects named (space separated). */
    public synchronized void allowWebDomain(String domain, String bridgeObjects) {
        mWebDomains.put(domain, bridgeObjects);
    }

    /** Serves an H5 page under /h5/ (a query in the name stays in the url); answers its url on this cloud's host. */
    public String putPage(String name, String html) {
        mPages.put(PAGE_PREFIX + name.replaceFirst("\\?.*", ""), html);
        return mCloud.server().url(PAGE_PREFIX + name).toString();
    }

    /**
     * A camera of the cloud calls the phone of its home (a one-touch call): answers the call's reply id. The call
     * rings until ttlMillis from now; its push carries callData(replyId).
     */
    public synchronized String ringCall(String deviceId, long ttlMillis) {
        JsonObject device = mCloud.deviceById(null, deviceId);
        if (device == null) {
            return null;
        }
        String replyId = "call" + (++mNextCall);
        long now = System.currentTimeMillis();
        JsonObject call = new JsonObject();
        call.addProperty("deviceId", deviceId);
        call.addProperty("deviceName", device.get("name").getAsString());
        call.addProperty("isOwner", true);
        call.addProperty("manufactureCode", device.get("manufactureCode").getAsString());
        call.addProperty("packageName", device.get("quickAppPackageName").getAsString());
        call.addProperty("replyId", replyId);
        call.addProperty("replyRegister", "register-" + replyId);
        call.addProperty("msgType", 0);
        call.addProperty("sendTime", now);
        call.addProperty("expireTime", now + ttlMillis);
        call.addProperty("state", "ringing");
        mCalls.put(replyId, call);
        return replyId;
    }

    /** The data of the call's TelPhone push (the push's actionParameters). */
    public synchronized String callData(String replyId) {
        JsonObject data = mCalls.get(replyId).deepCopy();
        data.remove("state");
        return data.toString();
    }

    /**
     * The TelPhone push the cloud sends for the call (UpsPushResponse: a notification whose click opens
     * heytap.intent.action.TelPhoneActivity with the call's data); /push/pushConfirm lets it show while the call rings.
     */
    public synchronized String callPush(String replyId) {
        JsonObject info = new JsonObject();
        info.addProperty("notifyInfoId", "notify-" + replyId);
        info.addProperty("notificationId", replyId.hashCode() & 0xffff);
        info.addProperty("clickActionType", 3);
        info.addProperty("clickActionActivity", "heytap.intent.action.TelPhoneActivity");
        info.addProperty("actionParameters", callData(replyId));
        JsonObject push = new JsonObject();
        push.addProperty("showType", 2);
        push.addProperty("title", mCalls.get(replyId).get("deviceName").getAsString());
        push.addProperty("content", "");
        push.add("notifiInfo", info);
        return push.toString();
    }

    /** ringing, accepted or rejected. */
    public synchronized String callState(String replyId) {
        JsonObject call = mCalls.get(replyId);
        return call == null ? null : call.get("state").getAsString();
    }

    /** Publishes a plugin resource (a new version replaces the old one); /resource/list lists it for its type. */
    public synchronized void putResource(int type, String name, int version, byte[] content, String md5) {
        String path = FILE_PREFIX + type + "/" + version + "/" + name;
        mFiles.put(path, content);
        JsonObject info = new JsonObject();
        info.addProperty("name", name);
        info.addProperty("type", String.valueOf(type));
        info.addProperty("ver", version);
        info.addProperty("size", content.length);
        info.addProperty("md5", md5);
        info.addProperty("url", mCloud.server().url(path).toString());
        mResources.put(name, info);
    }

    /**
     * Publishes a vendor plugin (its apk) of the host's protocol version 2 for the app to download ahead: a new version
     * replaces the old one; /sdk/preload/list lists it with its size and the md5 given.
     */
    public synchronized void putPreloadPlugin(String packageName, int version, byte[] apk, String md5) {
        mPreloads.put(packageName, pluginInfo(packageName, version, apk, md5));
    }

    /**
     * Publishes the vendor plugin (protocol version 2) that the devices of the manufacturer are controlled with:
     * /sdk/check answers it with its size, md5 and download url; a manufacturer with none needs no plugin.
     */
    public synchronized void putVendorPlugin(String manufacturerCode, String packageName, int version, byte[] apk, String md5) {
        mVendorPlugins.put(manufacturerCode, pluginInfo(packageName, version, apk, md5));
    }

    /** /sdk/latest's answer (a PluginCheckResponse) when the manufacturer has a plugin of the protocol version, else null. */
    JsonObject latestPlugin(String manufacturerCode, String protocolVersion) {
        JsonObject plugin = mVendorPlugins.get(String.valueOf(manufacturerCode));
        if (plugin == null || !plugin.get("protocolVersion").getAsString().equals(protocolVersion)) {
            return null;
        }
        JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
        out.addProperty("manufacturerCode", manufacturerCode);
        for (String key : new String[]{"packageName", "version", "protocolVersion", "fileLength", "md5", "downloadUrl"}) {
            out.add(key, plugin.get(key));
        }
        return out;
    }

    private JsonObject pluginInfo(String packageName, int version, byte[] apk, String md5) {
        String path = FILE_PREFIX + "sdk/" + packageName + "/" + version + "/plugin.apk";
        mFiles.put(path, apk);
        JsonObject info = new JsonObject();
        info.addProperty("packageName", packageName);
        info.addProperty("version", String.valueOf(version));
        info.addProperty("protocolVersion", "2");
        info.addProperty("supportJumpType", "2");
        info.addProperty("fileLength", apk.length);
        info.addProperty("md5", md5);
        info.addProperty("downloadUrl", mCloud.server().url(path).toString());
        return info;
    }

    /** How often the file was downloaded. */
    public int downloads(String name) {
        int n = 0;
        for (String path : mCloud.calls()) {
            if (path.startsWith(FILE_PREFIX) && path.endsWith("/" + name)) {
                n++;
            }
        }
        return n;
    }

    /** A page or file request, or null when the path is neither. */
    /** Until the latch opens (at most 10 s), files under /files/ are not answered: a download that takes its time. */
    public void holdFiles(CountDownLatch until) {
        mFilesHeld = until;
    }

    MockResponse answer(String path) {
        if (path.startsWith(FILE_PREFIX)) {
            CountDownLatch held = mFilesHeld;
            try {
                if (held != null) {
                    held.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] file = mFiles.get(path);
            return file == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setResponseCode(200).setBody(new okio.Buffer().write(file));
        }
        if (!path.startsWith(PAGE_PREFIX)) {
            return null;
        }
        String html = mPages.get(path);
        if (html == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=UTF-8").setBody(html);
    }

    private void register() {
        mCloud.register("/vendor/quickAppClientInfo", call -> {
            String clientId = mClientIds.get(String.valueOf(call.param("quickAppPackageName")));
            if (clientId == null) {
                return CloudStandIn.result(CODE_UNKNOWN_PACKAGE, "no vendor client for " + call.param("quickAppPackageName"));
            }
            JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
            out.addProperty("clientId", clientId);
            return out;
        });
        mCloud.register("/cameraMedia/oneCall/reply", request -> {
            synchronized (PluginEndpoints.this) {
                JsonObject call = mCalls.get(String.valueOf(request.param("replyId")));
                if (call == null || !call.get("deviceId").getAsString().equals(request.param("deviceId"))) {
                    return CloudStandIn.result(CloudStandIn.CODE_PARA_ERROR, "no such call");
                }
                if (!"ringing".equals(call.get("state").getAsString())) {
                    return CloudStandIn.result(CloudStandIn.CODE_PARA_ERROR, "call already " + call.get("state").getAsString());
                }
                call.addProperty("state", "true".equals(request.param("accepted")) ? "accepted" : "rejected");
                return CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
            }
        });
        mCloud.register("/sdk/preload/list", request -> {
            JsonArray data = new JsonArray();
            synchronized (PluginEndpoints.this) {
                for (JsonObject info : mPreloads.values()) {
                    if (info.get("protocolVersion").getAsString().equals(request.param("protocolVersion"))) {
                        data.add(info.deepCopy());
                    }
                }
            }
            JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
            out.add("data", data);
            return out;
        });
        mCloud.register("/sdk/check", request -> {
            JsonObject plugin = mVendorPlugins.get(String.valueOf(request.param("manufacturerCode")));
            JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
            out.addProperty("manufacturerCode", request.param("manufacturerCode"));
            boolean need = plugin != null && plugin.get("protocolVersion").getAsString().equals(request.param("protocolVersion"));
            out.addProperty("needSdk", need ? 1 : 0);
            if (need) {
                for (String key : new String[]{"protocolVersion", "version", "fileLength", "md5", "downloadUrl"}) {
                    out.add(key, plugin.get(key));
                }
                out.add("quickAppPackageName", plugin.get("packageName"));
            }
            return out;
        });
        mCloud.register("/resource/list", request -> {
            JsonArray files = new JsonArray();
            java.util.List<String> types = new java.util.ArrayList<>();
            if (request.body.has("type") && request.body.get("type").isJsonArray()) {
                for (com.google.gson.JsonElement t : request.body.getAsJsonArray("type")) {
                    types.add(t.getAsString());
                }
            }
            synchronized (PluginEndpoints.this) {
                for (JsonObject info : mResources.values()) {
                    if (types.contains(info.get("type").getAsString())) {
                        files.add(info.deepCopy());
                    }
                }
            }
            JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
            out.add("fileList", files);
            return out;
        });
        mCloud.register("/push/pushConfirm", request -> {
            String notifyInfoId = String.valueOf(request.param("notifyInfoId"));
            if (!notifyInfoId.startsWith("notify-")) {
                return mCloud.confirmPush(request); // a push the cloud sent (me part)
            }
            JsonObject call;
            synchronized (PluginEndpoints.this) {
                call = notifyInfoId.startsWith("notify-") ? mCalls.get(notifyInfoId.substring("notify-".length())) : null;
            }
            JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
            out.addProperty("notifyInfoId", notifyInfoId);
            out.addProperty("canShow", call != null && "ringing".equals(call.get("state").getAsString()));
            return out;
        });
        mCloud.register("/configuration", call -> {
            String json;
            synchronized (PluginEndpoints.this) {
                json = new Gson().toJson(mAppConfig);
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(json.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                return CloudStandIn.result(500, e.toString());
            }
            JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
            out.addProperty("config", Base64.getUrlEncoder().withoutPadding().encodeToString(zipped.toByteArray()));
            return out;
        });
        mCloud.register("/matter/rootCACertificate", call -> {
            String homeId = mMatterHomes.get(String.valueOf(call.param("deviceId")));
            if (homeId == null) {
                return CloudStandIn.result(CloudStandIn.CODE_PARA_ERROR, "not a Matter device: " + call.param("deviceId"));
            }
            String[] fabric = matterFabric(homeId);
            String rcacPK = fabric[1];
            if (call.param("pubkey") != null) {
                try {
                    PublicKey key = KeyFactory.getInstance("EC").generatePublic(
                            new X509EncodedKeySpec(Hex.decode(call.param("pubkey"))));
                    Cipher ecies = Cipher.getInstance("ECIES",
                            new BouncyCastleProvider());
                    ecies.init(Cipher.ENCRYPT_MODE, key);
                    rcacPK = Hex.encode(ecies.doFinal(rcacPK.getBytes(StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    return CloudStandIn.result(CloudStandIn.CODE_PARA_ERROR, "bad pubkey: " + e);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("rcac", fabric[0]);
            data.addProperty("rcacPK", rcacPK);
            data.addProperty("nodeId", mCloud.deviceById(homeId, call.param("deviceId")).get("nodeId").getAsString());
            JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
            out.add("data", data);
            return out;
        });
        mCloud.register("/matter/rootCertificates", call -> {
            JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
            synchronized (PluginEndpoints.this) {
                out.add("data", mPaas.deepCopy());
            }
            return out;
        });
        mCloud.register("/net/webview/permission", call -> {
            JsonArray domains = new JsonArray();
            synchronized (PluginEndpoints.this) {
                for (Map.Entry<String, String> e : mWebDomains.entrySet()) {
                    JsonObject d = new JsonObject();
                    d.addProperty("domain", e.getKey());
                    d.addProperty("permission", e.getValue());
                    domains.add(d);
                }
            }
            JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
            out.add("webSecurityDomains", domains);
            return out;
        });
    }
}
