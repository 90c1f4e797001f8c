/*
 * Shows at most one bottom ad and one floating ad inside the given container, choosing each
 * through its own chain of candidate tasks. The constructor queues two chains: a bottom chain of
 * unregistered-user, not-logged-in-user and normal bottom-ad tasks, then a floating chain with
 * just the floating-ad task. start() reads login and registration state on a background thread,
 * then walks the queue on the UI thread one chain at a time. Each task asks the view model for
 * data and either accepts or hands over to its successor. An accepted task goes into chosenTasks
 * and runs: it inflates its view, binds the data, wires click and close handlers and reports
 * exposure.
 */
package com.heytap.store.homemodule.controller

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.SpUtil
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.homemodule.data.FloatingAdData
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.homemodule.viewmodel.FloatingAdViewModel
import com.heytap.store.homemodule.widget.HomeBottomAdLayout
import com.heytap.store.homemodule.widget.HomeFloatingAdLayout
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.mvvm.utils.observeOnce
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import java.util.LinkedList
import kotlin.math.abs

/**
 * The root's context must be an AppCompatActivity, because tasks observe view-model data with it
 * as lifecycle owner and launch deep links from it; both ad layouts are inflated directly into
 * root.
 */
class HomeFloatingAdsController(private val root: ViewGroup) {

    /**
     * Tasks that were accepted and run, whose views may be on screen. FloatingAdsTask reads it to
     * learn which bottom task won, and clearTask and onLogin remove entries from it.
     */
    private val chosenTasks = mutableListOf<FloatingTask>()

    /**
     * Head task of each chain, in queue order. recursive() consumes it with poll, so every chain
     * is evaluated at most once per controller.
     */
    private val pendingExecutingChain = LinkedList<FloatingTask>()

    /**
     * Both flags are written by start() on a background thread and read by the tasks' acceptImpl
     * after start() has hopped back to the UI thread.
     */
    private var isLogin = false
    private var isRegistered = false

    private val viewModel = FloatingAdViewModel()
    private lateinit var activity: AppCompatActivity
    private var bottomAdView: HomeBottomAdLayout? = null
    private var floatingAdView: HomeFloatingAdLayout? = null

    init {
        // Fails fast at construction rather than later, when a task first needs the activity.
        if (root.context is AppCompatActivity) {
            activity = root.context as AppCompatActivity
        } else {
            throw IllegalArgumentException("root's context is not AppCompatActivity")
        }

        // Chains are only queued here; nothing is evaluated until start() is called.
        addTasks()
    }

    /**
     * List order within a chain is priority order: the unregistered task is tried first and
     * BottomAdsTask is the fallback. The bottom chain is queued ahead of the floating chain so its
     * result is already in chosenTasks when FloatingAdsTask checks it.
     */
    private fun addTasks() {
        pendingExecutingChain.offer(
            selectTask(
                listOf(
                    UnregisterUserTask(),
                    UnLoginUserTask(),
                    BottomAdsTask()
                )
            )
        )

        pendingExecutingChain.offer(
            selectTask(
                listOf(
                    FloatingAdsTask()
                )
            )
        )
    }

    /**
     * Removes the view matching the task's type, then forgets the task, so a later onLogin or
     * FloatingAdsTask check no longer sees it.
     */
    private fun clearTask(task: FloatingTask) {
        removeView(task)
        chosenTasks.remove(task)
    }

    /**
     * Bottom-slot task for users who are neither logged in nor registered. It accepts on the first
     * emission of unRegisterData whatever its value, so data may still be null when run() is
     * called.
     */
    inner class UnregisterUserTask : FloatingTask() {
        override val taskType = TaskType.TASK_TYPE_BOTTOM

        override fun acceptImpl(callback: (Boolean) -> Unit) {
            if (!isLogin && !isRegistered) {
                // observeOnce takes a single emission and then detaches, so the callback fires at
                // most once for this request.
                viewModel.unRegisterData.observeOnce(activity) {
                    data = it
                    callback(true)
                }
                viewModel.getUnRegisteredData()
            } else {
                callback(false)
            }
        }

        /**
         * The view is inflated only when data is present. A null link swallows the click, and a
         * blank link skips the jump but still reports the click. The close handler is cleared, so
         * unlike BottomAdsTask a close here neither records the ad id nor clears the task.
         */
        override fun run() {
            data?.let { data ->
                inflateBottomAdViewIfNeeded()
                bottomAdView?.setData(data)
            }
            bottomAdView?.setOnClicked {
                data?.let { adData ->
                    var adLink = adData.link
                    if (adLink == null) {
                        return@setOnClicked
                    }
                    if (adLink.isNotBlank()) {
                        jumpDeepLink(activity, adLink)
                    }
                    data?.let { data ->
                        statisticsClick(data)
                    }
                }
            }
            bottomAdView?.setOnCloseClicked(null)
            data?.let { data ->
                statisticsExposure(data)
            }
        }
    }

