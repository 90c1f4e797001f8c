package com.heytap.common

/** The steps of a client's call that network event listeners (INetworkEvent) are told of. */
enum class Event {
    /**
     * Ordinals follow this order, so anything storing or comparing them depends on it.
     */
    CALL_START, DNS_START, DNS_END, CONNECT_START, CONNECT_END, CONNECTION_FAILED, CALL_END, CALL_FAILED
}
