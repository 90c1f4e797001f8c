/*
 * Lets hotWordManager, the BannerLayoutManager held by a StoreHomeFragment, be read and replaced
 * through a KMutableProperty0 bound to the fragment passed in.
 */
package com.heytap.store.home

import com.heytap.widget.recycler.BannerLayoutManager
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class StoreHomeFragmentUpdateHotWordRvClosure2(fragment: StoreHomeFragment) :
    MutablePropertyReference0(fragment){

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(StoreHomeFragment::class.java)
    }

    override val name: String get() {
        return "hotWordManager"
    }

    override fun getSignature(): String {
        return "getHotWordManager()Lcom/heytap/widget/recycler/BannerLayoutManager;"
    }

    override fun get(): Any? {
        return (receiver as StoreHomeFragment).hotWordManager
    }

    /**
     * Casting to non-null BannerLayoutManager means null or any other layout manager type throws
     * rather than being assigned.
     */
    override fun set(value: Any?) {
        (receiver as StoreHomeFragment).hotWordManager = value as BannerLayoutManager
    }

}
