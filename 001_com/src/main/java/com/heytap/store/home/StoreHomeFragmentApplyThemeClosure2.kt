package com.heytap.store.home

import com.heytap.store.util.IProductLoadImgListener
import java.util.concurrent.atomic.AtomicReference

/** The theme's top bar picture did not load: the theme's top bar colour is used instead. */
internal class StoreHomeFragmentApplyThemeClosure2(private val failed: AtomicReference<Boolean?>) : IProductLoadImgListener {
    /**
     * Only failure is handled: the flag is set to true and never cleared here.
     */
    override fun onFailure() {
        failed.set(true)
    }
}
