package com.heytap.store.platform.track

/** One statistics event's properties, as the store's statistics proxies report them. */
class EventData<T> {
    var data: T? = null
}
