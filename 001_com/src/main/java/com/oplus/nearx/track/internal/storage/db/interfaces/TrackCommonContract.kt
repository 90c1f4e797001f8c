/*
 * Defines the method names, Bundle keys and authority URI used by TrackCommonDaoProviderImpl to
 * reach the common-data content provider.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * For TrackCommon component
 */
class TrackCommonContract {

    class AppConfig {
        companion object {
            const val METHOD_QUERY = "queryAppConfig"
            /**
             * The request key and the result key share the string "appConfig", so the same Bundle
             * key holds the config in both directions.
             */
            const val EXTRA_PARAM_KEY_APP_CONFIG = "appConfig"
            const val RESULT_PARAM_KEY_APP_CONFIG = "appConfig"
            const val METHOD_SAVE = "saveAppConfig"
            const val EXTRA_PARAM_KEY_APP_ID = "appId"
            const val METHOD_SAVE_CUSTOM_HEAD = "saveCustomHead"
        }
    }

    class AppIds {
        companion object {
            const val METHOD_QUERY = "queryAppIds"
            const val EXTRA_PARAM_KEY_APP_IDS = "appIds"
            const val RESULT_PARAM_KEY_APP_IDS_ARRAY = "appIdsArray"
            const val METHOD_SAVE = "saveAppIds"
        }
    }

    companion object {
        /**
         * This is read from GlobalConfigHelper.context on first access to the companion, so that
         * context must be ready by then. Each host package gets its own authority.
         */
        private val PACKAGE_NAME = GlobalConfigHelper.context.packageName
        private val AUTHORITY = "$PACKAGE_NAME.Track.TrackCommonProvider"
        val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")
    }
}
