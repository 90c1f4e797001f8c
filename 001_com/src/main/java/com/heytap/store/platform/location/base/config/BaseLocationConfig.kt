package com.heytap.store.platform.location.base.config

/** How to locate: accuracy, interval and time-out in ms, whether GPS may be used, once or continuously. */
open class BaseLocationConfig {
    enum class LocationType {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    var locationType: LocationType = LocationType.Hight_Accuracy
    /**
     * Interval and time-out are in ms, both 0 unless set; onceLocation defaults to a single fix.
     */
    var scanSpan: Int = 0
    var timeOut: Int = 0
    var openGps: Boolean = false
    var onceLocation: Boolean = true
}
