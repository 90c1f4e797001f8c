/*
 * Bound mutable property reference for the fragment's systemBarTintManager: get returns the
 * current manager and set replaces it on the same fragment instance captured at construction.
 */
package com.heytap.store.home

import com.readystatesoftware.systembartint.SystemBarTintManager
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class StoreHomeFragmentSetStatusBarHomeClosure(fragment: StoreHomeFragment) :
    MutablePropertyReference0(fragment){

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(StoreHomeFragment::class.java)
    }

    override val name: String get() {
        return "systemBarTintManager"
    }

    /**
     * Fixed JVM getter name and descriptor handed to reflection; it is a literal, so renaming or
     * retyping the getter needs a matching edit here.
     */
    override fun getSignature(): String {
        return "getSystemBarTintManager()Lcom/heytap/store/util/SystemBarTintManager;"
    }

    override fun get(): Any? {
        return (receiver as StoreHomeFragment).systemBarTintManager
    }

    override fun set(value: Any?) {
        (receiver as StoreHomeFragment).systemBarTintManager = value as SystemBarTintManager
    }

}
