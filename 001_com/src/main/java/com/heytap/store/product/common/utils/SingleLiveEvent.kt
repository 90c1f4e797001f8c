package com.heytap.store.product.common.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/** A LiveData for one-off events (open a dialog, show a toast): each value reaches an observer once. */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Whichever observer first clears the pending flag gets the value. With several observers,
        // the rest skip it.
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) observer.onChanged(t)
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // Set before super.setValue, which delivers at once to active observers.
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        // An event with no payload: observers receive null.
        value = null
    }
}
