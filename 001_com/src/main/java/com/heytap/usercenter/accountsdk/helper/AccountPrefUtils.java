package com.heytap.usercenter.accountsdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.nearme.aidl.UserEntity;

/** The account SDK's own preferences: the signed-in user entity older account services handed over, and caches. */
public class AccountPrefUtils {
    private static final String PREF_NAME = "usercenter_account_sdk";
    private static final String KEY_USER_ENTITY = "key_user_entity";

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so passing an Activity doesn't keep it alive. One private
        // file holds every key.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserEntity(Context context, UserEntity entity) {
        if (entity != null) {
            // A null entity leaves the saved one in place.
            setString(context, KEY_USER_ENTITY, UserEntity.toJson(entity));
        }
    }

    /** The saved user entity, or the default when none is saved. */
    public static UserEntity getUserEntity(Context context, UserEntity defaultValue) {
        // When the entity read back is null, the caller's default is returned.
        UserEntity entity = UserEntity.fromGson(getString(context, KEY_USER_ENTITY));
        return entity == null ? defaultValue : entity;
    }

    public static void clearData(Context context) {
        // Clears every key in the file, not only the user entity.
        prefs(context).edit().clear().apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        // apply writes to disk later, but a read right after it already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }
}
