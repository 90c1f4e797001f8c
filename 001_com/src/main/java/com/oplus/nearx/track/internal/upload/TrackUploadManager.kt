/*
 * Decides how and where the tracking events of one appId are uploaded. Some public entry points
 * build a TrackUploadTask for one mix of upload type (realtime, timing, hash), data type and
 * network class, and call its run() directly. Others post messages to the two workers. The path
 * depends on the CTA flag, on network state and on whether upload is enabled in the current
 * process. When it is not enabled, requests are forwarded through ContentResolver.call to
 * TrackEventContract.AUTHORITY_URI. The workers hold this manager as a back-reference.
 */
package com.oplus.nearx.track.internal.upload

import android.content.ContentResolver
import android.os.Bundle

import androidx.annotation.VisibleForTesting

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackEventContract
import com.oplus.nearx.track.internal.upload.worker.RealtimeWorker
import com.oplus.nearx.track.internal.upload.worker.Worker
import com.oplus.nearx.track.internal.utils.NetworkUtil
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.logger

/**
 * Handles upload scheduling for one appId. trackEventDao and remoteConfigManager go into every
 * TrackUploadTask built here, and the config also supplies the count and time thresholds used by
 * flushChecked.
 */
class TrackUploadManager(
        private val appId: Long,
        private val trackEventDao: TrackEventDao,
        private val remoteConfigManager: IRemoteConfig
) : ITrackUpload {
    /**
     * Both workers receive this manager. worker takes the timing, hash and flush-all messages, and
     * realTimeWorker takes the realtime ones.
     */
    internal val worker: Worker = Worker(appId, this)
    internal val realTimeWorker: RealtimeWorker = RealtimeWorker(appId, this)
    /**
     * Captured once at construction and used only for the ContentResolver calls; the Wi-Fi checks
     * read GlobalConfigHelper.context afresh each time.
     */
    private val context = GlobalConfigHelper.context

    override fun flush(uploadType: Int, dataType: Int) {
        logger.d(
                TAG, "appId=[$appId]" +
                " dataType=[$dataType] flush" +
                " isMainProcess=${ProcessUtil.isMainProcess()}" +
                ", enableUploadProcess =${GlobalConfigHelper.enableTrackInCurrentProcess}" +
                ", uploadType=${uploadType}"
        )
        // Order matters: when CTA is closed or no network is up, nothing happens at all, not even
        // the remote forward that enableTrackInCurrentProcess triggers.
        if (!isCanUpload()) return
        // In a process without upload rights, this forwards a plain flush for the appId and
        // returns, so uploadType and dataType are dropped on that path.
        if (!enableTrackInCurrentProcess()) return
        when (uploadType) {
            UploadType.REALTIME.value() -> {
                flushRealTimeEvent(dataType)
            }
            UploadType.HASH.value() -> {
                // Hot realtime data is queued to the realtime worker first, and then the hash
                // tasks are run directly here through run().
                realTimeWorker.sendFlushMessage(dataType)
                flushHashAllNetEvent(dataType)
                // Wi-Fi-only events are uploaded only when the current network is Wi-Fi, while
                // all-net events go out on any connection.
                if (NetworkUtil.isWifiNetwork(GlobalConfigHelper.context)) {
                    flushHashWifiEvent(dataType)
                }
            }
            UploadType.TIMING.value() -> {
                realTimeWorker.sendFlushMessage(dataType)
                flushTimingAllNetEvent(dataType)
                if (NetworkUtil.isWifiNetwork(GlobalConfigHelper.context)) {
                    flushTimingWifiEvent(dataType)
                }
            }
            else -> {
                // An unknown upload type is only logged here, whereas flushChecked treats the same
                // value as timing.
                logger.w(TAG, "uploadType=[$uploadType] is error")
            }
        }
    }

    override fun flushAll() {
        logger.d(
                TAG, "appId=[$appId]" +
                " flushAll" +
                " isMainProcess=${ProcessUtil.isMainProcess()}" +
                ", enableUploadProcess =${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        if (!isCanUpload()) return
        if (!enableTrackInCurrentProcess()) return
        // Each data type gets realtime, timing and hash passes, with business events handled
        // before technical ones.
        flushAll(DataType.BIZ.value())
        flushAll(DataType.TECH.value())
    }

    override fun flushCache() {
        logger.d(
                TAG, "appId=[$appId]" +
                " flushCache" +
                " isMainProcess=${ProcessUtil.isMainProcess()}" +
                ", enableUploadProcess =${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        if (!isCanUpload()) return
        if (!enableTrackInCurrentProcess()) return
        // Only realtime (hot) events of both data types are run directly; timing and hash events
        // are left alone.
        flushRealTimeEvent(DataType.BIZ.value())
        flushRealTimeEvent(DataType.TECH.value())
    }

    override fun flushChecked(count: Int, uploadType: Int, dataType: Int) {
        logger.d(
                TAG, "appId=[$appId] flushChecked" +
                " count=$count" +
                ", uploadType=${uploadType}" +
                ", dataType=${dataType}" +
                ", enableUploadProcess=${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        // There is no CTA or network gate here. The method only schedules worker messages, or
        // forwards all of its arguments through flushCheckRemote.
        if (GlobalConfigHelper.enableTrackInCurrentProcess) {
            when (uploadType) {
                UploadType.REALTIME.value() -> {
                    realTimeWorker.sendFlushMessage(dataType)
                }
                UploadType.HASH.value() -> {
                    // The count threshold decides between an immediate and a delayed flush. For
                    // example, with hashUploadIntervalCount 50, a count of 60 flushes at once,
                    // while a count of 10 posts a flush delayed by hashUploadIntervalTime.
                    if (count >= remoteConfigManager.hashUploadIntervalCount) {
                        worker.sendHashFlushMessage(dataType)
                    } else {
                        worker.sendHashDelayFlushMessage(remoteConfigManager.hashUploadIntervalTime, dataType)
                    }
                }
                else -> {
                    if (count >= remoteConfigManager.uploadIntervalCount) {
                        worker.sendTimingFlushMessage(dataType)
                    } else {
                        worker.sendTimingDelayFlushMessage(remoteConfigManager.uploadIntervalTime, dataType)
                    }
                }
            }
        } else {
            flushCheckRemote(appId, count, uploadType, dataType)
        }
    }

    override fun uploadWithTrackBean(trackBean: TrackBean) {
        logger.d(
                TAG, "appId=[$appId]" +
                " trackBean=[$trackBean]" +
                " uploadWithTrackBean" +
                " isMainProcess=${ProcessUtil.isMainProcess()}" +
                ", enableUploadProcess =${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        // This path has no process check: the bean is uploaded in whatever process calls this, as
        // long as CTA is open and a network is up.
        if (!isCanUpload()) return
        val dataType = trackBean.data_type
        // An unrecognised data_type gives empty host and backup host strings, which are still
        // passed to the task.
        val hosts = TrackUploadHelper.getUploadHost(dataType, remoteConfigManager)
        val backupHost = TrackUploadHelper.getBackupHost(dataType)
        // Called directly, not posted to a worker.
        TrackUploadWithTrackBeanTask(appId, hosts, backupHost, trackBean, remoteConfigManager).run()
    }

    override fun flushWithTrackBean(trackBean: TrackBean) {
        // There is no CTA or network gate. Routing follows the bean's upload_type: REALTIME goes
        // to realTimeWorker, and every other value goes to worker.
        if (GlobalConfigHelper.enableTrackInCurrentProcess) {
            if (trackBean.upload_type == UploadType.REALTIME.value()) {
                realTimeWorker.sendFlushWithTrackBeanMessage(trackBean)
            } else {
                worker.sendFlushWithTrackBeanMessage(trackBean)
            }
        } else {
            flushWithTrackBeanRemote(appId, trackBean)
        }
    }

    override fun notifyFlushUpload() {
        // Posts to worker without any CTA, network or process check.
        worker.sendFlushAllMessage()
    }

    /**
     * Unlike flush with a single uploadType, this runs both the timing and the hash tasks for one
     * data type, first for all networks and then for Wi-Fi.
     */
    private fun flushAll(dataType: Int) {
        //1. 执行热数据缓存事件上传任务
        realTimeWorker.sendFlushMessage(dataType)
        //2.执行所有网络下的事件上传任务
        flushTimingAllNetEvent(dataType)
        flushHashAllNetEvent(dataType)
        //3.在Wi-Fi情况下，执行一次Wi-Fi事件的上传任务
        if (NetworkUtil.isWifiNetwork(GlobalConfigHelper.context)) {
            flushTimingWifiEvent(dataType)
            flushHashWifiEvent(dataType)
        }
    }

    /**
     * Realtime events are always queried with NET_TYPE_ALL_NET; there is no Wi-Fi-only realtime
     * pass.
     */
    private fun flushRealTimeEvent(dataType: Int) {
        TrackUploadTask(
                appId, UploadType.REALTIME.value(), dataType
                , EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager
        )
                .run()
    }

    private fun flushTimingWifiEvent(dataType: Int) {
        TrackUploadTask(
                appId, UploadType.TIMING.value(), dataType,
                EventNetType.NET_TYPE_WIFI, trackEventDao, remoteConfigManager
        )
                .run()
    }

    private fun flushTimingAllNetEvent(dataType: Int) {
        TrackUploadTask(
                appId, UploadType.TIMING.value(), dataType,
                EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager
        )
                .run()
    }

    private fun flushHashWifiEvent(dataType: Int) {
        TrackUploadTask(
                appId, UploadType.HASH.value(), dataType,
                EventNetType.NET_TYPE_WIFI, trackEventDao, remoteConfigManager
        )
                .run()
    }

    private fun flushHashAllNetEvent(dataType: Int) {
        TrackUploadTask(
                appId, UploadType.HASH.value(), dataType,
                EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager
        ).run()
    }

    /**
     * The bean is turned into a JSON string with toJsonWhenRemote so it can travel in a Bundle.
     * The receiving side has to read the method name flushWithTrackBean and the keys appId and
     * trackBean.
     */
    private fun flushWithTrackBeanRemote(appId: Long, trackBean: TrackBean) {
        logger.d(TAG, "appId=[$appId]" +
                " flushWithTrackBeanRemote" +
                " trackBean=$trackBean" +
                " enableUploadProcess=${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        try {
            val contentResolver = context.contentResolver
            contentResolver.call(TrackEventContract.AUTHORITY_URI,
                    "flushWithTrackBean",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                        putString("trackBean", TrackBean.toJsonWhenRemote(trackBean).toString())
                    })

        } catch (e: Throwable) {
            // Any Throwable from the call, such as an unknown provider authority, is caught and
            // logged at error level, so the caller never sees a failure.
            logger.e(TAG, "appId=[$appId] trackBean=[$trackBean] flushWithTrackBeanRemote: error=$e")
        }
    }

    /**
     * 远程进程通知上传所有事件
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun flushRemote(appId: Long) {
        // Sends the method flush with only appId, so no upload type or data type reaches the
        // receiver. Failures are logged at debug level and swallowed.
        logger.d(TAG, "appId=[$appId] flushRemote")
        try {
            val contentResolver: ContentResolver = context.contentResolver
            contentResolver.call(
                    TrackEventContract.AUTHORITY_URI,
                    "flush",
                    null,
                    Bundle().apply { putLong("appId", appId) })
        } catch (e: Throwable) {
            logger.d(TAG, "appId=[$appId] flushRemote: error=$e")
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun flushCheckRemote(appId: Long, num: Int, uploadType: Int, dataType: Int) {
        logger.d(TAG, "appId=[$appId]" +
                " flushCheckRemote" +
                " count=$num" +
                ", uploadType=$uploadType" +
                ", dataType=$dataType" +
                " enableUploadProcess=${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        try {
            val contentResolver: ContentResolver = context.contentResolver
            // Uses the method flushCheck, and the count travels under the key num, not count, next
            // to uploadType and dataType.
            contentResolver.call(
                    TrackEventContract.AUTHORITY_URI,
                    "flushCheck",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                        putInt("num", num)
                        putInt("uploadType", uploadType)
                        putInt("dataType", dataType)
                    })
        } catch (e: Throwable) {
            logger.d(TAG, "appId=[$appId] dataType=[$dataType] flushCheckRemote: error=$e")
        }
    }

    private fun isCanUpload(): Boolean {
        // The upload needs both the CTA flag and a live connection; if either is false, nothing is
        // uploaded.
        val enableUpload: Boolean = GlobalConfigHelper.isCtaOpen && NetworkUtil.isNetworkConnected(GlobalConfigHelper.context)
        if (!enableUpload) {
            logger.d("UploadTaskStart", "appId=[$appId], flush isCanUpload:$enableUpload")
        }
        return enableUpload
    }

    private fun enableTrackInCurrentProcess(): Boolean {
        //不支持在当前进程中上传，则由主进程上传
        return if (!GlobalConfigHelper.enableTrackInCurrentProcess) {
            logger.d(
                    TAG,
                    "appId=[$appId] not allow upload in this process, it will be execute in main process"
            )
            // Returning false after this tells every caller to stop, because the work has already
            // been handed off through flushRemote.
            flushRemote(appId)
            false
        } else {
            true
        }
    }

    companion object {
        private const val TAG = "TrackUploadManager"
    }
}
