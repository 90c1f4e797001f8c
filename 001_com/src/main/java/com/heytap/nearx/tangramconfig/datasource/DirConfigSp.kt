package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/** The versions and flags of one condition directory's configs, kept in the shared preferences named [name]. */
class DirConfigSp(context: Context, name: String) {

    private val sp: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** The directory the shared preference files lie in. */
    val spDir: File? = context.applicationInfo.dataDir?.let { File(it, "shared_prefs") }

    fun getInt(key: String, defaultValue: Int): Int = sp.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        // apply writes in the background; a read in this process right after still sees the new
        // value.
        sp.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sp.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    fun clearSharePreferenceCache(context: Context, name: String) {
        // Unlike the apply calls above, commit blocks until the file is written. It clears the
        // file named by name, which need not be this instance's.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
    }
}
