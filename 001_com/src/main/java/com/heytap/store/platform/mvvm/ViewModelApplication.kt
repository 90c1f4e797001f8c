package com.heytap.store.platform.mvvm

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** An application that keeps view models for the whole process (application-scoped view models). */
open class ViewModelApplication : Application(), ViewModelStoreOwner {
    /**
     * Lives as long as the process; nothing here clears it.
     */
    override val viewModelStore: ViewModelStore = ViewModelStore()
}
