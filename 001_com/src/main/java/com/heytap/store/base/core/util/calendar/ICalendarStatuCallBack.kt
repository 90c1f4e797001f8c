package com.heytap.store.base.core.util.calendar

/** The answer of a calendar reminder look-up: the event's id, or why there is none. */
interface ICalendarStatuCallBack {
    /**
     * code says why there is no event; message may be null.
     */
    fun onFail(code: Int, message: String?)
    /**
     * The id may be null as well.
     */
    fun onSuccess(id: String?)
}
