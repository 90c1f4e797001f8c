package com.heytap.store.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The store's key-value settings (SharedPreferences "heytap_store"). The *Async readers hand the
 * value to a subscriber; the *OnBackground writers apply() without waiting.
 */
public class SpUtil {

    private static final String NAME = "heytap_store";

    /**
     * Tries one context holder, then the other. When neither has a context, every reader returns
     * its default and every writer does nothing.
     */
    private static SharedPreferences sp() {
        Context c = com.heytap.store.ContextGetter.getContext();
        if (c == null) c = com.heytap.store.config.ContextGetter.getContext();
        return c == null ? null : c.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Receives a value read by one of the *Async readers. */
    public abstract static class SpResultSubscriber<T> {
        protected abstract void onSuccess(T t);

        protected void onFailure(Throwable e) {
        }

        /** After the value was delivered. */
        protected void onComplete() {
        }

        /**
         * onComplete always follows onSuccess; onFailure is never called from here.
         */
        void deliver(T t) {
            onSuccess(t);
            onComplete();
        }
    }

    public static String getString(String key, String def) {
        SharedPreferences p = sp();
        return p == null ? def : p.getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        SharedPreferences p = sp();
        return p == null ? def : p.getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        SharedPreferences p = sp();
        return p == null ? def : p.getInt(key, def);
    }

    public static long getLong(String key, long def) {
        SharedPreferences p = sp();
        return p == null ? def : p.getLong(key, def);
    }

    public static void putString(String key, String value) {
        SharedPreferences p = sp();
        if (p != null) p.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences p = sp();
        if (p != null) p.edit().putBoolean(key, value).apply();
    }

    /** Stores the value; false when there is no preferences file to store it in. */
    public static boolean putInt(String key, int value) {
        // apply() writes to disk later, so true means only that the value is stored in memory.
        SharedPreferences p = sp();
        if (p == null) return false;
        p.edit().putInt(key, value).apply();
        return true;
    }

    public static void putLong(String key, long value) {
        SharedPreferences p = sp();
        if (p != null) p.edit().putLong(key, value).apply();
    }

    /**
     * These also run on the caller's thread; apply() already keeps the disk write off it.
     */
    public static void putStringOnBackground(String key, String value) { putString(key, value); }
    public static void putBooleanOnBackground(String key, boolean value) { putBoolean(key, value); }
    public static void putLongOnBackground(String key, long value) { putLong(key, value); }
    public static void putIntOnBackground(String key, int value) { putInt(key, value); }
    public static void pubIntegerOnBackground(String key, int value) { putInt(key, value); }

    /**
     * Delivered on the caller's thread before this returns; a null subscriber skips the read.
     */
    public static void getStringAsync(String key, String def, SpResultSubscriber<String> s) {
        if (s != null) s.deliver(getString(key, def));
    }

    public static void getBooleanAsync(String key, boolean def, SpResultSubscriber<Boolean> s) {
        if (s != null) s.deliver(getBoolean(key, def));
    }

    public static void getIntAsync(String key, int def, SpResultSubscriber<Integer> s) {
        if (s != null) s.deliver(getInt(key, def));
    }

    public static void getLongAsync(String key, long def, SpResultSubscriber<Long> s) {
        if (s != null) s.deliver(getLong(key, def));
    }
}