    /**
     * Bottom-slot task for users who have registered on this device but are not logged in. It
     * accepts on any emission of unLoginData, the same way UnregisterUserTask does.
     */
    inner class UnLoginUserTask : FloatingTask() {
        override val taskType = TaskType.TASK_TYPE_BOTTOM

        override fun acceptImpl(callback: (Boolean) -> Unit) {
            if (!isLogin && isRegistered) {
                viewModel.unLoginData.observeOnce(activity) {
                    data = it
                    callback(true)
                }
                viewModel.getUnLoginData()
            } else {
                callback(false)
            }
        }

        /**
         * Same binding and click flow as UnregisterUserTask; this ad has no close handling either.
         */
        override fun run() {
            data?.let { data ->
                inflateBottomAdViewIfNeeded()
                bottomAdView?.setData(data)
            }
            bottomAdView?.setOnClicked {
                data?.let { adData ->
                    val adLink = adData.link
                    if (adLink == null) {
                        return@setOnClicked
                    }
                    if (adLink.isNotBlank()) {
                        jumpDeepLink(activity, adLink)
                    }
                    data?.let { data ->
                        statisticsClick(data)
                    }
                }
            }
            bottomAdView?.setOnCloseClicked(null)
            data?.let { data ->
                statisticsExposure(data)
            }
        }
    }

    /**
     * Last task of the bottom chain, so it is reached only when both user-state tasks decline. It
     * ignores login state entirely.
     */
    inner class BottomAdsTask : FloatingTask() {
        override val taskType = TaskType.TASK_TYPE_BOTTOM

        /**
         * Accepts only when the view model emits a non-null ad; a null emission ends the bottom
         * chain with nothing shown.
         */
        override fun acceptImpl(callback: (Boolean) -> Unit) {
            viewModel.normalUserData.observeOnce(activity) {
                data = it
                callback(it != null)
            }
            viewModel.getBottomAdData()
        }

        override fun run() {
            data?.let { data ->
                inflateBottomAdViewIfNeeded()
                bottomAdView?.setData(data)
            }
            bottomAdView?.setOnClicked {
                data?.let { adData ->
                    val adLink = adData.link
                    if (adLink == null) {
                        return@setOnClicked
                    }
                    if (adLink.isNotBlank()) {
                        jumpDeepLink(activity, adLink)
                    }
                    data?.let { data ->
                        statisticsClick(data)
                    }
                }
            }
            // Closing records the ad id through the view model, reports a close event, then
            // clearTask removes the bottom view and drops this task from chosenTasks.
            bottomAdView?.setOnCloseClicked {
                data?.let {
                    viewModel.recordClosedBottomAd(it.id)
                    statisticsClose(it)
                }
                clearTask(this)
            }
            data?.let { data ->
                statisticsExposure(data)
            }
        }
    }

    /**
     * Sole task of the floating chain; when it declines, next is null and the chain reports null.
     */
    inner class FloatingAdsTask : FloatingTask() {
        override val taskType = TaskType.TASK_TYPE_FLOATING

        /**
         * Only a chosen BottomAdsTask blocks the floating ad; the two user-state bottom tasks can
         * share the screen with it. An emitted ad must also have id > 0, so an ad with id 0 is
         * rejected.
         */
        override fun acceptImpl(callback: (Boolean) -> Unit) {
            var isBottomTaskSelected = false
            chosenTasks.forEach {
                if (it is BottomAdsTask) {
                    isBottomTaskSelected = true
                }
            }
            if (isBottomTaskSelected) {
                callback(false)
                return
            }
            viewModel.floatingAdData.observeOnce(activity) {
                data = it
                callback(it != null && it.id > 0)
            }
            viewModel.getFloatingAdData()
        }

        override fun run() {
            data?.let { data ->
                inflateFloatingAdViewIfNeeded()
                floatingAdView?.setData(data)
            }
            floatingAdView?.setOnClicked {
                data?.let { adData ->
                    val adLink = adData.link
                    if (adLink == null) {
                        return@setOnClicked
                    }
                    if (adLink.isNotBlank()) {
                        jumpDeepLink(activity, adLink)
                    }
                    data?.let { data ->
                        statisticsClick(data)
                    }
                }
            }
            // Mirrors the bottom close handling, but records the id through
            // recordClosedFloatingAd.
            floatingAdView?.setOnCloseClicked {
                data?.let {
                    viewModel.recordClosedFloatingAd(it.id)
                    statisticsClose(it)
                }
                clearTask(this)
            }
            data?.let { data ->
                statisticsExposure(data)
            }
        }
    }

