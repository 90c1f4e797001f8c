package com.heytap.common

import android.util.Log

/**
 * Logger of the network, httpdns and cloud-config SDKs: writes to logcat at or above [logLevel],
 * unless a [ILogHook] set by the host app takes the message first.
 */
class Logger(var logLevel: LogLevel = LogLevel.LEVEL_WARNING, private val tagPrefix: String = "") {

    /** Lets the host app take the SDK's log lines; return true when the line was handled. */
    interface ILogHook {
        fun v(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean
        fun d(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean
        fun i(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean
        fun w(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean
        fun e(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean
    }

    /**
     * Null until the host app sets a hook; once set, every level asks the hook first.
     */
    private var logHook: ILogHook? = null

    fun setLogHook(hook: ILogHook) {
        logHook = hook
    }

    fun v(tag: String, format: String, error: Throwable? = null, vararg obj: Any) {
        // A hook that returns true keeps the line out of logcat, whatever logLevel is.
        if (logHook?.v(tag, format, error, *obj) == true) return
        print(LogLevel.LEVEL_VERBOSE, Log.VERBOSE, tag, format, error, obj)
    }

    fun d(tag: String, format: String, error: Throwable? = null, vararg obj: Any) {
        if (logHook?.d(tag, format, error, *obj) == true) return
        print(LogLevel.LEVEL_DEBUG, Log.DEBUG, tag, format, error, obj)
    }

    fun i(tag: String, format: String, error: Throwable? = null, vararg obj: Any) {
        if (logHook?.i(tag, format, error, *obj) == true) return
        print(LogLevel.LEVEL_INFO, Log.INFO, tag, format, error, obj)
    }

    fun w(tag: String, format: String, error: Throwable? = null, vararg obj: Any) {
        if (logHook?.w(tag, format, error, *obj) == true) return
        print(LogLevel.LEVEL_WARNING, Log.WARN, tag, format, error, obj)
    }

    /** A debug line (the cloud-config data source logs through this). */
    fun log(tag: String, message: String) = d(tag, message)

    fun e(tag: String, format: String, error: Throwable? = null, vararg obj: Any) {
        if (logHook?.e(tag, format, error, *obj) == true) return
        print(LogLevel.LEVEL_ERROR, Log.ERROR, tag, format, error, obj)
    }

    private fun print(level: LogLevel, priority: Int, tag: String, format: String, error: Throwable?, obj: Array<out Any>) {
        // With the default LEVEL_WARNING, verbose, debug and info lines are dropped; LEVEL_NONE
        // drops everything.
        if (level.ordinal < logLevel.ordinal) return
        // With no arguments the format is printed as is, so a stray '%' can't throw. A bad pattern
        // falls back to the raw format.
        val message = if (obj.isEmpty()) format else try {
            String.format(format, *obj)
        } catch (e: Exception) {
            format
        }
        // Prefix "net" and tag "Dns" give "net.Dns"; an empty prefix leaves the tag alone.
        val fullTag = if (tagPrefix.isEmpty()) tag else "$tagPrefix.$tag"
        Log.println(priority, fullTag, if (error == null) message else message + '\n' + Log.getStackTraceString(error))
    }
}
