package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.content.SharedPreferences

/** The SDK's shared preferences of this process: request times and intervals per product. */
object SPUtils {
    private var sp: SharedPreferences? = null

    fun init(context: Context, processName: String) {
        // The first init wins, so the process name given later is ignored.
        if (sp == null) {
            // One file per process; for example "com.app:push" gives "tcg_sp_com.app_push".
            sp = context.getSharedPreferences("tcg_sp_" + processName.replace(':', '_'), Context.MODE_PRIVATE)
        }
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
