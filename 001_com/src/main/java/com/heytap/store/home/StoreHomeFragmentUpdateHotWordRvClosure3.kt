/*
 * Property reference bound to the hotWordAdapter of one StoreHomeFragment, giving reflection the
 * owner class, name and getter signature and forwarding get and set to the fragment.
 */
package com.heytap.store.home

import com.heytap.store.home.adapter.StoreHotWordAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class StoreHomeFragmentUpdateHotWordRvClosure3(fragment: StoreHomeFragment) :
    MutablePropertyReference0(fragment){

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(StoreHomeFragment::class.java)
    }

    override val name: String get() {
        return "hotWordAdapter"
    }

    override fun getSignature(): String {
        return "getHotWordAdapter()Lcom/heytap/store/home/adapter/StoreHotWordAdapter;"
    }

    override fun get(): Any? {
        return (receiver as StoreHomeFragment).hotWordAdapter
    }

    /**
     * Only a non-null StoreHotWordAdapter passes the cast; any other value throws and leaves the
     * fragment's adapter unchanged.
     */
    override fun set(value: Any?) {
        (receiver as StoreHomeFragment).hotWordAdapter = value as StoreHotWordAdapter
    }

}
