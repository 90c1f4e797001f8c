package com.heytap.store.base.core.util.calendar.bean

/** A calendar reminder a store page asks for (its JSON): times, title, text, alarm and repeat rule. */
data class CalendarBean(
    var startTime: String = "",
    var endTime: String = "",
    var title: String = "",
    var description: String = "",
    var timeZone: String = "",
    var mutators: String = "",
    var method: String = "",
    var hasAlarm: String = "",
    var allDay: String = "",
    var rrule: String = ""
)
