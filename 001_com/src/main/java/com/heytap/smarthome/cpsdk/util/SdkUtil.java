package com.heytap.smarthome.cpsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.SdkConfig;
import com.heytap.smarthome.ipc.util.PluginReflect;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Where the vendor plugins (an apk per package, protocol ("support") version and version) and the plugin
 * environment apks live in the app's files, and which versions are installed.
 * <pre>
 * files/iot_sdk/vendor/&lt;pkg&gt;/&lt;supportVersion&gt;/&lt;version&gt;/plugin.apk, config.json, so/
 * files/iot_sdk/env/&lt;envSupportVersion&gt;/&lt;envVersion&gt;/env.apk
 * files/iot_sdk/download/&lt;pkg&gt;/&lt;familyId&gt;/&lt;version&gt;/
 * </pre>
 * The installed versions are kept in the preferences "iot_sdk_index". A plugin apk carries its
 * configuration as assets/iot_sdk_config.json: {pluginApplicationClass, pluginActivityClass, soList[], cpuSoList{abi: []}}.
 */
public class SdkUtil {
    public static final String TAG = "IotSdk";

    /** The plugin protocol the host speaks (com.torrafen.iot.SDKInfo.MAJOR_VERSION of the SDK it ships). */
    public static final String PROTOCOL_VERSION = "2";
    public static final String PLUGIN_NAME = "plugin.apk";

    private static final String ROOT = "iot_sdk";
    private static final String CONFIG_ENTRY = "assets/iot_sdk_config.json";
    private static final String CONFIG_FILE = "config.json";
    private static final String ENV_NAME = "env.apk";
    private static final String ASSET_ENV_DIR = "iot_env";
    private static final String PREF_INDEX = "iot_sdk_index";

    private static Context context() {
        return AppUtil.getAppContext();
    }

    private static SharedPreferences index() {
        return context().getSharedPreferences(PREF_INDEX, Context.MODE_PRIVATE);
    }

    private static File root() {
        return new File(context().getFilesDir(), ROOT);
    }

    /**
     * String.valueOf turns a null part into a folder named "null".
     */
    private static File vendorDir(String pkgName, String supportVersion, int version) {
        return new File(new File(new File(new File(root(), "vendor"), String.valueOf(pkgName)), String.valueOf(supportVersion)),
                String.valueOf(version));
    }

    // ---- versions ----

    /** The highest protocol version the host supports. */
    public static String getSupportHardVersion() {
        return PROTOCOL_VERSION;
    }

    public static String getSupportVersion() {
        return PROTOCOL_VERSION;
    }

    /** The protocol version a plugin runs with: test or memory choice first, then the installed one, else the host's. */
    public static String getSupportUsingVersion(String pkgName) {
        // "0" means no test or memory choice was made.
        String test = SdkManager.getInstance().getTestSupportMemVersion(pkgName);
        if (!"0".equals(test)) {
            return test;
        }
        String mem = SdkManager.getInstance().getSupportMemVersion(pkgName);
        if (!"0".equals(mem)) {
            return mem;
        }
        String file = getSupportFileVersion(pkgName);
        return TextUtils.isEmpty(file) ? getSupportHardVersion() : file;
    }

    /** The environment version that runs plugins of a protocol version (the same number). */
    public static String getEnvSupportVersion(String supportVersion) {
        return TextUtils.isEmpty(supportVersion) ? getSupportHardVersion() : supportVersion;
    }

    /** The installed version of a plugin for a protocol version, 0 when none. */
    public static int getSdkVersion(String pkgName, String supportVersion) {
        if (TextUtils.isEmpty(pkgName)) {
            return 0;
        }
        // Key is "<pkg>_<supportVersion>", e.g. "com.a.b_2".
        return index().getInt(pkgName + "_" + supportVersion, 0);
    }

    public static int getSdkVersion(String pkgName, int supportVersion) {
        return getSdkVersion(pkgName, String.valueOf(supportVersion));
    }

    public static void setSdkVersion(String pkgName, String supportVersion, int version) {
        index().edit().putInt(pkgName + "_" + supportVersion, version).apply();
    }

    /** The protocol version of the plugin last installed. */
    public static String getSupportFileVersion(String pkgName) {
        // Key is "<pkg>_support"; "" when nothing is installed, which makes getSupportUsingVersion
        // fall back to the host's version.
        return index().getString(pkgName + "_support", "");
    }

