/*
 * Persists upgrade metadata, download progress and patch details in one private SharedPreferences
 * file, so that a version check and a later download or install can share them. Every public
 * accessor builds its key by appending one of the suffix constants to the string from
 * Util.getPackageName(context). It then calls one of the private readers (getString2, getInt2,
 * getLong2) or writers (putString, putInt2, putLong2, removeKey), all of which use the single
 * instance cached by getPreferences. saveUpgradeInfo and getUpgradeInfo move a whole UpgradeInfo
 * in and out field by field, while clearUpgradeInfo and the remove methods drop selected keys.
 * Every write is committed synchronously.
 */
package com.heytap.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.heytap.upgrade.model.UpgradeInfo;

public class PrefUtil {

    /**
     * Name of the single file that holds every prefixed key, so clearAll empties it for every
     * prefix at once, not only for the current context.
     */
    private static final String PREF_NAME = "upgrade_pref";

    //for upgrade info
    private static final String NEW_VERSION_CODE_KEY = ".new.version.code";
    private static final String NEW_VERSION_NAME_KEY = ".new.version.name";
    private static final String NEW_DOWNLOAD_URL_KEY = ".new.download.url";
    private static final String NEW_UPGRADE_FLAG_KEY = ".new.upgrade.flag";
    private static final String NEW_UPGRADE_COMMENT_KEY = ".new.upgrade.comment";
    private static final String NEW_UPGRADE_FILE_MD5_KEY = ".new.upgrade.filemd5";
    private static final String UPGRADE_REMIND_TIME_KEY = ".upgrade.remind.time";
    private static final String UPGRADE_LAST_NOTICE_TIME_KEY = ".upgrade.last.noitce.time";

    //for app download info
    private static final String DOWNLOAD_STATUS_KEY = ".upgrade.download.status";
    /**
     * Download size, file size, progress and status are stored as strings, so callers pass and
     * parse their own number format.
     */
    private static final String DOWNLOAD_SIZE_KEY = ".upgrade.download.size";
    private static final String DOWNLOAD_FILE_SIZE_KEY = ".upgrade.download.file.size";
    private static final String DOWNLOAD_PROGRESS_KEY = ".upgrade.download.progress";
    private static final String APP_DIR_KEY = ".upgrade.app.dir";

    //for patch info
    private static final String NEW_PATCH_FILE_MD5_KEY = ".new.upgrade.patch.filemd5";
    private static final String NEW_PATCH_FILE_URL_KEY = ".new.upgrade.patch.file.url";
    private static final String NEW_PATCH_FILE_SIZE_KEY = ".new.upgrade.patch.file.size";
    //for apk file size
    private static final String NEW_APK_FILE_SIZE_KEY = ".new.upgrade.apk.file.size";

    /**
     * Cached by getPreferences on its first call with a usable context and reused afterwards by
     * every reader and writer here.
     */
    private static SharedPreferences preferences;

    // 删除升级信息
    public static void clearUpgradeInfo(Context context) {
        // Removes only the download state, APK MD5 and size, patch details and the saved version
        // code. Version name, URL, comment, upgrade flag, download size, remind and notice times
        // and app dir stay stored. With the version code gone, getVersionCode falls back to the
        // installed version.
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.remove(Util.getPackageName(context) + DOWNLOAD_FILE_SIZE_KEY);
        edit.remove(Util.getPackageName(context) + DOWNLOAD_PROGRESS_KEY);
        edit.remove(Util.getPackageName(context) + DOWNLOAD_STATUS_KEY);
        edit.remove(Util.getPackageName(context) + NEW_UPGRADE_FILE_MD5_KEY);
        edit.remove(Util.getPackageName(context) + NEW_APK_FILE_SIZE_KEY);
        edit.remove(Util.getPackageName(context) + NEW_PATCH_FILE_URL_KEY);
        edit.remove(Util.getPackageName(context) + NEW_PATCH_FILE_SIZE_KEY);
        edit.remove(Util.getPackageName(context) + NEW_PATCH_FILE_MD5_KEY);
        edit.remove(Util.getPackageName(context) + NEW_VERSION_CODE_KEY);
        // All removals go through one editor and one commit, so they are applied together rather
        // than key by key.
        edit.commit();
    }

    // 删除补丁MD5
    public static void removePatchMD5(Context context) {
        removeKey(context, Util.getPackageName(context) + NEW_PATCH_FILE_MD5_KEY);
    }

