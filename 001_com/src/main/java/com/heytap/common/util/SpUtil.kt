package com.heytap.common.util

import android.content.Context

/** SharedPreferences access by file name for the network SDKs' cached cloud configs. */
object SpUtil {
    /**
     * A null context or a missing key gives def.
     */
    @JvmStatic
    fun getString(context: Context?, fileName: String, key: String, def: String?): String? =
        context?.getSharedPreferences(fileName, Context.MODE_PRIVATE)?.getString(key, def) ?: def

    @JvmStatic
    fun save(context: Context?, fileName: String, key: String, value: String?) {
        // A null context makes this do nothing. apply writes in the background, but a read right
        // after, in this process, already sees the value.
        context?.getSharedPreferences(fileName, Context.MODE_PRIVATE)?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun remove(context: Context?, fileName: String, key: String) {
        context?.getSharedPreferences(fileName, Context.MODE_PRIVATE)?.edit()?.remove(key)?.apply()
    }

    @JvmStatic
    fun clear(context: Context?, fileName: String) {
        context?.getSharedPreferences(fileName, Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
    }
}
