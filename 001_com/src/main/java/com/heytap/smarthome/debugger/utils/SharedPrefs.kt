/*
 * Provides a ReadWriteProperty delegate that maps a Kotlin property onto one key of the main
 * shared preferences. The type of the default value chooses which typed getter is used, and the
 * written value chooses the putter. Every read and write resolves the key again, using the
 * property name when the key is empty. The companion holds key constants and a process-wide cache
 * of the compile_info string resource, which isTestEnv uses.
 */
package com.heytap.smarthome.debugger.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.heytap.smarthome.basic.pref.BasePrefUtil
import com.heytap.smarthome.basic.util.AppUtil

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that stores its value in the main shared preferences.
 */
class SharedPrefs<T>(
    private val context: Context,
    private val key: String,
    private val defValue: T,
    private val commit: Boolean = true
) : ReadWriteProperty<Any?, T> {

    /**
     * The preferences are fetched on the first read or write, not at construction.
     */
    private val prefs: SharedPreferences by lazy {
        BasePrefUtil.getMainSharedPreferences(context)
    }

    companion object {
        const val SDK_TEST_ENV = "p_basic_sdk_test_env"
        const val TEST_LOG_LEVEL = "p_basic_log_level"
        const val TEST_SSOID = "p_basic_sdk_test_ssoid"

        const val TEST_LOCAL_SCAN_SWITCH_BLUE = "pref.vendorie.test.scan.switch.blue"

        const val TEST_LOCAL_SCAN_SWITCH_WIFI = "pref.vendorie.test.scan.switch.wifi"

        const val TEST_LOCAL_SCAN_SWITCH_SSDP = "pref.vendorie.test.scan.switch.ssdp"

        const val TEST_LOCAL_SCAN_SWITCH = "pref.vendorie.test.scan.switch"

        /**
         * This cache is shared by all instances and is only kept once non-empty, so an empty
         * resource is looked up again on each call.
         */
        private var mCompileInfo: String? = null

        @JvmStatic
        fun isTestEnv(): Boolean {
            if(TextUtils.isEmpty(mCompileInfo)){
                // The resource is found by name at runtime; if no string named compile_info
                // exists, getIdentifier yields 0 and getString throws.
                mCompileInfo = AppUtil.getAppContext().getString(AppUtil.getAppContext().resources.getIdentifier("compile_info","string",AppUtil.getAppContext().packageName))
            }

            // This returns true only when the cached text is non-empty and contains
            // "debugAccountTest".
            return TextUtils.isEmpty(mCompileInfo) != true && mCompileInfo?.contains("debugAccountTest") == true
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun findPreference(key: String): T = with(prefs) {
        // Dispatch uses defValue rather than T, so a null default or an unsupported type throws
        // IllegalArgumentException on the first read.
        val res: Any? = when (defValue) {
            is Int -> getInt(key, defValue)
            is Long -> getLong(key, defValue)
            is Float -> getFloat(key, defValue)
            is Boolean -> getBoolean(key, defValue)
            is String -> getString(key, defValue)
            else -> throw IllegalArgumentException("Unsupported type.")
        }
        // The cast is unchecked; a missing key returns defValue itself.
        res as T
    }

    private fun findProperName(property: KProperty<*>): String =
        if (key.isEmpty()) property.name else key

    @SuppressLint("CommitPrefEdits")
    private fun putPreference(key: String, value: T): Unit = with(prefs.edit()) {
        // Dispatch here uses the new value, so writing null to a nullable String property throws
        // IllegalArgumentException.
        when (value) {
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Boolean -> putBoolean(key, value)
            is String -> putString(key, value)
            else -> throw IllegalArgumentException("Unsupported type.")
        }
        // commit writes synchronously and its success flag is discarded; apply updates memory at
        // once and persists in the background.
        if (commit) commit() else apply()
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        findPreference(findProperName(property))

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
        putPreference(findProperName(property), value)
}
