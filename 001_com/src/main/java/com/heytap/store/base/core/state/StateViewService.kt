package com.heytap.store.base.core.state

import android.content.Context
import android.view.View

/** Makes the view a store page shows in one of its states (loading, empty, error, network error). */
interface StateViewService {
    /**
     * May return null; the helper then shows nothing and asks again next time.
     */
    fun createStateView(context: Context): View?
}
