package com.heytap.store.platform.track

/** A statistics service the store reports its events to (registered with HTStoreFacade by type). */
interface IStatistics {
    fun <T> report(event: String, data: EventData<T>)
}
