package com.heytap.store.base.core.util.exposure

/** One exposure event: the statistics event and its properties, sent when the view it is attached to shows. */
class Exposure(val eventName: String, val properties: Any?)
