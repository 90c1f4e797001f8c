package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.content.SharedPreferences

/** The kit-mode and request-error preferences: the kit's strategy, the last server error and how long it holds requests back. */
object KitSPUtils {
    private var sp: SharedPreferences? = null

    fun init(context: Context) {
        // The first init wins; before it, reads give the default or null and writes are dropped.
        if (sp == null) sp = context.getSharedPreferences("tcg_kit_sp", Context.MODE_PRIVATE)
    }

    fun getSpLong(key: String, default: Long): Long = sp?.getLong(key, default) ?: default

    fun updateSpLong(key: String, value: Long) {
        // apply() writes to disk in the background.
        sp?.edit()?.putLong(key, value)?.apply()
    }

    fun getSpString(key: String): String? = sp?.getString(key, null)

    fun updateSpString(key: String, value: String) {
        sp?.edit()?.putString(key, value)?.apply()
    }
}
