/*
 * Exposes the adapter's recyclerView property as a Kotlin mutable property reference bound to one
 * StoreAdapter instance: get and set act on that receiver, and name, owner and signature describe
 * the property for reflection.
 */
package com.heytap.store.common.adapter

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to [StoreAdapter.recyclerView].
 */
internal class StoreAdapterChangeVideoViewPlayStateClosure(adapter: StoreAdapter) : MutablePropertyReference0(adapter) {

    override fun get(): Any? {
        return (receiver as StoreAdapter).recyclerView
    }

    /**
     * The unchecked cast throws if the value is null or not a RecyclerView, so only a real
     * RecyclerView can be assigned.
     */
    override fun set(value: Any?) {
        (receiver as StoreAdapter).recyclerView = value as RecyclerView
    }

    override val name: String get() {
        return "recyclerView"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(StoreAdapter::class.java)
    }

    override fun getSignature(): String {
        // JVM descriptor of the getter: it takes no parameters and returns a RecyclerView.
        return "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;"
    }
}
