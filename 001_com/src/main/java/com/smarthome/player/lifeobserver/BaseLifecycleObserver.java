package com.smarthome.player.lifeobserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Follows the host page's lifecycle (added to it as an observer): keeps the last event, repeats it on its own
 * lifecycle (so data observed with this owner stops with the page), hands it to doSomeThingWithLife and
 * destroys itself with the page, dropping the work it started (mCompositeDisposable).
 */
public abstract class BaseLifecycleObserver implements ILifecycleObserver, LifecycleEventObserver, LifecycleOwner {
    protected final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    protected Lifecycle.Event mLiveEvent;
    protected final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        mLiveEvent = event;
        // The own registry repeats the host's events, so LiveData observed with this owner stop at
        // ON_DESTROY.
        mLifecycleRegistry.handleLifecycleEvent(event);
        doSomeThingWithLife(event);
        // After ON_DESTROY the host stops calling, and the started work is cleared.
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            onDestroy();
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Owners see whatever getLifecycleBase() returns. The mirroring reaches observers only if
        // a subclass returns mLifecycleRegistry.
        return getLifecycleBase();
    }

    @Override
    public void onDestroy() {
        // clear() disposes the work but leaves the composite usable for new work.
        mCompositeDisposable.clear();
    }
}
