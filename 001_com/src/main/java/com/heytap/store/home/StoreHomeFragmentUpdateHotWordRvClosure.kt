/*
 * Bound mutable property reference over hotWordRv, the RecyclerView of a StoreHomeFragment; get
 * returns the fragment's current view and set assigns a new one on that same fragment.
 */
package com.heytap.store.home

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class StoreHomeFragmentUpdateHotWordRvClosure(fragment: StoreHomeFragment) :
    MutablePropertyReference0(fragment){

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(StoreHomeFragment::class.java)
    }

    override val name: String get() {
        return "hotWordRv"
    }

    override fun getSignature(): String {
        // JVM getter name and descriptor as a literal; reflection relies on it, so change it
        // together with the property.
        return "getHotWordRv()Landroidx/recyclerview/widget/RecyclerView;"
    }

    override fun get(): Any? {
        return (receiver as StoreHomeFragment).hotWordRv
    }

    override fun set(value: Any?) {
        (receiver as StoreHomeFragment).hotWordRv = value as RecyclerView
    }

}
