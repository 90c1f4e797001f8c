package com.oplus.nearx.track.internal.storage.db.app.balance.entity

/** The balance of the realtime uploads in one time slot. */
data class BalanceRealtimeCompleteness(
    override var _id: Long = 0L,
    override var eventTime: Long = 0L,
    override var createNum: Long = 0L,
    override var uploadNum: Long = 0L
) : IBalanceCompleteness
