package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.datasource.DirConfig
import java.util.concurrent.CopyOnWriteArrayList

/** Where one config stands: its type, version, stored path and loading state; observers hear each state change. */
class ConfigTrace(
    val dirConfig: DirConfig,
    val configId: String,
    var configType: Int = 0,
    var configVersion: Int = -1,
    var hardcode: Boolean = false,
    var preload: Boolean = false
) {
    @Volatile
    var state: Int = 0
        /**
         * Only changeState writes state, so every change is passed to the observers.
         */
        private set

    @Volatile
    var currStep: Int = 0

    var configPath: String = ""

    private val observers = CopyOnWriteArrayList<(Int) -> Unit>()

    /**
     * A preload is wanted only while the config is neither cached nor updated.
     */
    fun needPreload(): Boolean = preload && !state.isExist()

    fun changeState(newState: Int) {
        state = newState
        // The copy-on-write list lets an observer unregister itself while being called.
        observers.forEach { it(newState) }
    }

    fun registerObserver(observer: (Int) -> Unit) {
        if (!observers.contains(observer)) observers.add(observer)
        // A late observer hears a final state (exists or failed) at once; a state still in
        // progress reaches it only on the next change.
        if (state.isExist() || state.isFailed()) observer(state)
    }

    fun unregisterObserver(observer: (Int) -> Unit) {
        observers.remove(observer)
    }

    fun isException(state: Int): Boolean = state.isFailed() && currStep < 0

    fun errorInfo(detail: Boolean = false): String =
        "ConfigTrace($configId, type=$configType, version=$configVersion, state=$state" +
            (if (detail) ", step=$currStep, path=$configPath" else "") + ")"

    override fun toString(): String = errorInfo(true)
}
