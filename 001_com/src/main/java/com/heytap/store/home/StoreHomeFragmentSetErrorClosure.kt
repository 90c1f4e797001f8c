/*
 * Bound, writable Kotlin property reference to the refreshLayout of one StoreHomeFragment, which
 * is passed in as the receiver. Reflection callers get the owner class, name and getter signature
 * from it, while get and set cast the receiver back and access the property directly.
 */
package com.heytap.store.home

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class StoreHomeFragmentSetErrorClosure(fragment: StoreHomeFragment) :
    MutablePropertyReference0(fragment){

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(StoreHomeFragment::class.java)
    }

    override val name: String get() {
        return "refreshLayout"
    }

    override fun getSignature(): String {
        return "getRefreshLayout()Lcom/scwang/smartrefresh/layout/SmartRefreshLayout;"
    }

    override fun get(): Any? {
        return (receiver as StoreHomeFragment).refreshLayout
    }

    override fun set(value: Any?) {
        (receiver as StoreHomeFragment).refreshLayout = value as SmartRefreshLayout
    }

}
