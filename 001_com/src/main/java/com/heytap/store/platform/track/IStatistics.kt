package com.heytap.store.platform.track

/** A statistics channel of the store (the facade keeps one per type): reports an event with its data. */
interface IStatistics {

    /**
     * data may carry a payload that was never set.
     */
    fun <T> report(event: String, data: EventData<T>)
}
