/*
 * Implements BalanceEventDao by forwarding each operation to a content provider through
 * ContentResolver.call on BalanceEventContract.AUTHORITY_URI. Each operation is named by a method
 * string, and its arguments travel in a Bundle that always carries this instance's appId. Writes
 * return nothing. Queries read a string list from the returned Bundle and parse each entry into
 * completeness records through BalanceUtils. Every call runs inside runCatching, so a provider or
 * parsing failure is logged; a failed write has no effect and a failed query returns null.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.ext.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.IBalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.interfaces.BalanceEventContract
import com.oplus.nearx.track.internal.utils.BalanceUtils
import com.oplus.nearx.track.internal.utils.logger

/**
 * @Description 余额流水数据库相关操作
 */
class BalanceEventDaoProviderImpl(private val appId: Long, private val context: Context) :
    BalanceEventDao {
    companion object {
        private const val TAG = "Track.BalanceEventDaoProviderImpl"
    }

    /**
     * Only appId is sent, so which records count as overdue is decided on the provider side.
     */
    override fun cleanOverdueBalance() {
        runCatching {
            context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI,
                "cleanOverdueBalance",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )
        }.onFailure {
            logger.e(TAG, "appId=[$appId] cleanOverdueBalance: error=$it")
        }
    }

    /**
     * The uploadType default comes from the BalanceEventDao declaration, because an override
     * cannot redeclare defaults. Callers who omit it still get UploadType.TIMING.value().
     */
    override fun insertBalanceCreateCount(
        eventTime: Long,
        createNum: Long,
        uploadType: Int
    ) {
        runCatching {
            context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI,
                "insertBalanceCreateCount",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("eventTime", eventTime)
                    // Create and upload counts both travel under the key "num"; only the method
                    // name tells the provider which kind of count it is.
                    putLong("num", createNum)
                    putInt("uploadType", uploadType)
                }
            )
        }.onFailure {
            logger.d(TAG, "appId=[$appId] insertBalanceCreateCount: error=$it")
        }
    }

    override fun insertBalanceUploadCount(
        eventTime: Long,
        uploadNum: Long,
        uploadType: Int
    ) {
        runCatching {
            context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI,
                "insertBalanceUploadCount",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("eventTime", eventTime)
                    putLong("num", uploadNum)
                    putInt("uploadType", uploadType)
                }
            )
        }.onFailure {
            logger.e(TAG, "appId=[$appId] insertBalanceUploadCount: error=$it")
        }
    }

    override fun queryBalanceCompleteness(): List<BalanceCompleteness>? {
        // The return statements inside this lambda leave the whole function, because runCatching
        // is inline. As a result, onFailure and the final return null run only when an exception
        // is thrown.
        runCatching {
            val bundle: Bundle? = context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI,
                "queryBalanceCompleteness",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )
            // A null Bundle skips this block and reaches return null.
            bundle?.let {
                // This key must match the one the provider writes its result under.
                val data = it.getStringArrayListSafely(
                    "queryBalanceCompletenessData"
                )
                return if (data.isNullOrEmpty()) { // 空判断，防止解析崩溃
                    null
                } else {
                    val completenessList = arrayListOf<BalanceCompleteness>()

                    // An entry that BalanceUtils.fromJson cannot parse yields null and is skipped.
                    // If every entry fails to parse, the result is an empty list rather than null.
                    data.forEach {
                        BalanceUtils.fromJson(it)?.let { completeness ->
                            completenessList.add(completeness)
                        }
                    }

                    completenessList
                }
            }
            return null
        }.onFailure {
            logger.e(TAG, "appId=[$appId] queryBalanceCompleteness: error=$it")
        }
        return null
    }

    /**
     * Follows the same flow as queryBalanceCompleteness, but parses each entry with
     * BalanceUtils.fromHashJson.
     */
    override fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>? {
        runCatching {
            val bundle: Bundle? = context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI,
                "queryBalanceHashCompleteness",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )
            bundle?.let {
                val data = it.getStringArrayListSafely(
                    "queryBalanceHashCompletenessData"
                )
                return if (data.isNullOrEmpty()) { // 空判断，防止解析崩溃
                    null
                } else {

                    val completenessList = arrayListOf<BalanceHashCompleteness>()

                    data.forEach {
                        BalanceUtils.fromHashJson(it)?.let { completeness ->
                            completenessList.add(completeness)
                        }
                    }

                    completenessList
                }
            }
            return null
        }.onFailure {
            logger.e(TAG, "appId=[$appId] queryBalanceHashCompleteness: error=$it")
        }
        return null
    }

    /**
     * Follows the same flow again. The provider method and result key use the shortened
     * "queryBalanceRCompleteness" form, and entries are parsed with fromRealTimeJson.
     */
    override fun queryBalanceRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? {
        runCatching {
            val bundle: Bundle? = context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI,
                "queryBalanceRCompleteness",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )
            bundle?.let {
                val data = it.getStringArrayListSafely(
                    "queryBalanceRCompletenessData"
                )
                return if (data.isNullOrEmpty()) { // 空判断，防止解析崩溃
                    null
                } else {
                    val completenessList = arrayListOf<BalanceRealtimeCompleteness>()

                    data.forEach {
                        BalanceUtils.fromRealTimeJson(it)?.let { completeness ->
                            completenessList.add(completeness)
                        }
                    }

                    completenessList
                }
            }
            return null
        }.onFailure {
            logger.e(TAG, "appId=[$appId] queryBalanceRCompleteness: error=$it")
        }
        return null
    }

    override fun removeBalance(balanceList: List<IBalanceCompleteness>?) {
        // Null or empty input returns before any provider call is made.
        if (balanceList.isNullOrEmpty()) return

        runCatching {
            val list = ArrayList<String>()

            // Each record is sent as its BalanceUtils.toJson text under "balanceList". If
            // serializing any one record throws, nothing is sent and the error is logged.
            balanceList.forEach {
                list.add(BalanceUtils.toJson(it).toString())
            }

            context.contentResolver.call(
                BalanceEventContract.AUTHORITY_URI,
                "removeBalance",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("balanceList", list)
                }
            )
        }.onFailure {
            logger.e(TAG, "appId=[$appId] removeBalance: error=$it")
        }
    }
}
