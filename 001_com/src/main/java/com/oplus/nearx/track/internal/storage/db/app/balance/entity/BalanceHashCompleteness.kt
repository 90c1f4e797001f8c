package com.oplus.nearx.track.internal.storage.db.app.balance.entity

/** The balance of the hashed uploads in one time slot. */
data class BalanceHashCompleteness(
    override var _id: Long = 0L,
    override var eventTime: Long = 0L,
    override var createNum: Long = 0L,
    override var uploadNum: Long = 0L
) : IBalanceCompleteness
