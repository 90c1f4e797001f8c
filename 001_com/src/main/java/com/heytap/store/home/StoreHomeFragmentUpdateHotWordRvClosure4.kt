/*
 * Mutable reference to the searchTint TextView of a captured StoreHomeFragment; each get reads the
 * property afresh and each set writes through to it.
 */
package com.heytap.store.home

import android.widget.TextView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class StoreHomeFragmentUpdateHotWordRvClosure4(fragment: StoreHomeFragment) :
    MutablePropertyReference0(fragment){

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(StoreHomeFragment::class.java)
    }

    override val name: String get() {
        return "searchTint"
    }

    override fun getSignature(): String {
        return "getSearchTint()Landroid/widget/TextView;"
    }

    override fun get(): Any? {
        return (receiver as StoreHomeFragment).searchTint
    }

    /**
     * Throws on null or a non-TextView value, since the cast targets a non-null TextView.
     */
    override fun set(value: Any?) {
        (receiver as StoreHomeFragment).searchTint = value as TextView
    }

}
