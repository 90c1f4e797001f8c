/*
 * Derives an Activity's screen name and properties: a TrackScreen supplies its own, and any other
 * Activity falls back to its class name and null.
 */
package com.oplus.nearx.track.internal.ext

import android.app.Activity
import com.oplus.nearx.visulization_assist.TrackScreen
import com.oplus.nearx.visulization_assist.TrackSerializable

fun Activity.name(): String {
  return if (this is TrackScreen) {
    this.screenName
  } else {
    this::class.java.name
  }
}

fun Activity.screenProperties(): TrackSerializable? {
  return if (this is TrackScreen) {
    this.screenProperties
  } else {
    null
  }
}
