package com.heytap.nearx.tangramconfig.device

import com.heytap.nearx.tangramconfig.util.SystemProperty

/** A system property, or [default] when it is unset or can't be read. */
object SystemPropertyReflect {
    /**
     * An empty value counts as unset and also yields [default].
     */
    fun get(key: String, default: String): String = SystemProperty.get(key)?.takeIf { it.isNotEmpty() } ?: default
}