    public static void setSupportFileVersion(String pkgName, String supportVersion) {
        index().edit().putString(pkgName + "_support", supportVersion).apply();
    }

    /** Records version as the installed one. */
    public static void updateIndex(String pkgName, String supportVersion, int version) {
        setSdkVersion(pkgName, supportVersion, version);
        setSupportFileVersion(pkgName, supportVersion);
    }

    /** True when the cloud's version is newer than the installed one (the plugin is to be downloaded). */
    public static boolean checkApk(String pkgName, int version, String protocolVersion) {
        int local = getSdkVersion(pkgName, protocolVersion);
        // The download is also needed when the installed version's apk is gone. With local 5,
        // cloud 5 and no plugin.apk, this returns true.
        boolean need = local < version || !getVendorApkFile(pkgName, protocolVersion, local).exists();
        if (!need) {
            // Side effect: the installed version's configuration becomes the current one in
            // SdkManager.
            checkApkComplete(pkgName, local, protocolVersion); // the current installed version is the loaded one JumpManager opens
        }
        return need;
    }

    /** The same check for HeyPlugins that open native pages directly. */
    public static boolean checkApkHeyPluginDirectNative(String pkgName, int version, String protocolVersion) {
        return checkApk(pkgName, version, protocolVersion);
    }

    // ---- files ----

    public static File getVendorApkFile(String pkgName, String supportVersion, int version) {
        return new File(vendorDir(pkgName, supportVersion, version), PLUGIN_NAME);
    }

    /** The plugin apk's path, or null when it is not there. */
    public static String getVendorApkFilePath(String pkgName, String supportVersion, int version) {
        File apk = getVendorApkFile(pkgName, supportVersion, version);
        return apk.exists() ? apk.getAbsolutePath() : null;
    }

    public static String getSdkFilePath(String pkgName, String supportVersion, int version) {
        File apk = getVendorApkFile(pkgName, supportVersion, version);
        // Creates the version folder so a download can be written to the returned path. The apk
        // itself need not exist yet.
        apk.getParentFile().mkdirs();
        return apk.getAbsolutePath();
    }

    public static String getVendorSoDir(String pkgName, String supportVersion, int version) {
        return new File(vendorDir(pkgName, supportVersion, version), "so").getAbsolutePath();
    }

    public static String getVendorSoDirPath(String pkgName, String supportVersion, int version) {
        return getVendorSoDir(pkgName, supportVersion, version);
    }

    public static File getEnvApkFile(String pkgName, String envSupportVersion, int envVersion) {
        return new File(new File(new File(new File(root(), "env"), String.valueOf(envSupportVersion)), String.valueOf(envVersion)), ENV_NAME);
    }

    public static String getOdexPath(Context context) {
        return new File(context.getFilesDir(), ROOT + "/odex").getAbsolutePath();
    }

