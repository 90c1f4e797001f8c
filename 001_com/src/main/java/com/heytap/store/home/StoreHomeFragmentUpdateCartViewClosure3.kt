/*
 * Mutable property reference for cartMessageTips on one StoreHomeFragment. Callers can read or
 * swap the TextView through it, while getOwner, name and getSignature describe the property to
 * reflection.
 */
package com.heytap.store.home

import android.widget.TextView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class StoreHomeFragmentUpdateCartViewClosure3(fragment: StoreHomeFragment) :
    MutablePropertyReference0(fragment){

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(StoreHomeFragment::class.java)
    }

    override val name: String get() {
        return "cartMessageTips"
    }

    override fun getSignature(): String {
        return "getCartMessageTips()Landroid/widget/TextView;"
    }

    override fun get(): Any? {
        return (receiver as StoreHomeFragment).cartMessageTips
    }

    /**
     * The cast rejects null and non-TextView values with an exception.
     */
    override fun set(value: Any?) {
        (receiver as StoreHomeFragment).cartMessageTips = value as TextView
    }

}