    // 删除补丁大小
    public static void removePatchSize(Context context) {
        removeKey(context, Util.getPackageName(context) + NEW_PATCH_FILE_SIZE_KEY);
    }

    // 删除补丁升级路径url
    public static void removePatchUrl(Context context) {
        removeKey(context, Util.getPackageName(context) + NEW_PATCH_FILE_URL_KEY);
    }

    // 清除所有升级信息
    public static void clearAll(Context context) {
        // clear() drops every key in the file, including those stored under other prefixes.
        getPreferences(context).edit().clear().commit();
    }

    // 下载文件大小
    public static String getDownloadFileSize(Context context) {
        return getString2(context, Util.getPackageName(context) + DOWNLOAD_FILE_SIZE_KEY, "0");
    }

    // 下载进度
    public static String getDownloadProgress(Context context) {
        return getString2(context, Util.getPackageName(context) + DOWNLOAD_PROGRESS_KEY, "0");
    }

    // 下载大小
    public static String getDownloadSize(Context context) {
        return getString2(context, Util.getPackageName(context) + DOWNLOAD_SIZE_KEY, "0");
    }

    // 下载状态
    public static String getDownloadStatus(Context context) {
        // An unsaved status reads as "-1" rather than the "0" that the other download getters
        // return.
        return getString2(context, Util.getPackageName(context) + DOWNLOAD_STATUS_KEY, "-1");
    }

    // 升级md5
    public static void setApkFileMD5(Context context, String value) {
        putString(context, Util.getPackageName(context) + NEW_UPGRADE_FILE_MD5_KEY, value);
    }

    // 保存通知时间
    public static void setLastNoticeTime(Context context, String value) {
        putString(context, Util.getPackageName(context) + UPGRADE_LAST_NOTICE_TIME_KEY, value);
    }

    // 保存新版本下载地址
    public static void setApkUrl(Context context, String value) {
        // A null or empty URL leaves any earlier URL in place instead of clearing it. Because of
        // this, saveUpgradeInfo keeps the previous URL and name when the new info lacks them.
        if (!TextUtils.isEmpty(value)) {
            putString(context, Util.getPackageName(context) + NEW_DOWNLOAD_URL_KEY, value);
        }
    }

