/*
 * Mutable property reference bound to a StoreHomeFragment's barView; other reference classes in
 * this package expose the same property, each bound to its own fragment argument.
 */
package com.heytap.store.home

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class StoreHomeFragmentUpdateBackArrowClosure(fragment: StoreHomeFragment) :
    MutablePropertyReference0(fragment){

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(StoreHomeFragment::class.java)
    }

    override val name: String get() {
        return "barView"
    }

    override fun getSignature(): String {
        return "getBarView()Landroid/view/View;"
    }

    override fun get(): Any? {
        return (receiver as StoreHomeFragment).barView
    }

    /**
     * Casts to non-null View, so null cannot be stored through this reference.
     */
    override fun set(value: Any?) {
        (receiver as StoreHomeFragment).barView = value as View
    }

}
