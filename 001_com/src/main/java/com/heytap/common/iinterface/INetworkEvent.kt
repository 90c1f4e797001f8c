package com.heytap.common.iinterface

import com.heytap.common.Event

/** Told of the steps of a client's calls (registered with HeyCenter.registerEvent); obj carries the step's details. */
interface INetworkEvent {
    /**
     * obj is nullable, and its count and types depend on the event.
     */
    fun onEvent(event: Event, call: ICall, vararg obj: Any?)
}
