package com.oppo.store.web.component.service

import androidx.fragment.app.Fragment

/**
 * The web module's service: a web page fragment made ahead (pre-loaded) for a link, kept under a key for the web
 * page that opens it, and its current link. Nothing in the build registers one: callers go on without pre-loading.
 */
interface IWebService {
    /**
     * Returns null when no fragment is made; isPreLoad builds the fragment before it is shown.
     */
    fun createWebFragment(url: String, isPreLoad: Boolean): Fragment?

    fun cachePreViewWeb(key: String, fragment: Fragment)

    /**
     * Nullable: callers must handle a fragment that has no link.
     */
    fun getCurrentUrl(fragment: Fragment): String?

    fun updateUrl(fragment: Fragment, url: String)
}
