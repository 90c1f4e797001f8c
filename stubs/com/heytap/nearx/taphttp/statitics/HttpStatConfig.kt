// Stand-in for com.heytap.nearx.taphttp.statitics.HttpStatConfig of the HeyTap TapHttp core (not in the
// source, served by no registry): whether a client reports its statistics, to which callback, at which sample ratio.
package com.heytap.nearx.taphttp.statitics

data class HttpStatConfig @JvmOverloads constructor(
    val enable: Boolean = false,
    val statisticCallback: StatisticCallback? = null,
    val sampleRatio: Int = 100
)
