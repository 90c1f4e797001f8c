/*
 * Static helpers that report device facts: brand and platform checks, ROM and OS versions from
 * system properties, screen density, cache directories and a persistent device identifier (DUID).
 * The DUID flows through initDUID, which tries an encrypted copy in SharedPreferences, then
 * StdIDSDK, then ANDROID_ID on other brands, and stores what it finds with saveImeiToSP. getIMEI
 * returns the shared static mDuid at once and, while that is invalid, starts initDUID on a
 * background task, so a later call sees the result. initDUID with initSdk true must run off the
 * main thread. The ROM version string is read once and cached in COLOR_OS_VERSION.
 */
package com.heytap.smarthome.basic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.heytap.opnearmesdk.OPUtils;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.module.IPrivacyAfterInit;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.verifyUtil.Decoder;
import com.heytap.smarthome.basic.util.verifyUtil.Encoder;
import com.oplus.compat.content.OplusFeatureConfigManagerNative;
import com.oplus.os.OplusBuild;
import com.oplus.stdid.sdk.StdIDSDK;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class DeviceUtil {
    private static final String BRAND_ONEPLUS = "oneplus";
    private static final String BRAND_OPPO = "OPPO";
    private static final String BRAND_REALME = "realme";
    private static final String BRAND_XIAOOMI = "xiaomi";
    private static String COLOR_OS_ROM_NAME = "";
    /**
     * Cache for getMobileRomVersion; empty means not yet read, and a cached "0" (no property set)
     * is non-empty so it is not read again.
     */
    private static String COLOR_OS_VERSION = "";
    public static final String DEFAULT_CLIENT_ID = "000000000000000";
    private static final int DEFAULT_STATUSBAR_HEIGHT = 24;
    private static final String EXTRAS_KEY_CLIENT_ID = "clientId";
    private static final String EXTRAS_KEY_DEFAULT_VALUE = "";
    private static final String KEY_DUID = "duid";
    private static final String KEY_DUID_IV = "duidIv";
    private static final String MCS_CONTROL_PULL_MSG_INFO_FILE_NAME = "mcs_msg.ini";
    /**
     * Both MCS paths are final and set only in the static block below.
     */
    private static final String MCS_CONTROL_PULL_MSG_INFO_FILE_PATH;
    private static final String MCS_FILE_SUFFIX_NAME = ".ini";
    private static final String MCS_HIDDEN_FILE_STORAGE_PATH;
    private static final String MCS_HIDDEN_SD_CARD_FOLDER = ".mcs";
    /**
     * Anchored match: two characters each 'm' or 't', then up to 10 letters or digits; "mt6765"
     * and "tm1" match, "mt" plus 11 more characters and "qcom" do not.
     */
    private static final Pattern MTK_PATTERN = Pattern.compile("^[mt]{2}[a-zA-Z0-9]{0,10}$");
    private static final int ONE_PLUS_ACCOUNT_APK_350 = 350;
    private static final String OS_VERSION_UNKNOWN = "0";
    public static final int ValbeRen_13_0 = 26;
    private static final String SP_NAME = "com.oppo.ohome.basic.imei";
    private static final String TAG = "DeviceUtil";
    private static final String USERCENTER_APKNAME = "com.oppo.usercenter";
    private static final String USERCENTER_APKNAME_10 = "com.heytap.usercenter";
    private static final String USERCENTER_APKNAME_VIP = "com.heytap.vip";
    private static int mColorOsVersion = -1;
    /**
     * Starts as DEFAULT_CLIENT_ID, which isValidImei rejects, so getIMEI keeps scheduling initDUID
     * until a real value is set.
     */
    private static String mDuid = "000000000000000";
    private static String mImei = "";
    private static String mImsi = "";
    private static String mMacAddress = "";
    private static String sDeviceScreenSize = "";

    public enum Platform {
        UNKNOWN(0),
        MTK(1),
        QUALCOMM(2);
        
        private int type;

        private Platform(int i) {
            this.type = i;
        }

        /**
         * Any int outside 0..2 maps to UNKNOWN, e.g. valueOf(5) gives UNKNOWN.
         */
        public static Platform valueOf(int i) {
            switch (i) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return MTK;
                case 2:
                    return QUALCOMM;
                default:
                    return UNKNOWN;
            }
        }
    }

    static {
        // For an external storage root R, the folder is R/.mcs and the file is R/.mcs/mcs_msg.ini.
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getPath());
        String separator = File.separator;
        sb.append(separator);
        sb.append(MCS_HIDDEN_SD_CARD_FOLDER);
        MCS_HIDDEN_FILE_STORAGE_PATH = sb.toString();
        MCS_CONTROL_PULL_MSG_INFO_FILE_PATH = MCS_HIDDEN_FILE_STORAGE_PATH + separator + MCS_CONTROL_PULL_MSG_INFO_FILE_NAME;
    }

    public static int getAvailableCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Tries, in order: the external cache (only when preferExternal and storage state is
     * "mounted"), filesDir/cache, then a fixed path built from the package name; the internal
     * choices are returned without being created.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        String storageState;
        File cacheDir;
        try {
            storageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            // A throwing state query is treated as not mounted.
            storageState = "";
        }
        if (preferExternal && "mounted".equals(storageState)) {
            cacheDir = getExternalCacheDir(context);
        } else {
            cacheDir = null;
        }
        if (cacheDir == null) {
            File filesDir = context.getFilesDir();
            if (filesDir != null) {
                cacheDir = new File(filesDir, "cache");
            }
        }
        if (cacheDir != null) {
            return cacheDir;
        }
        return new File("/data/data/" + context.getPackageName() + "/files/cache");
    }

    /**
     * Drops the first character of the ROM version and parses the rest, e.g. "V13.1" gives 13.1;
     * strings shorter than 2 characters or an unparsable rest give 0.
     */
    public static float getColorOSVersion() {
        String mobileRomVersion = getMobileRomVersion();
        float f = 0.0f;
        if (!TextUtils.isEmpty(mobileRomVersion) && mobileRomVersion.length() >= 2) {
            mobileRomVersion.charAt(0);
            String versionNumber = mobileRomVersion.substring(1);
            try {
                f = Float.parseFloat(versionNumber);
            } catch (Throwable e) {
            }
            LogUtil.v("DeviceUtil", "getColorOSVersion=" + f);
        }
        return f;
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    @Deprecated
    private static int getDefaultDisplayDensity(Context context, int i) {
        try {
            Object windowService = Class.forName("android.os.ServiceManager").getDeclaredMethod("getService", new Class[]{String.class}).invoke(null, new Object[]{"window"});
            Object windowManager = Class.forName("android.view.IWindowManager$Stub").getMethod("asInterface", new Class[]{IBinder.class}).invoke(null, new Object[]{windowService});
            Method method = windowManager.getClass().getMethod("getInitialDisplayDensity", new Class[]{Integer.TYPE});
            method.setAccessible(true);
            Object density = method.invoke(windowManager, new Object[]{Integer.valueOf(i)});
            if (density != null) {
                return Integer.parseInt(density.toString());
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the current value only; unlike getIMEI it never schedules initDUID.
     */
    public static String getDuid() {
        return mDuid;
    }

    /**
     * Builds <external storage>/Android/data/<package>/files/cache; on first creation it adds an
     * empty .nomedia file, ignoring failure there, and returns null only if mkdirs fails.
     */
    private static File getExternalCacheDir(Context context) {
        File file = new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"), context.getPackageName());
        File cacheDir = new File(new File(file, "files"), "cache");
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                return null;
            }
            try {
                new File(cacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
            }
        }
        return cacheDir;
    }

    private static String getHardware() {
        try {
            return Build.HARDWARE;
        } catch (Throwable e) {
            // "0" is neither "qcom" nor an MTK_PATTERN match, so getPlatForm then gives UNKNOWN.
            return OS_VERSION_UNKNOWN;
        }
    }

    public static String getImei(Context context) {
        return getIMEI(context);
    }

    /**
     * Returns "" when CTA is not passed; otherwise returns mDuid immediately, possibly still the
     * default id, and queues initDUID(false, ...) only if the CTA permission preference is set.
     */
    public static String getIMEI(Context context) {
        if (!AppUtil.isCtaPass()) {
            LogUtil.e(TAG, "getIMEI not pass cta error !!!");
            return "";
        }
        if (!isValidImei(mDuid)) {
            AsyncTask.execute(new Runnable() {
                public void run() {
                    if (BasePrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
                        DeviceUtil.initDUID(false, AppUtil.getAppContext());
                    }
                }
            });
        }
        LogUtil.debugPersonalInfo(TAG, "getIMEI,mDuid=" + mDuid);
        return mDuid;
    }

    /**
     * Returns DEFAULT_CLIENT_ID when nothing is stored, the decrypted value (key from HMacUtil, IV
     * from KEY_DUID_IV) when it is, and null if decryption throws; both failure results fail
     * isValidImei.
     */
    private static String getImeiFromSP(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String duid = "000000000000000";
        String storedDuid = sharedPreferences.getString(KEY_DUID, duid);
        if (isValidImei(storedDuid)) {
            duid = null;
            try {
                duid = new Decoder().decryptData(HMacUtil.getSecretKey(), storedDuid, sharedPreferences.getString(KEY_DUID_IV, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duid;
    }

    /**
     * Always uses the internal cache root; if the subfolder can neither be found nor created, the
     * root itself is returned.
     */
    public static File getIndividualCacheDirectory(Context context, String dirName) {
        LogUtil.d(TAG, "getIndividualCacheDirectory");
        File cacheDirectory = getCacheDirectory(context, false);
        File file = new File(cacheDirectory, dirName);
        if (file.exists() || file.mkdirs()) {
            cacheDirectory = file;
        }
        LogUtil.d(TAG, "getIndividualCacheDirectory end:" + cacheDirectory);
        return cacheDirectory;
    }

    /**
     * Reads ro.build.version.oplusrom through reflection on SystemProperties with default "0", and
     * only if that gives empty or "0" tries ro.build.version.opporom; if both reflective calls
     * throw, the cache stays empty and is read again next call.
     */
    public static String getMobileRomVersion() {
        if (TextUtils.isEmpty(COLOR_OS_VERSION)) {
            try {
                Class cls = Class.forName("android.os.SystemProperties");
                COLOR_OS_VERSION = (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{"ro.build.version.oplusrom", OS_VERSION_UNKNOWN});
                LogUtil.v(TAG, "getMobileRomVersion oplusrom-COLOR_OS_VERSION=" + COLOR_OS_VERSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(COLOR_OS_VERSION) || COLOR_OS_VERSION.equals(OS_VERSION_UNKNOWN)) {
                try {
                    Class cls2 = Class.forName("android.os.SystemProperties");
                    COLOR_OS_VERSION = (String) cls2.getMethod("get", new Class[]{String.class, String.class}).invoke(cls2, new Object[]{"ro.build.version.opporom", OS_VERSION_UNKNOWN});
                    LogUtil.v(TAG, "getMobileRomVersion opporom-COLOR_OS_VERSION=" + COLOR_OS_VERSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return COLOR_OS_VERSION;
    }

    public static String getNativeChannel() {
        // Checked in order, so a phone passing isOppoBrand is never tested for the other brands.
        return isOppoBrand() ? "smarthome_oppo" : isOnePlusBrand() ? "smarthome_oneplus" : isRealmeBrand() ? "smarthome_realme" : "smarthome_others";
    }

    public static int getOSIntVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOSName() {
        return Build.VERSION.RELEASE;
    }

    public static String getOSOtaVersion() {
        return AppUtil.getSystemProperties("ro.build.version.ota", "");
    }

    /**
     * The vendor property wins; the older property is read only when the first is empty, and ""
     * results when both are.
     */
    public static String getOperator() {
        String systemProperties = AppUtil.getSystemProperties("ro.vendor.oplus.operator", "");
        return TextUtils.isEmpty(systemProperties) ? AppUtil.getSystemProperties("ro.oppo.operator", "") : systemProperties;
    }

    /**
     * If the SDK call throws, e.g. the class is absent, falls back to the integer part of
     * getColorOSVersion, so 13.1 becomes 13.
     */
    public static int getOplusOSVERSION() {
        int version;
        try {
            version = OplusBuild.getOplusOSVERSION();
        } catch (Throwable e) {
            LogUtil.e(TAG, "getOplusOSVERSION throwable:" + e.getMessage());
            version = (int) getColorOSVersion();
        }
        LogUtil.d(TAG, "getOplusOSVERSION  =" + version);
        return version;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneName() {
        return Build.MODEL;
    }

    /**
     * "qcom" must match exactly; otherwise MTK_PATTERN decides, e.g. "mt6765" gives MTK and
     * "exynos" gives UNKNOWN.
     */
    public static Platform getPlatForm() {
        if ("qcom".equals(getHardware())) {
            return Platform.QUALCOMM;
        }
        return MTK_PATTERN.matcher(getHardware()).find() ? Platform.MTK : Platform.UNKNOWN;
    }

    public static String getTrackRegion() {
        String systemProperties = AppUtil.getSystemProperties("ro.vendor.oplus.regionmark", "");
        return TextUtils.isEmpty(systemProperties) ? AppUtil.getSystemProperties("ro.oppo.regionmark", "") : systemProperties;
    }

    /** A phone sold outside China (its region mark is set and is not CN). */
    public static boolean isOverseas() {
        String region = getTrackRegion();
        // An empty region mark counts as domestic, so this returns false.
        return !TextUtils.isEmpty(region) && !"CN".equalsIgnoreCase(region);
    }

    public static boolean hasIntegral() {
        return (isOppoBrand() || isRealmeBrand() || isOnePlusBrand()) && isColorOSRom();
    }

    public static boolean hasMall() {
        // False only for the OnePlus or Realme brand checks; every other brand, including unknown
        // ones, gets true.
        return (isOnePlusBrand() || isRealmeBrand()) ? false : true;
    }

    /** The store is offered (as hasMall). */
    public static boolean isStoreSupported() {
        return hasMall();
    }

    /** OnePlus phones get no store jumps. */
    public static boolean isStoreJumpDisabled() {
        return isOnePlusBrand();
    }

    /** Realme phones get no store jumps. */
    public static boolean isStoreJumpRestricted() {
        return isRealmeBrand();
    }

    /** The credit (points) pages are offered (as hasIntegral). */
    public static boolean isCreditSupported() {
        return hasIntegral();
    }

    /** The phone's own account is the system account (Oppo and Realme phones). */
    public static boolean isSystemAccountDevice() {
        return isOppoOrRealmeBrand();
    }

    /** The store channel of this phone's brand. */
    public static String getChannel() {
        return getNativeChannel();
    }

    /** The store channel used while the cloud has given none. */
    public static String getDefaultChannel() {
        return getNativeChannel();
    }

    /** Window settings for a screen that hosts a web view: hardware acceleration on. */
    public static void applyWindowSettings(android.app.Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    public static void initDUID(Context context) {
        initDUID(true, context);
    }

    // Uses the cached DUID if valid; otherwise queries StdIDSDK, falling back to ANDROID_ID on other brands.
    public static void initDUID(boolean initSdk, Context context) {
        // A valid cached value short-circuits the SDK and ANDROID_ID lookups entirely.
        String imeiFromSP = getImeiFromSP(context);
        LogUtil.debugPersonalInfo(TAG, "initDUID,duid=" + imeiFromSP);
        if (!isValidImei(imeiFromSP)) {
            if (initSdk) {
                // Returns early on the main thread, leaving mDuid unchanged and skipping the
                // privacy upload below.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    LogUtil.e(TAG, "initDUID,Get OpenID Cannot run on MainThread");
                    return;
                }
                StdIDSDK.init(context);
            }
            // With initSdk false, as from getIMEI's background task, StdIDSDK.init is not called
            // here before getDUID.
            String dUid = StdIDSDK.getDUID(context);
            LogUtil.debugPersonalInfo(TAG, "initDUID,in--duid=" + dUid);
            if (isValidImei(dUid)) {
                mDuid = dUid;
                saveImeiToSP(context, dUid);
                LogUtil.debugPersonalInfo(TAG, "initDUID,ANDROID_ID=" + dUid);
            } else if (isOtherBrand()) {
                LogUtil.d(TAG, "before get vaid");
                String vaid = Settings.Secure.getString(context.getContentResolver(), "android_id");
                LogUtil.debugPersonalInfo(TAG, "vaid = " + vaid);
                if (isValidImei(vaid)) {
                    mDuid = vaid;
                    saveImeiToSP(context, vaid);
                    LogUtil.debugPersonalInfo(TAG, "mDuid=vaid = " + vaid);
                }
            }
        } else {
            // The cached value is reused without being written back.
            mDuid = imeiFromSP;
        }
        // Runs only in the process whose name equals the package name, after whichever branch
        // above ran, even if no valid id was found; the cast needs the app context to be a
        // BaseApplication.
        if (context.getApplicationInfo().packageName.equals(AppUtil.myProcessName(AppUtil.getAppContext()))) {
            IPrivacyAfterInit privacyAfterInit = ((BaseApplication) AppUtil.getAppContext()).getPrivacyAfterInit();
            if (privacyAfterInit != null) {
                privacyAfterInit.uploadPrivacyRecordAfterInitDuid();
            }
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            // A package that is installed but disabled counts as not installed.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (applicationInfo != null && applicationInfo.enabled) {
                installed = true;
            }
            return installed;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    public static boolean isBreenoSupportAutoDiscovery() {
        // Needs all four: a ROM version string, SDK 30 or above, OS version 21 or above, and the
        // scene service package at version code 24401 or above.
        return isColorOSRom() && Build.VERSION.SDK_INT >= 30 && getOplusOSVERSION() >= 21 && AppUtil.getAppVersionCode(AppUtil.getAppContext(), "com.coloros.sceneservice") >= 24401;
    }

    public static boolean isColorOSRom() {
        String mobileRomVersion = getMobileRomVersion();
        // A cached "0" has length 1, so a phone with neither ROM property gives false.
        return !StringUtil.isNullOrEmpty(mobileRomVersion) && mobileRomVersion.length() >= 2;
    }

    private static boolean isExternalStorageMediaMounted() {
        if (Environment.getExternalStorageState() != null) {
            return Environment.getExternalStorageState().equals("mounted");
        }
        return false;
    }

    public static boolean isOhomePkg(Context context) {
        return TextUtils.equals("com.oppo.ohome", context.getPackageName());
    }

    public static boolean isOnePlus() {
        return isOnePlusBrand();
    }

    public static boolean isOnePlusBrand() {
        // True when OPUtils reports its OS with version above 350; otherwise the brand must equal
        // "oneplus" ignoring case and the USERCENTER_APKNAME_VIP package must be installed and
        // enabled.
        if (onePlusH2OSAccountHeyTap()) {
            return true;
        }
        String phoneBrand = getPhoneBrand();
        return !TextUtils.isEmpty(phoneBrand) && phoneBrand.equalsIgnoreCase("oneplus") && isAppInstalled(AppUtil.getAppContext(), "com.heytap.vip");
    }

    public static boolean isOnePlusNoBouncePhone() {
        return isOnePlusBrand() && !isColorOSRom();
    }

    public static boolean isOppoBrand() {
        String phoneBrand = getPhoneBrand();
        return !TextUtils.isEmpty(phoneBrand) && phoneBrand.equalsIgnoreCase(BRAND_OPPO);
    }

    public static boolean isOppoOrRealmeBrand() {
        return isOppoBrand() || isRealmeBrand();
    }

    public static boolean isOtherBrand() {
        // True when none of the three brand checks match.
        return (isOppoBrand() || isOnePlusBrand() || isRealmeBrand()) ? false : true;
    }

    public static boolean isRealmeBrand() {
        String phoneBrand = getPhoneBrand();
        return !TextUtils.isEmpty(phoneBrand) && phoneBrand.equalsIgnoreCase(BRAND_REALME);
    }

    public static boolean isSupportSystemClockApp() {
        // Needs the ROM version string, SDK above 28, and the alarm clock package at version code
        // 8000029 or above.
        return isColorOSRom() && Build.VERSION.SDK_INT > 28 && AppUtil.getAppVersionCode(AppUtil.getAppContext(), "com.coloros.alarmclock") >= 8000029;
    }

    /**
     * Stays false below SDK 29 and when the feature query throws.
     */
    public static boolean isTablet() {
        boolean tablet = false;
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                tablet = OplusFeatureConfigManagerNative.hasFeature("oplus.hardware.type.tablet");
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "isTablet error:" + e.getMessage() + "  sdk_int:" + Build.VERSION.SDK_INT);
        }
        return tablet;
    }

    public static boolean isTestOutPhone() {
        return false;
    }

    /**
     * Tries the first setting, then the second; if both are missing the default 1 stands and the
     * toggle counts as on; any other value, e.g. 0 or 2, counts as off.
     */
    public static boolean isUserExperienceToggleOn(Context context) {
        boolean toggleOn = true;
        int i = 1;
        try {
            i = Settings.System.getInt(context.getContentResolver(), "oppo_cta_user_experience");
        } catch (Settings.SettingNotFoundException e) {
            try {
                i = Settings.System.getInt(context.getContentResolver(), "oplus_customize_cta_user_experience");
            } catch (Settings.SettingNotFoundException e2) {
                LogUtil.w(TAG, "isUserExperienceToggleOn Exception: " + e);
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("NetHelper-isUserExperienceToggleOn val:");
        if (i != 1) {
            toggleOn = false;
        }
        sb.append(toggleOn);
        LogUtil.d(TAG, sb.toString());
        if (i != 1) {
            toggleOn = false;
        }
        return toggleOn;
    }

    public static boolean isValidImei(String imei) {
        // Rejects null, empty, the all-zero DEFAULT_CLIENT_ID and the literal text "null".
        return !TextUtils.isEmpty(imei) && !DEFAULT_CLIENT_ID.equals(imei) && imei != null && !"null".equals(imei);
    }

    public static boolean isXiaoMiBrand() {
        return "xiaomi".equals(Build.MANUFACTURER.toLowerCase());
    }

    public static boolean isXiaoMiFullScreen() {
        // A missing setting reads as 0, which counts as not full screen.
        return isXiaoMiBrand() && !(Settings.Global.getInt(AppUtil.getAppContext().getContentResolver(), "force_fsg_nav_bar", 0) == 0);
    }

    /**
     * Returns null when storage is not mounted or the file read yields null.
     */
    private static String loadData(String path) {
        if (isExternalStorageMediaMounted()) {
            StringBuilder sb = FileUtil.readFile(path, "utf-8");
            if (sb != null) {
                return sb.toString();
            }
        }
        return null;
    }

    private static boolean onePlusH2OSAccountHeyTap() {
        // The 350 here equals ONE_PLUS_ACCOUNT_APK_350; the version must be strictly greater.
        return OPUtils.isOPOS(AppUtil.getAppContext()) && OPUtils.getVersionCode(AppUtil.getAppContext()) > 350;
    }

    /**
     * Invalid ids are never written; the ciphertext and its IV are stored as a pair, since
     * getImeiFromSP needs both, and commit writes synchronously.
     */
    private static void saveImeiToSP(Context context, String imei) {
        if (isValidImei(imei)) {
            SharedPreferences.Editor edit = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
            try {
                Encoder encoder = new Encoder();
                edit.putString(KEY_DUID, encoder.encryptText(HMacUtil.getSecretKey(), imei));
                edit.putString(KEY_DUID_IV, encoder.getIv());
            } catch (Exception e) {
                e.printStackTrace();
            }
            edit.commit();
        }
    }

    public static void setDefaultDisplay(Context context) {
    }
}
