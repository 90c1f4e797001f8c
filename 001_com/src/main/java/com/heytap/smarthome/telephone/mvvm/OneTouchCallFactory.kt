package com.heytap.smarthome.telephone.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the view models of the one-touch call screens (OneTouchCallViewModel).
 */
class OneTouchCallFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom means a request for OneTouchCallViewModel or any supertype of it gets
        // one; any other class throws.
        if (modelClass.isAssignableFrom(OneTouchCallViewModel::class.java)) {
            return OneTouchCallViewModel() as T
        }
        throw IllegalArgumentException("unknown view model " + modelClass.name)
    }
}
