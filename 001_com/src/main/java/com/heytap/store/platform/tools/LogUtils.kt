package com.heytap.store.platform.tools

import android.util.Log

/** Logging of the store modules under one tag. */
object LogUtils {
    private const val TAG = "HeytapStore"

    @JvmStatic
    fun d(vararg contents: Any?) {
        // Arguments are joined by spaces, with null as "null": d("a", 1, null) logs "a 1 null".
        Log.d(TAG, contents.joinToString(" "))
    }

    @JvmStatic
    fun e(vararg contents: Any?) {
        Log.e(TAG, contents.joinToString(" "))
    }

    @JvmStatic
    fun i(vararg contents: Any?) {
        Log.i(TAG, contents.joinToString(" "))
    }
}
