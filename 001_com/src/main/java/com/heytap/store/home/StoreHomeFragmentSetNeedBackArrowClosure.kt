/*
 * Wraps backArrowView of a given StoreHomeFragment as a mutable property reference, so the view
 * can be read or replaced through KMutableProperty0 without holding the fragment type.
 */
package com.heytap.store.home

import android.widget.ImageView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class StoreHomeFragmentSetNeedBackArrowClosure(fragment: StoreHomeFragment) :
    MutablePropertyReference0(fragment){

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(StoreHomeFragment::class.java)
    }

    override val name: String get() {
        return "backArrowView"
    }

    override fun getSignature(): String {
        return "getBackArrowView()Landroid/widget/ImageView;"
    }

    override fun get(): Any? {
        return (receiver as StoreHomeFragment).backArrowView
    }

    /**
     * The non-null ImageView cast means passing null or another view type throws instead of
     * storing it.
     */
    override fun set(value: Any?) {
        (receiver as StoreHomeFragment).backArrowView = value as ImageView
    }

}
