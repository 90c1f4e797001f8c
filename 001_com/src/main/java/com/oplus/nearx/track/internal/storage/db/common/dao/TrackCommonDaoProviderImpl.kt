/*
 * Implements TrackCommonDao by forwarding each query and save to a content provider through
 * ContentResolver.call, using the authority, method names and Bundle keys from
 * TrackCommonContract. Configs and app id lists travel as JSON strings inside the request Bundle,
 * and results are read back from the returned Bundle. Each call is wrapped in runCatching, so any
 * exception is logged and becomes null for queries or is dropped for saves.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.ext.getStringSafely
import com.oplus.nearx.track.internal.ext.getLongArraySafely
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackCommonContract
import com.oplus.nearx.track.internal.utils.logger

class TrackCommonDaoProviderImpl(private val context: Context) : TrackCommonDao {

    /**
     * Callers cannot tell a failed call from a missing record, because both return null. A null
     * Bundle from the provider also ends the safe-call chain as null.
     */
    override fun queryAppConfig(appId: Long): AppConfig? {
        return runCatching {
            val bundle = context.contentResolver.call(TrackCommonContract.AUTHORITY_URI,
                TrackCommonContract.AppConfig.METHOD_QUERY, null, Bundle().apply {
                    putLong(TrackCommonContract.AppConfig.EXTRA_PARAM_KEY_APP_ID, appId)
                })
            bundle?.getStringSafely(TrackCommonContract.AppConfig.RESULT_PARAM_KEY_APP_CONFIG)?.let {
                AppConfig.fromJson(it)
            }
        }.getOrElse {
            logger.d(TAG, "queryAppConfig: error=$it")
            null
        }
    }

    /**
     * The provider's long array is boxed into Array<Long> to match the interface. A null Bundle or
     * an absent key gives null, not an empty array.
     */
    override fun queryAppIds(): Array<Long>? {
        return runCatching {
            val bundle = context.contentResolver.call(TrackCommonContract.AUTHORITY_URI,
                TrackCommonContract.AppIds.METHOD_QUERY, null, null)
            bundle?.getLongArraySafely(TrackCommonContract.AppIds.RESULT_PARAM_KEY_APP_IDS_ARRAY)?.toTypedArray()
        }.getOrElse {
            logger.d(TAG, "queryAppIds: error=$it")
            null
        }
    }

    /**
     * The result Bundle of the call is ignored, so a save reports nothing back, even on success.
     */
    override fun saveAppConfig(appConfig: AppConfig) {
        runCatching {
            context.contentResolver.call(TrackCommonContract.AUTHORITY_URI,
                TrackCommonContract.AppConfig.METHOD_SAVE, null, Bundle().apply {
                    putString(TrackCommonContract.AppConfig.EXTRA_PARAM_KEY_APP_CONFIG, AppConfig.toJson(appConfig).toString())
                })
        }.onFailure {
            logger.d(TAG, "saveAppConfig: error=$it")
        }
    }

    override fun saveAppIds(appIds: AppIds) {
        runCatching {
            context.contentResolver.call(TrackCommonContract.AUTHORITY_URI,
                TrackCommonContract.AppIds.METHOD_SAVE, null, Bundle().apply {
                    putString(TrackCommonContract.AppIds.EXTRA_PARAM_KEY_APP_IDS, AppIds.toJson(appIds).toString())
                })
        }.onFailure {
            logger.d(TAG, "saveAppIds: error=$it")
        }
    }

    /**
     * Sends the same JSON payload under the same key as saveAppConfig. Only the method name tells
     * the provider that this is custom-head data.
     */
    override fun saveCustomHead(appConfig: AppConfig) {
        runCatching {
            context.contentResolver.call(TrackCommonContract.AUTHORITY_URI,
                TrackCommonContract.AppConfig.METHOD_SAVE_CUSTOM_HEAD, null, Bundle().apply {
                    putString(TrackCommonContract.AppConfig.EXTRA_PARAM_KEY_APP_CONFIG, AppConfig.toJson(appConfig).toString())
                })
        }.onFailure {
            logger.d(TAG, "saveCustomHead: error=$it")
        }
    }
    /**
     * TAG labels the debug log lines written when a call fails.
     */
    companion object {
        private const val TAG = "TrackCommonDaoRemoteProxy"
    }
}