    /**
     * inflate with attachToRoot=true returns root itself, so findViewById searches root for the
     * new container. The view is reused until removeView or removeAllViews nulls the reference.
     */
    private fun inflateBottomAdViewIfNeeded() {
        if (bottomAdView == null) {
            bottomAdView = LayoutInflater.from(activity)
                .inflate(R.layout.pf_home_bottom_ad_layout, root, true)
                .findViewById(R.id.bottom_container)
        }
    }

    private fun inflateFloatingAdViewIfNeeded() {
        if (floatingAdView == null) {
            floatingAdView = LayoutInflater.from(activity)
                .inflate(R.layout.pf_home_floating_ad_layout, root, true)
                .findViewById(R.id.home_floating_layout)
        }
    }

    /**
     * Each poll takes the next chain's head. The next chain is evaluated only from inside the
     * previous chain's callback, so chains run strictly one after another. An empty queue makes
     * poll return null and ends the walk.
     */
    private fun recursive() {
        pendingExecutingChain.poll()?.accept { task ->
            task?.let {
                chosenTasks.add(it)
                it.run()
            }
            recursive()
        }
    }

    private fun removeAllViews() {
        removeFromParentSafely(bottomAdView, root)
        bottomAdView = null
        removeFromParentSafely(floatingAdView, root)
        floatingAdView = null
    }

    /**
     * Removes the view only when it is attached and its direct parent is root. Callers clear their
     * reference either way.
     */
    private fun removeFromParentSafely(view: View?, parent: ViewGroup) {
        if (view != null && view.isAttachedToWindow && view.parent == parent) {
            parent.removeView(view)
        }
    }

    /**
     * Every type other than TASK_TYPE_BOTTOM is treated as the floating slot.
     */
    private fun removeView(task: FloatingTask) {
        if (task.taskType == TaskType.TASK_TYPE_BOTTOM) {
            removeFromParentSafely(bottomAdView, root)
            bottomAdView = null
        } else {
            removeFromParentSafely(floatingAdView, root)
            floatingAdView = null
        }
    }

    /**
     * Also empties the pending queue, so chains not yet evaluated never run, even if start() is
     * called afterwards.
     */
    fun clearAll() {
        removeAllViews()
        chosenTasks.clear()
        pendingExecutingChain.clear()
    }

    /**
     * Only the two user-state bottom tasks are dropped; BottomAdsTask and FloatingAdsTask stay.
     * Matches are collected first so chosenTasks is not modified while it is being iterated. The
     * chains are not evaluated again.
     */
    fun onLogin() {
        isLogin = true
        val willBeRemoved = mutableListOf<FloatingTask>()
        chosenTasks.forEach {
            if (it is UnregisterUserTask || it is UnLoginUserTask) {
                willBeRemoved.add(it)
            }
        }
        willBeRemoved.forEach {
            clearTask(it)
        }
    }

    /**
     * Only flips the flag; no views or tasks change.
     */
    fun onLogout() {
        isLogin = false
    }

    /**
     * The LoginCallBack is empty, so the result comes solely from isLogin's return value, and a
     * missing user service counts as logged out. A logged-in user is persisted as registered;
     * otherwise the persisted flag decides whether UnLoginUserTask or UnregisterUserTask applies.
     */
    fun start() {
        AppThreadExecutor.getInstance().executeNormalTask({
            val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
            isLogin = userService?.isLogin(false, object : LoginCallBack {
                override fun loginSuccess(account: AccountInfo) {

                }

                override fun loginFailed() {
                }
            }, false) ?: false
            if (isLogin) {
                isRegistered = true
                SpUtil.putBooleanOnBackground(KEY_REGISTERED_HOME_BOTTOM_AD, true)
            } else {
                isRegistered = SpUtil.getBoolean(KEY_REGISTERED_HOME_BOTTOM_AD, false)
            }
            activity.runOnUiThread {
                recursive()
            }

        })
    }

