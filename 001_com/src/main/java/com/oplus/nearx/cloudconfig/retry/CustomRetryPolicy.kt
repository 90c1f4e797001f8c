/*
 * Retries a failed configuration update check after a delay, and records a statistics event once
 * the retry budget is used up. onCheckUpdateFailed ignores a repeated tag and passes new ones to
 * retryCheckUpdate. That method either schedules the retry task on the single-thread scheduler or,
 * when calculationNum has reached zero, resets the count and reports the failure. attach must run
 * first, because the context, controller and statistics map are null until then.
 */
package com.oplus.nearx.cloudconfig.retry

import android.content.Context

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.device.DeviceInfo
import com.oplus.nearx.cloudconfig.util.isConnectNet

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class CustomRetryPolicy(retryNum: Int = 3, retryTime: Long = 30) : IRetryPolicy {

    private var mContext: Context? = null
    private var mConfigCtrl: CloudConfigCtrl? = null
    /**
     * Connectivity as seen by the last run of the task; it also selects the step code and the
     * message of the failure event.
     */
    private var mNetState: Boolean = false
    private var retryNum = 3
    private var retryTime = 30L
    private var mScheduledFuture: ScheduledFuture<*>? = null
    private var currTime = ""
    private val netDownStateErrorMsg = "网络处于关闭状态....重试失败"
    private val netConnectStateErrorMsg = "网络处于连接状态....重试失败"
    /**
     * Retries left before the next failure is reported instead of retried; it counts down from
     * retryNum and is refilled after a report or a success.
     */
    private var calculationNum = 3
    private var mScheduleService: ScheduledExecutorService? =
        Executors.newScheduledThreadPool(1)
    private var mStatisticsData: MutableMap<String, String>? = null

    init {

        // Zero or negative arguments fall back to the defaults, so CustomRetryPolicy(0, -5)
        // behaves like CustomRetryPolicy(3, 30).
        this.retryNum = if (retryNum <= 0) 3 else retryNum

        this.retryTime = if (retryTime <= 0) 30L else retryTime

        this.calculationNum = this.retryNum

    }

    private fun retry(): ScheduledFuture<*>? {
        return mScheduleService?.scheduleAtFixedRate(
            {
                //判断是否重置重试次数
                if (CloudConfigCtrl.isNetWorkListenerFirst.get()) {
                    onRetrySuccess()
                    return@scheduleAtFixedRate
                }

                if (mScheduleService?.isShutdown == true) {
                    return@scheduleAtFixedRate
                }

                // A missing context counts as no network, which still leads to a retry below.
                mNetState = mContext?.isConnectNet() ?: false

                if (Thread.currentThread().isInterrupted) {
                    mConfigCtrl?.logger?.d("CustomPolicyTAG", "custom retry policy exception")
                    return@scheduleAtFixedRate
                }

                when {
                    // With no network, the check is retried whatever the remaining count.
                    !mNetState -> {
                        retryExecute()
                    }
                    mNetState && calculationNum > 0 -> {

                        retryExecute()

                    }
                    else -> {

                        calculationNum = retryNum

                    }
                }


            },
            retryTime,
            retryTime,
            TimeUnit.SECONDS
        )
    }

    private fun retryExecute() {
        mConfigCtrl?.logger?.d("CustomPolicyTAG", "custom retry policy netState:$mNetState start")

        mConfigCtrl?.checkUpdate(true)

        // Cancelling right after the decrement stops the fixed-rate schedule, so each scheduled
        // task normally runs checkUpdate only once.
        calculationNum--

        cancelFuture()
    }


    override fun attach(
        cloudConfigCtrl: CloudConfigCtrl,
        context: Context,
        map: Map<String, String>
    ) {

        mContext = context
        mConfigCtrl = cloudConfigCtrl

        // The copy keeps the caller's map unchanged; net_type is read once here, not for each
        // event.
        this.mStatisticsData = map.toMutableMap()
        this.mStatisticsData?.put("net_type", DeviceInfo.getNetworkType(context))
        this.mStatisticsData?.put("client_version", "3.4.4")

    }

    override fun getRetryTime(): Long {
        // Converts seconds to milliseconds, for example 30 becomes 30000.
        return retryTime * 1000
    }

    override fun onCheckUpdateFailed(tag: String) {

        // Suppose retryNum is 3 and each retry runs before the next failure. Three failures with
        // distinct tags schedule retries that lower calculationNum to 2, 1 and 0, and the fourth
        // failure resets it to 3 and records the event.
        if (currTime == tag) {
            return
        }

        this.currTime = tag

        retryCheckUpdate()

    }

    private fun retryCheckUpdate() {
        if (calculationNum > 0) {
            if (mScheduledFuture != null) {
                cancelFuture()
            }

            mScheduledFuture = retry()
        } else {

            calculationNum = retryNum

            recordCustomEvent()
        }
    }

    private fun cancelFuture() {

        //cancel current task if it not execute finished
        if (mScheduledFuture != null) {
            mConfigCtrl?.logger?.d("CustomPolicyTAG", "custom retry policy cancel Task")
            // The field is cleared only when the cancel succeeds.
            if (mScheduledFuture?.cancel(true) == true)
                mScheduledFuture = null
        }
    }

    private fun recordCustomEvent() {
        mContext?.apply {

            val errorMsg =
                if (mNetState) netConnectStateErrorMsg else netDownStateErrorMsg

            // The step is -10 when the last check saw a connection and -9 otherwise, paired with
            // the matching message.
            mConfigCtrl?.recordCustomEvent(
                this,
                "10010",
                "10013",
                statisticsRetryState(
                    if (mNetState) -10
                    else -9,
                    "false",
                    errorMsg
                )
            )
        }

    }


    /**
     * Refills the retry budget and drops any pending retry task.
     */
    override fun onRetrySuccess() {
        calculationNum = retryNum
        cancelFuture()
    }

    private fun statisticsRetryState(
        step: Int,
        isSuccess: String,
        errorMsg: String
    ): Map<String, String> {
        // Writes into the map kept since attach, so each event also carries the keys of earlier
        // ones; the result is a read-only copy, or an empty map before attach.
        val currTime = System.currentTimeMillis()
        mStatisticsData?.put("time_stamp", currTime.toString())
        mStatisticsData?.put("step", step.toString())
        mStatisticsData?.put("is_success", isSuccess)
        mStatisticsData?.put("is_success", errorMsg)

        return mStatisticsData?.toMap() ?: ConcurrentHashMap<String, String>()

    }

    /**
     * Network changes are not acted on here; the retry task checks connectivity on its own.
     */
    override fun onNetChanged() {
    }
}
