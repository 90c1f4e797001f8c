package com.smarthome.player.lifeobserver;

import androidx.lifecycle.Lifecycle;

/**
 * A part of the player that follows the lifecycle of the page hosting it.
 */
public interface ILifecycleObserver {
    /**
     * Called for every event of the host page.
     */
    void doSomeThingWithLife(Lifecycle.Event event);

    /**
     * The lifecycle this part gives as its owner.
     */
    Lifecycle getLifecycleBase();

    void onDestroy();
}
