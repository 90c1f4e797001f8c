package com.heytap.store.platform.tools

import android.app.Application
import android.content.Context

/**
 * The store's application context: set by the platform init, else taken from the store's
 * older context holders.
 */
object ContextGetterUtils {

    private var application: Application? = null

    @JvmStatic
    fun init(context: Context) {
        // Keeps the application even when given an activity; a context with no Application behind
        // it leaves this null.
        application = context.applicationContext as? Application ?: context as? Application
    }

    /** The same as getApp(), in the property form some callers use. */
    @get:JvmName("appValue")
    val app: Application
        get() = getApp()

    @JvmStatic
    fun getApp(): Application {
        application?.let { return it }
        val c = com.heytap.store.ContextGetter.getContext() ?: com.heytap.store.config.ContextGetter.getContext()
        val app = c?.applicationContext as? Application ?: c as? Application
            ?: throw IllegalStateException("ContextGetterUtils.init was not called")
        // Cached, so the older holders are read only until one answers; when none has a context,
        // this throws.
        application = app
        return app
    }
}
