/*
 * A single shared instance, created lazily through the holder object, hands out the image loader
 * and network manager and keeps statistics trackers keyed by integer type. A tracker must be
 * registered before either getTrackProxy overload can return it.
 */
package com.heytap.store.base.facade

import android.content.Context
import com.heytap.network.RetrofitManager
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.track.IStatistics

class HTStoreFacade private constructor() {

    private object HOLDER {
        val INSTANCE = HTStoreFacade()
    }

    private val statisticsMap = hashMapOf<Int, IStatistics>()

    fun getImageLoaderProxy(): ImageLoader {
        return ImageLoader
    }

    fun getNetworkProxy(): RetrofitManager {
        return RetrofitManager
    }

    /**
     * With several types registered, the tracker returned follows HashMap iteration order, not
     * registration order.
     */
    fun getTrackProxy(): IStatistics? {
        return if (statisticsMap.isNotEmpty()) {
            statisticsMap.values.first()
        } else {
            return null
        }
    }

    fun registerAllProxys(context: Context) {
        getImageLoaderProxy().init(context)
    }

    /**
     * Registering the same type again replaces the earlier tracker.
     */
    fun registerTrackProxy(type: Int, proxy: IStatistics) {
        statisticsMap[type] = proxy
    }

    fun getTrackProxy(type: Int): IStatistics? {
        return statisticsMap[type]
    }


    companion object {
        @JvmStatic
        fun getInstance(): HTStoreFacade = HOLDER.INSTANCE
    }

}
