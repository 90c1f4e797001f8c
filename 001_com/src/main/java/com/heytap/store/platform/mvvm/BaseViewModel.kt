package com.heytap.store.platform.mvvm

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Base of the store's view models: keeps the requests it started and drops them when cleared. */
open class BaseViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        // clear() disposes the requests but leaves the container usable, unlike dispose().
        disposables.clear()
        super.onCleared()
    }
}
