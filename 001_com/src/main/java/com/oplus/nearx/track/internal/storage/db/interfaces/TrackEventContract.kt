/*
 * Lists the method names, request and result Bundle keys, and authority URI for
 * ContentResolver.call requests to the track event content provider. Event operations and
 * track-bean flushing are grouped separately.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * For Track component
 */
class TrackEventContract {

    class TrackEvent {
        companion object {
            const val METHOD_INSERT_EVENT = "insertEvent"
            /**
             * The string "num" is also used by the balance contract. Keys only need to be unique
             * within a single request Bundle.
             */
            const val EXTRA_PARAM_KEY_UPLOAD_NUM = "num"
            const val EXTRA_PARAM_KEY_UPLOAD_TYPE = "uploadType"
            const val EXTRA_PARAM_KEY_DATA_TYPE = "dataType"
            const val EXTRA_PARAM_KEY_IS_REALTIME = "isRealTime"

            const val METHOD_FLUSH_CHECK = "flushCheck"
            const val EXTRA_PARAM_KEY_EVENT_NET_TYPE = "eventNetType"
            const val EXTRA_PARAM_KEY_EVENT_CACHE_STATUS = "eventCacheStatus"
            const val EXTRA_PARAM_KEY_LIMIT = "limit"
            const val EXTRA_PARAM_KEY_START_INDEX = "startIndex"

            const val METHOD_FLUSH = "flush"

            const val METHOD_QUERY_EVENT = "queryEvent"
            const val EXTRA_PARAM_KEY_EVENT_LIST = "eventList"
            const val EXTRA_PARAM_KEY_ID_LIST = "idList"
            /**
             * "_id" is the key for a single event id, while EXTRA_PARAM_KEY_ID_LIST carries
             * several ids.
             */
            const val EXTRA_PARAM_KEY_ID = "_id"
            const val RESULT_PARAM_KEY_QUERY_DATA = "queryData"

            const val METHOD_UPDATE_EVENT_CACHE_STATUS = "updateEventCacheStatus"
            const val METHOD_QUERY_EVENT_COUNT = "queryEventCount"
            /**
             * This names the count entry that the event-count query method returns in its result
             * Bundle.
             */
            const val RESULT_PARAM_KEY_RESULT_COUNT = "count"

            const val METHOD_REMOVE_EVENT = "removeEvent"
        }
    }

    class TrackBean {
        companion object {
            /**
             * This flush takes the bean under EXTRA_PARAM_KEY_TRACK_BEAN, apart from the event
             * keys above.
             */
            const val METHOD_FLUSH_WITH_TRACK_BEAN = "flushWithTrackBean"
            const val EXTRA_PARAM_KEY_TRACK_BEAN = "trackBean"
        }
    }

    companion object {
        /**
         * This matches the app id key string in BalanceEventContract.
         */
        const val EXTRA_COMMON_PARAM_KEY_APP_ID = "appId"

        private val PACKAGE_NAME = GlobalConfigHelper.context.packageName
        private val AUTHORITY = "$PACKAGE_NAME.Track.TrackEventProvider"
        val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")
    }
}