    // 保存新版本名称
    public static void setVersionName(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            putString(context, Util.getPackageName(context) + NEW_VERSION_NAME_KEY, value);
        }
    }

    // 新版本号，默认为当前安装的版本号
    public static int getVersionCode(Context context) {
        // Default for the stored value is the installed versionCode, or 0 when there is no package
        // manager or the package is not found. Example: with nothing saved and version 120
        // installed, this returns 120. After setVersionCode(context, 125) it returns 125.
        int installedVersionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Flags 0 request only basic package info, which is enough to read versionCode.
                installedVersionCode = packageManager.getPackageInfo(Util.getPackageName(context), 0).versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return getInt2(context, Util.getPackageName(context) + NEW_VERSION_CODE_KEY, installedVersionCode);
    }

    // 新版本名称
    public static String getVersionName(Context context) {
        return getString2(context, Util.getPackageName(context) + NEW_VERSION_NAME_KEY, "");
    }

    // 升级提醒时间
    public static void setRemindTime(Context context, String value) {
        putString(context, Util.getPackageName(context) + UPGRADE_REMIND_TIME_KEY, value);
    }

    // 保存升级说明
    public static void setUpgradeComment(Context context, String value) {
        // Unlike the URL and name setters, a null or empty comment is written as "", so a new
        // upgrade without a comment replaces the previous one.
        String s = (TextUtils.isEmpty(value)) ? "" : value;
        putString(context, Util.getPackageName(context) + NEW_UPGRADE_COMMENT_KEY, s);
    }

    // 补丁升级路径url
    public static String getPatchUrl(Context context) {
        return getString2(context, Util.getPackageName(context) + NEW_PATCH_FILE_URL_KEY, "");
    }

    // 升级提醒时间
    public static String getRemindTime(Context context) {
        return getString2(context, Util.getPackageName(context) + UPGRADE_REMIND_TIME_KEY, "0");
    }

    // 公用sharedPreferences对象
    private static SharedPreferences getPreferences(Context context) {
        // The instance stays null until a call passes a non-null context whose application context
        // is non-null. Every reader and writer calls a method on the result straight away, so the
        // first use needs such a context. Later calls ignore the context argument.
        if (preferences == null && context != null) {
            // The application context is used so the static cache is tied to the process-wide
            // context rather than to a shorter-lived caller such as an Activity.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                preferences = applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }

    /**
     * Returns "" when nothing was saved. setUpgradeComment never stores null, so a stored comment
     * is a string too.
     */
    public static String getUpgradeComment(Context context) {
        return getString2(context, Util.getPackageName(context) + NEW_UPGRADE_COMMENT_KEY, "");
    }

    // 升级模式
    public static int getUpgradeFlag(Context context) {
        // Defaults to 0 when no flag was saved. clearUpgradeInfo keeps this key, so the last saved
        // flag survives it.
        return getInt2(context, Util.getPackageName(context) + NEW_UPGRADE_FLAG_KEY, 0);
    }

    /**
     * Each field falls back to its getter's default when its key is absent: versionCode to the
     * installed version, apkUrl to null, MD5s and patch URL to "", and sizes and flag to 0.
     */
    public static UpgradeInfo getUpgradeInfo(Context context) {
        UpgradeInfo resBean = new UpgradeInfo();
        resBean.upgradeFlag = getUpgradeFlag(context);
        resBean.versionCode = getVersionCode(context);
        resBean.versionName = getVersionName(context);
        resBean.apkUrl = getApkUrl(context);
        resBean.upgradeComment = getUpgradeComment(context);
        resBean.apkFileMD5 = getApkFileMD5(context);
        resBean.patchSize = getPatchSize(context);
        resBean.apkFileSize = getApkFileSize(context);
        resBean.patchUrl = getPatchUrl(context);
        resBean.patchMD5 = getPatchMD5(context);
        return resBean;
    }

    // 删除下载文件大小
    public static void removeDownloadFileSize(Context context) {
        removeKey(context, Util.getPackageName(context) + DOWNLOAD_FILE_SIZE_KEY);
    }

    // 删除下载进度
    public static void removeDownloadProgress(Context context) {
        removeKey(context, Util.getPackageName(context) + DOWNLOAD_PROGRESS_KEY);
    }

    // 删除下载状态
    public static void removeDownloadStatus(Context context) {
        removeKey(context, Util.getPackageName(context) + DOWNLOAD_STATUS_KEY);
    }

    // 删除安装包MD5
    public static void removeApkFileMD5(Context context) {
        removeKey(context, Util.getPackageName(context) + NEW_UPGRADE_FILE_MD5_KEY);
    }

    // 删除安装包大小
    public static void removeApkFileSize(Context context) {
        removeKey(context, Util.getPackageName(context) + NEW_APK_FILE_SIZE_KEY);
    }

    // 删除版本号
    public static void removeVersionCode(Context context) {
        removeKey(context, Util.getPackageName(context) + NEW_VERSION_CODE_KEY);
    }

    // 获取int类型值
    private static int getInt2(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    // 保存下载文件大小
    public static void setDownloadFileSize(Context context, String value) {
        putString(context, Util.getPackageName(context) + DOWNLOAD_FILE_SIZE_KEY, value);
    }

    // 保存下载进度
    public static void setDownloadProgress(Context context, String value) {
        putString(context, Util.getPackageName(context) + DOWNLOAD_PROGRESS_KEY, value);
    }

    // 保存下载大小
    public static void setDownloadSize(Context context, String value) {
        putString(context, Util.getPackageName(context) + DOWNLOAD_SIZE_KEY, value);
    }

    // 保存APK下载状态
    public static void setDownloadStatus(Context context, String value) {
        putString(context, Util.getPackageName(context) + DOWNLOAD_STATUS_KEY, value);
    }

    // 新的升级安装包的md5
    public static String getApkFileMD5(Context context) {
        return getString2(context, Util.getPackageName(context) + NEW_UPGRADE_FILE_MD5_KEY, "");
    }

    // 获取上次通知时间
    public static String getLastNoticeTime(Context context) {
        // Defaults to null rather than "0" (unlike getRemindTime), so a caller can tell that no
        // notice was ever recorded.
        return getString2(context, Util.getPackageName(context) + UPGRADE_LAST_NOTICE_TIME_KEY, null);
    }

    // 保存补丁升级路径url
    public static void setPatchUrl(Context context, String value) {
        putString(context, Util.getPackageName(context) + NEW_PATCH_FILE_URL_KEY, value);
    }

    // 升级补丁文件md5
    public static String getPatchMD5(Context context) {
        return getString2(context, Util.getPackageName(context) + NEW_PATCH_FILE_MD5_KEY, "");
    }

    // 保存string数据
    private static void putString(Context context, String key, String value) {
        // A null value is ignored, so no setter built on this can erase a key; only the remove
        // methods and the clears do.
        if (value != null) {
            SharedPreferences.Editor edit = getPreferences(context).edit();
            edit.putString(key, value);
            edit.commit();
        }
    }

    // 升级安装包大小
    public static long getApkFileSize(Context context) {
        return getLong2(context, Util.getPackageName(context) + NEW_APK_FILE_SIZE_KEY, 0);
    }

    // 安装包下载地址
    public static String getApkUrl(Context context) {
        // Defaults to null, while the other string fields read by getUpgradeInfo default to "".
        return getString2(context, Util.getPackageName(context) + NEW_DOWNLOAD_URL_KEY, null);
    }

    //补丁文件大小
    public static long getPatchSize(Context context) {
        return getLong2(context, Util.getPackageName(context) + NEW_PATCH_FILE_SIZE_KEY, 0);
    }

    private static String getString2(Context context, String key, String defValue) {
        // Like every SharedPreferences getter, this throws ClassCastException if the key holds a
        // value of another type.
        return getPreferences(context).getString(key, defValue);
    }

    // 保存补丁文件md5
    public static void setPatchMD5(Context context, String value) {
        putString(context, Util.getPackageName(context) + NEW_PATCH_FILE_MD5_KEY, value);
    }

    // 获取long类型值
    private static long getLong2(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    // 保存long类型值
    private static void putLong2(Context context, String key, long value) {
        // commit() writes synchronously, and its boolean result is not checked here or in the
        // other writers.
        getPreferences(context).edit().putLong(key, value).commit();
    }

    // 删除key
    private static void removeKey(Context context, String key) {
        getPreferences(context).edit().remove(key).commit();
    }

    // 升级模式
    public static void setUpgradeFlag(Context context, int value) {
        putInt2(context, Util.getPackageName(context) + NEW_UPGRADE_FLAG_KEY, value);
    }

    // 补丁大小
    public static void setPatchSize(Context context, long value) {
        putLong2(context, Util.getPackageName(context) + NEW_PATCH_FILE_SIZE_KEY, value);
    }

    /**
     * A null info writes nothing. Each of the ten fields goes through its own setter with its own
     * commit. The URL and version name are skipped when empty, a null MD5 or patch URL is skipped,
     * and the comment is always written.
     */
    public static void saveUpgradeInfo(Context context, UpgradeInfo info) {
        if (info != null) {
            setUpgradeFlag(context, info.upgradeFlag);
            // From now on the saved code overrides the installed one in getVersionCode, until
            // removeVersionCode or clearUpgradeInfo drops it.
            setVersionCode(context, info.versionCode);
            setVersionName(context, info.versionName);
            setApkUrl(context, info.apkUrl);
            setUpgradeComment(context, info.upgradeComment);
            setApkFileMD5(context, info.apkFileMD5);
            setPatchSize(context, info.patchSize);
            setApkFileSize(context, info.apkFileSize);
            setPatchUrl(context, info.patchUrl);
            setPatchMD5(context, info.patchMD5);
        }
    }

    // 安装包大小
    public static void setApkFileSize(Context context, long value) {
        putLong2(context, Util.getPackageName(context) + NEW_APK_FILE_SIZE_KEY, value);
    }

    // 保存int类型值
    private static void putInt2(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * Null when no directory was saved. setAppDir ignores null, so through the setter the value
     * can be replaced but not cleared.
     */
    public static String getAppDir(Context context) {
        return getString2(context, Util.getPackageName(context) + APP_DIR_KEY, null);
    }

    public static void setAppDir(Context context, String value) {
        putString(context, Util.getPackageName(context) + APP_DIR_KEY, value);
    }

    // 保存新版本号
    public static void setVersionCode(Context context, int value) {
        putInt2(context, Util.getPackageName(context) + NEW_VERSION_CODE_KEY, value);
    }
}
