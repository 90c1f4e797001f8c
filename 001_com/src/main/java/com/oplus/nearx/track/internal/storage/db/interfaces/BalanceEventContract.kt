/*
 * Collects the method names and Bundle keys that the caller and the balance content provider must
 * agree on for ContentResolver.call. It also builds the provider's authority URI from the host
 * app's package name.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * For Balance component
 */
class BalanceEventContract {

    /**
     * Method names go in the method argument of the call. EXTRA_ keys name entries in the request
     * Bundle, and RESULT_ keys name entries in the reply, so changing a value breaks both sides.
     */
    class Balance {
        companion object {
            const val METHOD_INSERT_BALANCE_CREATE_NUM = "insertBalanceCreateCount"
            const val EXTRA_PARAM_KEY_BALANCE_NUM = "num"
            const val EXTRA_PARAM_KEY_UPLOAD_TYPE = "uploadType"
            const val EXTRA_PARAM_KEY_EVENT_TIME = "eventTime"

            const val METHOD_INSERT_BALANCE_UPLOAD_NUM = "insertBalanceUploadCount"

            const val METHOD_QUERY_BALANCE_COMPLETENESS = "queryBalanceCompleteness"
            const val EXTRA_PARAM_KEY_BALANCE_LIST = "balanceList"
            const val EXTRA_PARAM_KEY_IS_REALTIME = "isRealtime"
            const val RESULT_PARAM_KEY_QUERY_BALANCE_COMPLETENESS =
                "queryBalanceCompletenessData"

            const val METHOD_QUERY_BALANCE_HASH_COMPLETENESS =
                "queryBalanceHashCompleteness"
            const val RESULT_PARAM_KEY_QUERY_BALANCE_HASH_COMPLETENESS =
                "queryBalanceHashCompletenessData"

            const val METHOD_QUERY_BALANCE_REALTIME_COMPLETENESS =
                "queryBalanceRCompleteness"
            const val RESULT_PARAM_KEY_QUERY_BALANCE_REALTIME_COMPLETENESS =
                "queryBalanceRCompletenessData"

            const val METHOD_REMOVE_BALANCE = "removeBalance"

            const val METHOD_CLEAN_OVERDUE_BALANCE = "cleanOverdueBalance"
        }
    }

    companion object {
        /**
         * This app id key travels with every balance request, beside the method-specific extras.
         */
        const val EXTRA_COMMON_PARAM_KEY_APP_ID = "appId"

        private val PACKAGE_NAME = GlobalConfigHelper.context.packageName
        private val AUTHORITY = "$PACKAGE_NAME.Track.BalanceEventProvider"
        val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")
    }
}