    /**
     * Slides the floating ad sideways by transX while the list scrolls and slides it back
     * reshowDelay ms after scrolling stops. It must be added to the RecyclerView by the caller.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        // Sum of dy since the list was last idle; its sign is ignored by the abs() check.
        private var scrolledY = 0
        private var isMoving = false
        private val reshowDelay = 1000L
        // 30dp converted to pixels, e.g. 60px at density 2.
        private val minTriggerOffset = DisplayUtil.dip2px(30f)
        private val transX = activity.resources.getDimensionPixelSize(R.dimen.pf_home_floating_button_trans_x).toFloat()

        // The animator always runs from offset to 0: start() shows the view, and reverse() plays
        // it from 0 back to offset to hide it. In RTL the view slides the other way. Invisible
        // views are left alone.
        private fun anim(show: Boolean) {
            floatingAdView?.let { v ->
                if (v.visibility != View.VISIBLE) {
                    return
                }
                val offset = if (v.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    -transX
                } else {
                    transX
                }
                ObjectAnimator.ofFloat(
                    v, View.TRANSLATION_X, offset, 0f
                ).apply {
                    if (show) {
                        start()
                    } else {
                        reverse()
                    }
                }
            }
        }

        private val showRunnable = Runnable {
            anim(true)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrolledY += dy
        }

        // The threshold is checked only on state changes, not on every onScrolled. For example,
        // with a 60px threshold, a drag that has covered 70px hides the ad when the state moves to
        // settling. Reaching idle resets the sum and schedules the reshow once.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            floatingAdView?.let { v ->
                if (v.visibility != View.VISIBLE) {
                    return
                }
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    scrolledY = 0
                    if (isMoving) {
                        isMoving = false
                        v.postDelayed(showRunnable, reshowDelay)
                    }
                } else {
                    // Any pending reshow is cancelled. The ad is hidden only when it rests at
                    // translation 0, so an ad that is already hidden or still animating is not
                    // animated again.
                    if (!isMoving && abs(scrolledY) > minTriggerOffset) {
                        v.removeCallbacks(showRunnable)
                        isMoving = true
                        if (v.translationX.toInt() == 0) {
                            anim(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a storeapp_ad_clk sensors event built from the ad's module and text fields and the
     * current experiment id.
     */
    private fun statisticsClick(adData: FloatingAdData) {
        val senserBean = SensorsBean()
        senserBean.setValue("module", adData.moduleName)
        senserBean.setValue("module_code", adData.moduleCode)
        senserBean.setValue("adId", adData.id.toString())
        senserBean.setValue("adName", adData.text)
        senserBean.setValue("addetail", adData.adDetail)
        senserBean.setValue("experiment_id", StatisticsUtil.experimentId)
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", senserBean)
    }

    /**
     * Shares the click event name; only the module value, which gets a suffix appended, tells a
     * close apart from a click.
     */
    private fun statisticsClose(adData: FloatingAdData) {
        val senserBean = SensorsBean()
        senserBean.setValue("module", adData.moduleName+"关闭")
        senserBean.setValue("module_code", adData.moduleCode)
        senserBean.setValue("adId", adData.id.toString())
        senserBean.setValue("adName", adData.text)
        senserBean.setValue("addetail", adData.adDetail)
        senserBean.setValue("experiment_id", StatisticsUtil.experimentId)
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", senserBean)
    }

    /**
     * Reports through ExposureUtil under storeapp_ad_exp rather than through the sensors event
     * used for clicks.
     */
    private fun statisticsExposure(adData: FloatingAdData) {
        val json = HomeExposureJson()
        json.module = adData.moduleName
        json.module_code = adData.moduleCode
        json.adId = adData.id.toString()
        json.adName = adData.text
        json.addetail = adData.adDetail
        json.experiment_id = StatisticsUtil.experimentId
        ExposureUtil.getInstance().statisticsExposure(
            Exposure(
                "storeapp_ad_exp",
                json.homeExposureJson
            )
        )
    }

    /**
     * Links each task to its successor and returns the head; the last task keeps next = null. For
     * three tasks this gives 0→1→2→null. An empty list throws.
     */
    private fun selectTask(taskList: List<FloatingTask>): FloatingTask {
        if (taskList.isEmpty()) {
            throw NullPointerException("taskList can not be empty!")
        }
        for (i in 0 until taskList.size - 1) {
            taskList[i].next = taskList[i + 1]
        }
        return taskList[0]
    }

    enum class TaskType {
        TASK_TYPE_BOTTOM, TASK_TYPE_FLOATING
    }

    /**
     * data is filled by acceptImpl before the controller calls run(), and run() reads only that
     * copy.
     */
    abstract inner class FloatingTask(var next: FloatingTask? = null) : Runnable {
        var data: FloatingAdData? = null
        abstract val taskType: TaskType

        /**
         * Walks the chain until one task accepts. The callback receives that task, or null once
         * the last task declines, and fires only if every acceptImpl along the way calls back.
         */
        fun accept(callback: (FloatingTask?) -> Unit) {
            acceptImpl { acceptable ->
                if (!acceptable) {
                    // 当前任务不可执行，直接下一个；链上已无任务时回调 null
                    next?.accept(callback) ?: callback(null)
                    return@acceptImpl
                }
                // 回调给到主流程，执行操作
                callback(this)
            }
        }

        /**
         * Implementations must call back for the chain, and therefore recursive(), to advance; a
         * task that never calls back stalls all later chains.
         */
        abstract fun acceptImpl(callback: (acceptable: Boolean) -> Unit)
    }

    companion object {
        /**
         * SharedPreferences key that keeps the registered flag across launches once a login has
         * been seen.
         */
        private const val KEY_REGISTERED_HOME_BOTTOM_AD = "home_bottom_ad_registered_sp_key"
    }
}
