/*
 * Gives reflection-style access to the storeAdapter of one StoreHomeFragment, reading and writing
 * it through the receiver supplied to the constructor.
 */
package com.heytap.store.home

import com.heytap.store.common.adapter.StoreAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class StoreHomeFragmentShowProductListClosure(fragment: StoreHomeFragment) :
    MutablePropertyReference0(fragment){

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(StoreHomeFragment::class.java)
    }

    /**
     * Property name reported to reflection; it is a literal and does not follow a rename.
     */
    override val name: String get() {
        return "storeAdapter"
    }

    override fun getSignature(): String {
        return "getStoreAdapter()Lcom/heytap/store/common/adapter/StoreAdapter;"
    }

    override fun get(): Any? {
        return (receiver as StoreHomeFragment).storeAdapter
    }

    /**
     * Any value that is not a StoreAdapter, null included, makes the cast throw before the
     * fragment is touched.
     */
    override fun set(value: Any?) {
        (receiver as StoreHomeFragment).storeAdapter = value as StoreAdapter
    }

}
