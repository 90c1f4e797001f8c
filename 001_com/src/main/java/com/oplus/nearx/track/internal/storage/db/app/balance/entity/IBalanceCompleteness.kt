package com.oplus.nearx.track.internal.storage.db.app.balance.entity

/** A count of events made and uploaded in one time slot, to check that none got lost. */
interface IBalanceCompleteness {
    var _id: Long
    var eventTime: Long
    /**
     * Events made in the slot; an uploadNum below it means some were not uploaded.
     */
    var createNum: Long
    var uploadNum: Long
}
