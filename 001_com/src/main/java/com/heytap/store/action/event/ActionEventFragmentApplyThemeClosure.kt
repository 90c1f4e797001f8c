/*
 * Exposes an ActionEventFragment's recycleView as a mutable property reference bound to one
 * fragment instance, read and written through get and set.
 */
package com.heytap.store.action.event

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ActionEventFragmentApplyThemeClosure(fragment: ActionEventFragment) : MutablePropertyReference0(fragment) {
    /**
     * Reading the lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    override fun `get`(): Any? {
        return (receiver as ActionEventFragment).recycleView
    }

    override val name: String get() {
        return "recycleView"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ActionEventFragment::class.java)
    }

    override fun getSignature(): String {
        return "getRecycleView()Landroidx/recyclerview/widget/RecyclerView;"
    }

    /**
     * The value is cast to RecyclerView, so passing null or another type throws.
     */
    override fun set(value: Any?) {
        (receiver as ActionEventFragment).recycleView = value as RecyclerView
    }
}
