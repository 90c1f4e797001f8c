/*
 * Keeps three strings in a private SharedPreferences file: the registration id, the platform code
 * and the UPS app key. Each also has an in-memory copy. Getters read from disk only while the
 * cached copy is empty, and savers update the cache and then commit synchronously. init must run
 * with a non-null context before any other method, since all of them use mPreferenceManager.
 */
package com.heytap.ups.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Shared preferences manager.
 * Save user's origin register code,
 * push platform code, UPS app key.
 **/
public class HeyTapUPSPreferenceManager {
    private static final String PREFERENCE_MANAGER_NAME =
            "heytap_ups_prefs_data_cache_file";

    private SharedPreferences mPreferenceManager;
    private String mPlatFormCode;
    private String mRegisterCode;
    private String mAppKey;

    private HeyTapUPSPreferenceManager() {
    }

    public static HeyTapUPSPreferenceManager getInstance() {
        return HeyTapUPSPreferenceManagerInstanceHolder.sInstance;
    }

    /**
     * Writes an empty string instead of removing the key, so getRegisterCode then returns "".
     * Synchronised with saveRegisterCodes so a clear and a save cannot interleave their cache and
     * disk updates.
     */
    public synchronized boolean deleteRegiserInfo() {
        mRegisterCode = "";
        SharedPreferences.Editor editor = mPreferenceManager.edit();
        editor.putString("app_register_id", "");
        return editor.commit();
    }

    /**
     * An empty cache triggers a disk read on every call, so a stored "" behaves the same as a
     * value never saved.
     */
    public String getAppUpsKey() {
        if (TextUtils.isEmpty(mAppKey)) {
            mAppKey = mPreferenceManager
                    .getString("app_ups_appkey",
                            "");
        }
        return mAppKey;
    }

    public String getPlatFormCode() {
        if (TextUtils.isEmpty(mPlatFormCode)) {
            mPlatFormCode = mPreferenceManager
                    .getString("sdk_platform_code",
                            "");
        }
        return mPlatFormCode;
    }

    public String getRegisterCode() {
        if (TextUtils.isEmpty(mRegisterCode)) {
            mRegisterCode = mPreferenceManager
                    .getString("app_register_id",
                            "");
        }
        return mRegisterCode;
    }

    /**
     * A null context is ignored and leaves mPreferenceManager unset.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        mPreferenceManager = context
                .getSharedPreferences(PREFERENCE_MANAGER_NAME,
                        Context.MODE_PRIVATE);
    }

    /**
     * commit blocks the calling thread until the write finishes and returns whether it succeeded.
     */
    public boolean saveAppUpsKey(String appKey) {
        mAppKey = appKey;
        SharedPreferences.Editor editor = mPreferenceManager.edit();
        editor.putString("app_ups_appkey", appKey);
        return editor.commit();
    }

    public boolean savePlatformCode(String code) {
        mPlatFormCode = code;
        SharedPreferences.Editor editor = mPreferenceManager.edit();
        editor.putString("sdk_platform_code", code);
        return editor.commit();
    }

    /**
     * The value stored here is the encrypted id written by HeyTapUPSRegisterTask.
     */
    public synchronized boolean saveRegisterCodes(String code) {
        mRegisterCode = code;
        SharedPreferences.Editor editor = mPreferenceManager.edit();
        editor.putString("app_register_id", code);
        return editor.commit();
    }

    private static class HeyTapUPSPreferenceManagerInstanceHolder {
        private static HeyTapUPSPreferenceManager sInstance
                = new HeyTapUPSPreferenceManager();
    }
}
