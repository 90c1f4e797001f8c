// The cloud-config server's part of the cloud stand-in (the HeyTap config server, which can't be had): keeps the
// configs of each module (rows of up to 20 text columns, a new version on each put) and answers the cloud-config
// SDK's calls under /cloudconfig: checkUpdate (its request is a gzipped CheckUpdateConfigRequest in the url-safe
// Base64 "body" parameter; the answer a gzipped CheckUpdateConfigResponse listing the newer modules with their file
// urls) and the config file itself: a header (its length, the file id, 0), then an ECDSA (SHA256) signature made with
// this server's own key pair over the data, then the data: a gzipped SQLite database with the rows in table
// CoreEntity. The SDK checks the signature with the key its environment names: point a run at this server with the
// settings heytap.cloudconfig.url = url() and heytap.cloudconfig.key = publicKeyHex() (the test environment reads
// the key from that setting; the release key is the maker's, so release-environment files never verify here).
// The TapHttp cloud config (com.heytap.nearx.tangramconfig) asks under the same url: /v5/sdk/<product>/checkUpdate
// (a POSTed form whose "body" is url-safe Base64 of a gzipped BatchCheckUpdateConfigRequest; the answer a gzipped
// BatchCheckUpdateConfigResponse with the product's newer configs) and /v5/file/<product>/<config code>: a header
// (config code and code shorts, header length, module tag, version, type), the ECDSA signature, then the gzipped
// SQLite database with the rows in table hey_config. Like the gateway, every answer of the stand-in announces the
// version of the product last stored in header TAP-APP-CONF-VER ("productId:version").
package com.heytap.iot.cloudstandin;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigItem;
import com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigRequest;
import com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigResponse;
import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem;
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigRequest;
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public final class CloudConfigServer {
    public static final String PATH = "/cloudconfig";

    private static final class Module {
        int version;
        List<String[]> rows = new ArrayList<>();
    }

    private final Map<Long, Module> mModules = new LinkedHashMap<>();
    private final Map<String, Map<String, Module>> mProducts = new LinkedHashMap<>();
    private final Map<String, Integer> mProductVersions = new LinkedHashMap<>();
    private String mLastProduct;
    private final KeyPair mKeys;
    private final CloudStandIn mCloud;

    CloudConfigServer(CloudStandIn cloud) {
        mCloud = cloud;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            mKeys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The url the SDK's setting heytap.cloudconfig.url takes. */
    public String url() {
        return mCloud.server().url(PATH).toString();
    }

    /** The public key (X.509, hex) that verifies this server's files: the setting heytap.cloudconfig.key. */
    public String publicKeyHex() {
        StringBuilder sb = new StringBuilder();
        for (byte b : mKeys.getPublic().getEncoded()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Stores a new version of a module's configs: each row gives the columns data1, data2, ... */
    public synchronized int putConfig(long moduleId, List<String[]> rows) {
        Module module = mModules.get(moduleId);
        if (module == null) {
            module = new Module();
            mModules.put(moduleId, module);
        }
        module.version++;
        module.rows = new ArrayList<>(rows);
        return module.version;
    }

    /** Stores a new version of a TapHttp product's config (rows of columns data1, data2, ...); the product's version grows. */
    public synchronized int putProductConfig(String productId, String configCode, List<String[]> rows) {
        Map<String, Module> configs = mProducts.get(productId);
        if (configs == null) {
            configs = new LinkedHashMap<>();
            mProducts.put(productId, configs);
        }
        Module module = configs.get(configCode);
        if (module == null) {
            module = new Module();
            configs.put(configCode, module);
        }
        module.version++;
        module.rows = new ArrayList<>(rows);
        Integer version = mProductVersions.get(productId);
        mProductVersions.put(productId, version == null ? 1 : version + 1);
        mLastProduct = productId;
        return module.version;
    }

    /** The gateway's TAP-APP-CONF-VER announcement: "productId:version" of the product last stored, null before any. */
    synchronized String productVersionHeader() {
        return mLastProduct == null ? null : mLastProduct + ":" + mProductVersions.get(mLastProduct);
    }

    /** The answer to a call under /cloudconfig, or null for other paths. */
    MockResponse answer(RecordedRequest request, String path) {
        if (!path.startsWith(PATH + "/")) {
            return null;
        }
        try {
            if (path.equals(PATH + "/checkUpdate")) {
                return checkUpdate(request.getRequestUrl());
            }
            if (path.startsWith(PATH + "/v5/sdk/") && path.endsWith("/checkUpdate")) {
                return productCheckUpdate(request);
            }
            if (path.startsWith(PATH + "/v5/file/")) {
                String[] parts = path.substring((PATH + "/v5/file/").length()).split("/");
                return productFile(parts[0], parts[1]);
            }
            if (path.startsWith(PATH + "/file/")) {
                return file(Long.parseLong(path.substring((PATH + "/file/").length())));
            }
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        return new MockResponse().setResponseCode(404);
    }

    private synchronized MockResponse checkUpdate(HttpUrl url) throws IOException {
        byte[] zipped = android.util.Base64.decode(url.queryParameter("body"), android.util.Base64.URL_SAFE);
        CheckUpdateConfigRequest request = CheckUpdateConfigRequest.ADAPTER.decode(gunzip(zipped));
        List<UpdateConfigItem> items = new ArrayList<>();
        int maxVersion = 0;
        for (CheckUpdateConfigItem asked : request.getItem_list()) {
            Module module = mModules.get(asked.getId());
            if (module == null) {
                continue;
            }
            maxVersion = Math.max(maxVersion, module.version);
            int known = asked.getVersion() == null ? 0 : asked.getVersion();
            if (module.version > known) {
                String fileUrl = url.newBuilder().encodedPath(PATH + "/file/" + asked.getId()).query(null).build().toString();
                items.add(new UpdateConfigItem(asked.getId(), module.version, fileUrl, "", 0, ByteString.EMPTY));
            }
        }
        CheckUpdateConfigResponse response = new CheckUpdateConfigResponse(200, items, request.getProduct_id(),
                maxVersion, ByteString.EMPTY);
        return new MockResponse().setResponseCode(200).setBody(new Buffer().write(gzip(CheckUpdateConfigResponse.ADAPTER.encode(response))));
    }

    private synchronized MockResponse file(long moduleId) throws Exception {
        Module module = mModules.get(moduleId);
        if (module == null) {
            return new MockResponse().setResponseCode(404);
        }
        File db = File.createTempFile("cloudconfig", ".db");
        db.delete();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(db, null);
        StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 1; i <= 20; i++) {
            columns.append(", data").append(i).append(" TEXT");
        }
        database.execSQL("CREATE TABLE CoreEntity (" + columns + ")");
        for (String[] row : module.rows) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < row.length && i < 20; i++) {
                values.put("data" + (i + 1), row[i]);
            }
            database.insert("CoreEntity", null, values);
        }
        database.close();
        byte[] data = gzip(Files.readAllBytes(db.toPath()));
        db.delete();
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(mKeys.getPrivate());
        signer.update(data);
        byte[] signature = signer.sign();
        ByteBuffer out = ByteBuffer.allocate(16 + signature.length + data.length);
        out.putInt(signature.length + 12).putLong(moduleId).putInt(0).put(signature).put(data);
        return new MockResponse().setResponseCode(200).setBody(new Buffer().write(out.array()));
    }

    private synchronized MockResponse productCheckUpdate(RecordedRequest recorded) throws IOException {
        String form = recorded.getBody().readUtf8();
        String body = form.substring(form.indexOf("body=") + 5);
        if (body.contains("&")) {
            body = body.substring(0, body.indexOf('&'));
        }
        BatchCheckUpdateConfigRequest batch = BatchCheckUpdateConfigRequest.ADAPTER.decode(
                gunzip(java.util.Base64.getUrlDecoder().decode(body)));
        List<com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigResponse> products = new ArrayList<>();
        for (com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigRequest asked : batch.getProduct()) {
            String productId = asked.getProduct_id();
            Map<String, Module> configs = mProducts.get(productId);
            List<com.heytap.nearx.tangramconfig.bean.UpdateConfigItem> items = new ArrayList<>();
            for (com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem item : asked.getItem()) {
                Module module = configs == null ? null : configs.get(item.getConfig_code());
                int known = item.getVersion() == null ? 0 : Math.max(0, item.getVersion());
                if (module != null && module.version > known) {
                    String fileUrl = recorded.getRequestUrl().newBuilder().query(null)
                            .encodedPath(PATH + "/v5/file/" + productId + "/" + item.getConfig_code()).build().toString();
                    items.add(new com.heytap.nearx.tangramconfig.bean.UpdateConfigItem(item.getConfig_code(),
                            module.version, fileUrl, "", 0, 1, 0, module.version, null));
                }
            }
            Integer version = mProductVersions.get(productId);
            products.add(new com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigResponse(productId,
                    version == null ? 0 : version, items));
        }
        byte[] answer = BatchCheckUpdateConfigResponse.ADAPTER.encode(new BatchCheckUpdateConfigResponse(200, products));
        return new MockResponse().setResponseCode(200).setBody(new Buffer().write(gzip(answer)));
    }

    private synchronized MockResponse productFile(String productId, String configCode) throws Exception {
        Map<String, Module> configs = mProducts.get(productId);
        Module module = configs == null ? null : configs.get(configCode);
        if (module == null) {
            return new MockResponse().setResponseCode(404);
        }
        byte[] data = gzip(database("hey_config", module.rows));
        byte[] signature = sign(data);
        byte[] tag = configCode.getBytes("UTF-8");
        ByteBuffer out = ByteBuffer.allocate(2 + 2 + 4 + 2 + tag.length + 4 + 1 + signature.length + data.length);
        out.putShort((short) 0).putShort((short) 0).putInt(2 + tag.length + 4 + 1 + signature.length)
                .putShort((short) tag.length).put(tag).putInt(module.version).put((byte) 1).put(signature).put(data);
        return new MockResponse().setResponseCode(200).setBody(new Buffer().write(out.array()));
    }

    /** A SQLite database file with the rows in table (columns data1..data20). */
    private static byte[] database(String table, List<String[]> rows) throws IOException {
        File db = File.createTempFile("cloudconfig", ".db");
        db.delete();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(db, null);
        StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 1; i <= 20; i++) {
            columns.append(", data").append(i).append(" TEXT");
        }
        database.execSQL("CREATE TABLE " + table + " (" + columns + ")");
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < row.length && i < 20; i++) {
                values.put("data" + (i + 1), row[i]);
            }
            database.insert(table, null, values);
        }
        database.close();
        byte[] bytes = Files.readAllBytes(db.toPath());
        db.delete();
        return bytes;
    }

    private byte[] sign(byte[] data) throws Exception {
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(mKeys.getPrivate());
        signer.update(data);
        return signer.sign();
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(bytes);
        }
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] bytes) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
