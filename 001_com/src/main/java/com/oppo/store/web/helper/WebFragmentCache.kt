/*
 * Holds web fragments under string keys for a single later pickup, since every read also removes
 * the entry. Values are held through SoftReference, so the garbage collector may clear a fragment,
 * and a read then yields null.
 */
package com.oppo.store.web.helper

import com.oppo.store.web.WebBrowserFragment

import java.lang.ref.SoftReference
import java.util.LinkedHashMap

object WebFragmentCache {

    /**
     * Web页Fragment缓存集合
     */
    private val map: MutableMap<String, SoftReference<WebBrowserFragment>> = LinkedHashMap()

    /**
     * 缓存写入
     */
    fun addWebBrowserFragment(key: String, value: WebBrowserFragment) {
        // Adding under a key that is already present replaces the earlier reference.
        map.put(key, SoftReference(value))
    }

    /**
     * 缓存读取和移除
     */
    fun getAndRemoveWebBrowserFragment(key: String): WebBrowserFragment? {
        val ref: SoftReference<WebBrowserFragment>? = map.get(key)
        map.remove(key)
        return ref?.get()
    }

    /**
     * 缓存读取和移除，
     * @return SoftReference<WebBrowserFragment>? 软引用对象
     */
    fun getAndRemoveWebBrowserFragmentRef(key: String): SoftReference<WebBrowserFragment>? {
        val ref: SoftReference<WebBrowserFragment>? = map.get(key)
        map.remove(key)
        // Returns the reference even if it has been cleared, so a caller can tell a missing key
        // (null) from a collected fragment (a reference whose get returns null).
        return ref
    }
}
