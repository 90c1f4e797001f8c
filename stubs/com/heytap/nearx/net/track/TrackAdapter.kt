// Stand-in for com.heytap.nearx.net.track.TrackAdapter of the HeyTap TapHttp core (not in the source, served by
// no registry): collects key/values and reports them as one statistics event; here it keeps and drops them.
package com.heytap.nearx.net.track

interface TrackAdapter {
    fun clearData(): Boolean
    fun add(key: String, value: String)
    fun track(appCode: Int, categoryId: String, eventId: String)
}