    /** Where a download of a plugin for a family goes. */
    public static String getPluginDir(String pkgName, String familyId, int version) {
        File dir = new File(new File(new File(new File(root(), "download"), String.valueOf(pkgName)), String.valueOf(familyId)), String.valueOf(version));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Deletes the plugin's other versions of the protocol version. */
    public static void deleteOldVersions(String pkgName, int keepVersion, String supportVersion) {
        // Folders are matched by name. With keepVersion 7, folders "6" and "8" are deleted and "7"
        // is kept.
        File dir = new File(new File(new File(root(), "vendor"), String.valueOf(pkgName)), String.valueOf(supportVersion));
        File[] versions = dir.listFiles();
        if (versions == null) {
            return;
        }
        for (File v : versions) {
            if (!String.valueOf(keepVersion).equals(v.getName())) {
                deleteAll(v);
            }
        }
    }

    /**
     * Depth first, because a folder is only deleted once it is empty. Failed deletes are ignored.
     * listFiles is null for a plain file.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    // ---- configuration and native libraries ----

    /** Unpacks the configuration and native libraries of the installed version. */
    public static void unzip(String pkgName, String supportVersion) {
        unZipApk(pkgName, supportVersion, getSdkVersion(pkgName, supportVersion));
    }

    /** Unpacks a version put in place (a download) and, when it holds its configuration, records it as the installed one. */
    public static void unZipApk(String pkgName, String supportVersion, int version) {
        // Order matters: the configuration must be unpacked before it is read. A version whose apk
        // has no config entry is never recorded as installed.
        unZipConfigFile(pkgName, supportVersion, version);
        SdkConfig config = readConfigFile(pkgName, supportVersion, version);
        if (config != null) {
            unZipSoList(pkgName, supportVersion, version, config.getSoList(), true);
            updateIndex(pkgName, supportVersion, version);
            SdkManager.getInstance().setSdkConfig(pkgName, config);
        }
    }

    public static boolean unZipConfigFile(String pkgName, String supportVersion, int version) {
        File apk = getVendorApkFile(pkgName, supportVersion, version);
        return extract(apk, CONFIG_ENTRY, new File(vendorDir(pkgName, supportVersion, version), CONFIG_FILE));
    }

    /** Unpacks lib/&lt;abi&gt;/&lt;name&gt; of each name for the phone's first ABI into so/ (all when replace, else the missing). */
    public static void unZipSoList(String pkgName, String supportVersion, int version, List<String> soList, boolean replace) {
        if (soList == null || soList.isEmpty()) {
            return;
        }
        File apk = getVendorApkFile(pkgName, supportVersion, version);
        File soDir = new File(getVendorSoDir(pkgName, supportVersion, version));
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "arm64-v8a";
        for (String so : soList) {
            File dest = new File(soDir, so);
            // Without replace, an existing library file is kept as it is.
            if (replace || !dest.exists()) {
                extract(apk, "lib/" + abi + "/" + so, dest);
            }
        }
    }

    /** The configuration of an installed version, or null when it has none. */
    public static SdkConfig readConfigFile(String pkgName, String supportVersion, int version) {
        File file = new File(vendorDir(pkgName, supportVersion, version), CONFIG_FILE);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            JSONObject json = new JSONObject(readText(in));
            SdkConfig config = new SdkConfig();
            config.setPkgName(pkgName);
            config.setSupportVersion(supportVersion);
            config.setVersion(version);
            // An absent key gives null.
            config.setPluginApplicationClass(json.optString("pluginApplicationClass", null));
            config.setPluginActivityClass(json.optString("pluginActivityClass", null));
            config.setSoList(toList(json.optJSONArray("soList")));
            JSONObject cpu = json.optJSONObject("cpuSoList");
            if (cpu != null) {
                java.util.Iterator<String> abis = cpu.keys();
                while (abis.hasNext()) {
                    String abi = abis.next();
                    config.getCpuSoList().put(abi, toList(cpu.optJSONArray(abi)));
                }
            }
            return config;
        } catch (Exception e) {
            Log.w(TAG, "readConfigFile " + pkgName + ": " + e);
            return null;
        }
    }

    /** Unpacks and reads the configuration of a version and makes it the plugin's current one. */
    public static SdkConfig getSdkConfig(String pkgName, String supportVersion, int version) {
        unZipConfigFile(pkgName, supportVersion, version);
        SdkConfig config = readConfigFile(pkgName, supportVersion, version);
        if (config != null) {
            unZipSoList(pkgName, supportVersion, version, config.getSoList(), true);
            SdkManager.getInstance().setSdkConfig(pkgName, config);
        }
        return config;
    }

    /** The apk and its configuration are there; the configuration becomes the plugin's current one. */
    public static boolean checkApkComplete(String pkgName, int version, String supportVersion) {
        if (!getVendorApkFile(pkgName, supportVersion, version).exists()) {
            return false;
        }
        SdkConfig config = SdkManager.getInstance().getSdkConfig(pkgName);
        // A cached configuration of the same version skips unpacking again.
        if (config != null && config.getVersion() == version) {
            return true;
        }
        return getSdkConfig(pkgName, supportVersion, version) != null;
    }

    public static boolean checkHeyPluginApkComplete(String pkgName, int version, String supportVersion) {
        return getVendorApkFile(pkgName, supportVersion, version).exists();
    }

    /**
     * A plugin can be run: its configuration is loaded and its apk is there; its environment is then loaded and
     * created with the plugin's application (as the plugin container does), so that actions reach the plugin.
     */
    public static boolean ipcCheck(Context context, String pkgName) {
        String supportVersion = getSupportUsingVersion(pkgName);
        int version = getSdkVersion(pkgName, supportVersion);
        // A version of 0 means nothing is installed for this protocol version.
        if (version <= 0 || !checkApkComplete(pkgName, version, supportVersion)) {
            return false;
        }
        // Non-null here: checkApkComplete returned true only with a configuration of this version
        // cached or just set.
        SdkConfig sdkConfig = SdkManager.getInstance().getSdkConfig(pkgName);
        checkEnvApk(pkgName, getEnvSupportVersion(supportVersion), sdkConfig);
        Object envImpl = PluginReflect.getEnvImpl(pkgName, sdkConfig);
        Object base = PluginReflect.getPluginBase(pkgName, sdkConfig);
        PluginReflect.envOnCreate(envImpl, context, pkgName, supportVersion, version, base,
                sdkConfig.getDexClassLoader(), sdkConfig.getEnvOnCreateCallback());
        return true;
    }

