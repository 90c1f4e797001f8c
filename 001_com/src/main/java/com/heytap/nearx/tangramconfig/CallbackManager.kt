package com.heytap.nearx.tangramconfig

import android.content.Context
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** The config controls the config kit calls back, by product. */
class CallbackManager private constructor() {
    /**
     * Weak references: a registered control can be collected, and get then returns null.
     */
    private val controls = ConcurrentHashMap<String, WeakReference<TangramConfigCtrl>>()

    fun register(context: Context, productId: String, controller: TangramConfigCtrl) {
        // A later register for the same productId replaces the earlier control.
        controls[productId] = WeakReference(controller)
    }

    fun get(productId: String): TangramConfigCtrl? = controls[productId]?.get()

    companion object {
        private val INSTANCE by lazy { CallbackManager() }

        @JvmStatic
        fun getInstance(): CallbackManager = INSTANCE
    }
}