    // ---- plugin environment ----

    /** The version of the environment apk the app ships in assets/iot_env/&lt;hardVersion&gt;/version, 0 when none. */
    public static int getAssetEnvVersion(int hardVersion) {
        // The path has the form "iot_env/<hardVersion>/version", e.g. "iot_env/2/version".
        try (InputStream in = context().getAssets().open(ASSET_ENV_DIR + "/" + hardVersion + "/version")) {
            return readNumberFromInputStream(in);
        } catch (IOException e) {
            return 0;
        }
    }

    public static int getEnvCommonVersion(String envSupportVersion) {
        return index().getInt("env_" + envSupportVersion, 0);
    }

    public static void clearEnvCommon(String envSupportVersion) {
        // Clears both the files and the recorded version, so the next checkEnvApk copies the
        // shipped apk again.
        deleteAll(new File(new File(root(), "env"), String.valueOf(envSupportVersion)));
        index().edit().remove("env_" + envSupportVersion).apply();
    }

    /** Copies the shipped environment apk of a protocol version into place. */
    public static boolean initAssetEnvApk(String envSupportVersion, int envVersion) {
        // Everything under a protocol version goes to the same env folder.
        File dest = getEnvApkFile(null, envSupportVersion, envVersion);
        dest.getParentFile().mkdirs();
        try (InputStream in = context().getAssets().open(ASSET_ENV_DIR + "/" + envSupportVersion + "/" + ENV_NAME);
             OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
            // The version is recorded only after the copy finished without an IOException.
            index().edit().putInt("env_" + envSupportVersion, envVersion).apply();
            return true;
        } catch (IOException e) {
            Log.w(TAG, "initAssetEnvApk " + envSupportVersion + ": " + e);
            return false;
        }
    }

    /** Makes sure the environment of the protocol version is in place and tells the plugin's configuration its version. */
    public static boolean checkEnvApk(String pkgName, String envSupportVersion, SdkConfig sdkConfig) {
        int envVersion = getEnvCommonVersion(envSupportVersion);
        // The shipped apk is copied when no version is recorded or the recorded one's file is
        // gone.
        if (envVersion == 0 || !getEnvApkFile(pkgName, envSupportVersion, envVersion).exists()) {
            // envSupportVersion must be a decimal number; parseInt throws NumberFormatException
            // otherwise.
            int assetVersion = getAssetEnvVersion(Integer.parseInt(envSupportVersion));
            if (assetVersion > 0 && initAssetEnvApk(envSupportVersion, assetVersion)) {
                envVersion = assetVersion;
            }
        }
        if (sdkConfig != null) {
            // Set even when it is 0, so the configuration reflects that no environment is in
            // place.
            sdkConfig.setEnvVersion(envVersion);
        }
        return envVersion > 0;
    }

    // ---- streams ----

    /** The number written as text in the stream (at most 8 digits), 0 when it holds none. */
    public static int readNumberFromInputStream(InputStream in) throws IOException {
        // One read of at most 8 bytes. Surrounding whitespace is trimmed, so "12\n" gives 12.
        byte[] buf = new byte[8];
        int len = in.read(buf);
        if (len <= 0) {
            return 0;
        }
        try {
            return Integer.parseInt(new String(buf, 0, len, "UTF-8").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean extract(File zip, String entryName, File dest) {
        if (!zip.exists()) {
            return false;
        }
        try (ZipFile zipFile = new ZipFile(zip)) {
            ZipEntry entry = zipFile.getEntry(entryName);
            // A missing entry leaves dest untouched.
            if (entry == null) {
                return false;
            }
            // Creates the parent folders, so callers need not.
            dest.getParentFile().mkdirs();
            try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(dest)) {
                copy(in, out);
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "extract " + entryName + ": " + e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Stops at the end of the stream (-1) and also on a read of 0 bytes.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is taken as text. A null element becomes "".
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
