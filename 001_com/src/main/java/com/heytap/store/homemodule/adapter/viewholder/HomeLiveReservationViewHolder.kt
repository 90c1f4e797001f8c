package com.heytap.store.homemodule.adapter.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.heytap.store.base.core.util.CommonUtil
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.core.util.GotoSettingsUtil
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.util.ToastUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.LiveInfoForm
import com.heytap.store.homemodule.model.LiveEntranceModel
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.homemodule.statistics.HomeLiveRepoMgrCommon
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.CountDownTimerUtil
import com.heytap.store.homemodule.utils.HomeTimeUtil
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.getStoreContext
import com.heytap.store.homemodule.utils.getStoreStringResource
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.homemodule.utils.liveNotificationDialog
import com.heytap.store.homemodule.utils.liveSubscribeSuccessDialog
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.sdk.R

/**
 * 直播预约模块ViewHolder，显示直播信息和预约功能
 * ViewHolder for live reservation module, displays live information and reservation functionality
 */
class HomeLiveReservationViewHolder(itemView: View, tabName: String = "") :
    BaseRViewHolder<HomeDataBean?>(itemView), OnThemeChangedListener {

    /**
     * 关联的直播间信息
     * Associated live room information
     */
    private var liveRoom: LiveInfoForm? = null

    /**
     * 标签页名称
     * Tab name
     */
    var tabName: String

    /**
     * 直播流直播动画
     * Live stream streaming animation
     */
    private val lottieAnimationView: LottieAnimationView = itemView.findViewById(R.id.live_stream_streaming_anim)

    /**
     * 直播流动画
     * Live stream animation
     */
    private val liveAnim: LottieAnimationView = itemView.findViewById(R.id.live_stream_wave_anim)

    /**
     * 直播图标
     * Live icon
     */
    private val liveIcon: ImageView = itemView.findViewById(R.id.live_icon)

    /**
     * 直播标题
     * Live title
     */
    private val liveTitle: TextView = itemView.findViewById(R.id.live_title_1)

    /**
     * 按钮文本
     * Button text
     */
    private val liveBtnTxt: TextView = itemView.findViewById(R.id.live_bt_txt)

    /**
     * 直播日期
     * Live date
     */
    internal val liveDate: TextView = itemView.findViewById(R.id.live_date)

    /**
     * 预约按钮
     * Reservation button
     */
    private val liveBtn: View = itemView.findViewById(R.id.live_bt)

    /**
     * 预约卡片布局
     * Reservation card layout
     */
    private val liveCard: View = itemView.findViewById(R.id.card_appoint)

    /**
     * 头部信息布局
     * Header information layout
     */
    private val headView: HomeProductHeaderLayout = itemView.findViewById(R.id.head_layout)

    /**
     * 模块名称
     * Module name
     */
    private var moduleName: String = StoreExposureUtils.getModuleName(itemView.context, "直播卡片")

    /**
     * 模块编码
     * Module code
     */
    private var moduleCode: String = ""

    /**
     * 当前项位置
     * Current item position
     */
    var mPosition: String = "0"

    /**
     * 附件信息
     * Attachment information
     */
    private var attach: String = ""

    /**
     * 直播入口模型
     * Live entrance model
     */
    private var liveEntranceModel: LiveEntranceModel = LiveEntranceModel()

    /**
     * 未预约文本
     * No reservation text
     */
    private val NO_APPOINTING_TEXT = getStoreStringResource(R.string.pf_home_reservation)

    /**
     * 已预约文本
     * Reserved text
     */
    private val DONE_APPOINTED_TEXT = getStoreStringResource(R.string.pf_home_reserved)

    /**
     * 进入直播间文本
     * Enter live room text
     */
    private val GO_TO_ROOM_TEXT = getStoreStringResource(R.string.pf_home_go_to_look)

    /**
     * 倒计时计时器
     * Countdown timer
     */
    private var countDownTimer: CountDownTimerUtil? = null

    /**
     * 对话框实例
     * Dialog instance
     */
    private var mDialog: Dialog? = null

    /**
     * 点击监听器
     * Click listener
     */
    private val liveBtnOnClickListener: View.OnClickListener

    init {
        // tabName must be assigned before moduleName below, which reads this.tabName.
        this.tabName = tabName
        // 初始化动画效果
        // Initialize animation effects
        liveAnim.setImageAssetsFolder("images/")
        // 设置样式和点击事件
        // Set styles and click events
        moduleName = StoreExposureUtils.getModuleName(itemView.context, this.tabName, "直播预约")
        // One listener serves both the card and the button. It tells them apart by comparing v
        // with liveBtn.
        liveBtnOnClickListener = View.OnClickListener { v ->
            if (v == liveBtn) {
                // 处理预约按钮点击
                // Handle reservation button click
                if (NO_APPOINTING_TEXT == liveBtnTxt.text) {
                    // 进行预约操作
                    // Perform reservation operation
                    HomeLiveRepoMgrCommon.LiveReserveClick(
                        liveRoom?.link ?: "",
                        liveRoom?.title ?: "",
                        liveRoom?.roomId?.toString(),
                        liveRoom?.steamId?.toString(),
                        moduleName,
                        mPosition,
                        attach,
                        liveRoom?.link ?: ""
                    )
                    requestReservation(v)
                } else {
                    // 非预约状态，跳转直播间
                    // Non-reservation state, jump to live room
                    itemView.callOnClick()
                }
            } else {
                // 处理卡片点击，跳转直播间
                // Handle card click, jump to live room
                liveRoom?.run {
                    HomeLiveRepoMgrCommon.liveJumpClick(
                        moduleName,
                        mPosition,
                        roomId.toString(),
                        title,
                        steamId.toString(),
                        getLiveRoomStatus(status ?: 0),
                        steamId.toString(),
                        attach,
                        link,
                        moduleCode
                    )
                    if (!link.isNullOrEmpty()) {
                        // The cast needs the holder's context to be an Activity; any other context
                        // throws here. The click statistic above is sent even when there is no
                        // link to open.
                        jumpDeepLink(context as Activity, link)
                    }
                }
            }
        }
        itemView.setOnClickListener(liveBtnOnClickListener)
        liveBtn.setOnClickListener(liveBtnOnClickListener)
    }

    /**
     * 改变预约状态并更新UI
     * Change reservation status and update UI
     *
     * @param liveRoomFormVT 直播间信息
     *                       Live room information
     */
    private fun changeState(liveRoomFormVT: LiveInfoForm) {
        // 检查是否已预约
        // Check if already reserved
        val isSubscribed = liveRoom?.isBooked ?: 0
        // 获取直播开始时间
        // Get live start time
        val planStartTime: Long = liveRoomFormVT.planStartTime ?: 0L
        // 获取当前时间
        // Get current time
        val nowTime: Long = liveRoomFormVT.nowTime ?: 0L
        val buttonStatus: Int
        // Cancelling here stops a countdown started for an earlier binding from writing into
        // liveDate after this recycled holder shows another room.
        countDownTimer?.cancel()
        countDownTimer = null

        // 检查直播状态
        // Check live status
        if (liveRoomFormVT.status == 1) {
            // 如果在直播中，更新UI为直播中状态
            // If live is ongoing, update UI to live status
            liveTitle.text = liveRoomFormVT.account ?: ""
            // While live, the title row shows the account and the date row shows the room title,
            // instead of title and date.
            liveDate.text = liveRoomFormVT.title ?: ""
            buttonStatus = LIVING
        } else {
            // 更新标题为直播标题
            // Update title to live title
            liveTitle.text = liveRoomFormVT.title ?: ""

            // 根据时间差更新日期显示
            // Update date display based on time difference
            if (TimeUtil.calculateTimeDistance(planStartTime, nowTime) == 1) {
                // 开始倒计时显示
                // Start countdown display
                startCountTime(planStartTime, nowTime)
            } else {
                // 显示预约日期
                // Show reservation date
                val date = HomeTimeUtil.formatAppointmentDate(planStartTime, nowTime)
                liveDate.text = date
                // An empty formatted date is replaced by the fixed "正在直播中" text, so the row is
                // never left blank.
                if (TextUtils.isEmpty(date)) {
                    liveDate.text = "正在直播中"
                }
            }
            // 根据直播状态和预约状态决定按钮状态
            // Determine button status based on live status and reservation status
            buttonStatus = if (planStartTime - nowTime < 10 * 60 * 1000) {
                GO_TO_ROOM
            } else if (isSubscribed == HAVE_BOOKED) {
                DONE_APPOINTED
            } else {
                NO_APPOINTING
            }
        }
        // 设置按钮内容
        // Set button content
        setButtonContent(buttonStatus)
    }

    /**
     * 获取直播间状态描述
     * Get live room status description
     *
     * @param status 直播间状态码
     *               Live room status code
     * @return 状态描述
     *         Status description
     */
    private fun getLiveRoomStatus(status: Int): String {
        // Codes outside 0–2 report an empty status string.
        return when (status) {
            0 -> "未开始"
            1 -> "直播中"
            2 -> "已结束"
            else -> ""
        }
    }

    /**
     * 请求预约直播
     * Request live reservation
     *
     * @param view 视图对象
     *             View object
     */
    private fun requestReservation(view: View) {
        val streamIp = liveRoom?.streamCode ?: ""
        // An empty streamCode skips the request silently. The reserve click statistic has already
        // been sent by the caller.
        if (streamIp.isNotEmpty()) {
            // 调用预约接口
            // Call reservation interface
            liveEntranceModel.subscribe(streamIp) { integer: Int? ->
                if (integer != null && integer == 10) {
                    // 预约成功，更新按钮状态
                    // Reservation successful, update button state
                    setButtonContent(DONE_APPOINTED)
                    // The success statistic is sent with position "0" rather than mPosition.
                    HomeLiveRepoMgrCommon.LiveReserveSuccess(
                        liveRoom?.link ?: "",
                        liveRoom?.title ?: "",
                        liveRoom?.roomId?.toString() ?: "",
                        liveRoom?.steamId?.toString() ?: "",
                        moduleName,
                        "0",
                        attach,
                        liveRoom?.link ?: ""
                    )
                    showSubscribeSuccessDialog(context)
                } else if (integer != null && integer == 2) {
                    // 预约失败，显示错误提示
                    // Reservation failed, show error message
                    ToastUtil.show(getStoreContext(), "预约失败，请稍后重试")
                } else if (integer != null && integer == 1) {
                    // 需要开启通知权限
                    // Need to enable notification permission
                    showNotificationDialog(context)
                }
            }
        }
    }

    /**
     * 根据预约状态设置按钮内容和样式
     * Set button content and style based on reservation status
     *
     * @param status 预约状态码
     *               Reservation status code
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    internal fun setButtonContent(status: Int) {
        when (status) {
            NO_APPOINTING -> {
                // 未预约状态
                // Not reserved state
                liveBtnTxt.text = NO_APPOINTING_TEXT
                // Every branch sets the text, both animation visibilities and the background,
                // because a recycled holder may still show another status.
                lottieAnimationView.visibility = View.GONE
                liveAnim.visibility = View.GONE
                liveBtn.background = getStoreContext().getDrawable(R.drawable.pf_ap_bt_bg_appoint)
            }

            DONE_APPOINTED -> {
                // 已预约状态
                // Reserved state
                liveBtnTxt.text = DONE_APPOINTED_TEXT
                lottieAnimationView.visibility = View.GONE
                liveAnim.visibility = View.GONE
                liveBtn.background = getStoreContext().getDrawable(R.drawable.pf_ap_bt_bg_noappoint)
            }

            GO_TO_ROOM -> {
                // 进入直播间状态
                // Enter live room state
                liveBtnTxt.text = GO_TO_ROOM_TEXT
                lottieAnimationView.visibility = View.GONE
                liveAnim.visibility = View.GONE
                liveBtn.background = getStoreContext().getDrawable(R.drawable.pf_ap_bt_bg_appoint)
            }

            LIVING -> {
                // 直播中状态
                // Live streaming state
                val streamPeople = liveRoom?.viewNum?.let {
                    CommonUtil.formatLivePeople(it.toLong())
                }
                // A null viewNum, or a count that formats to empty, falls back to the go-to-room
                // label with the wave animations hidden.
                if (streamPeople.isNullOrEmpty()) {
                    liveBtnTxt.text = GO_TO_ROOM_TEXT
                    lottieAnimationView.visibility = View.GONE
                    liveAnim.visibility = View.GONE
                } else {
                    liveBtnTxt.text = streamPeople
                    liveBtnTxt.setPadding(0, 0, DisplayUtil.dip2px(9f), 0)
                    lottieAnimationView.visibility = View.VISIBLE
                    liveAnim.visibility = View.VISIBLE
                }
                // LIVING uses the same background as NO_APPOINTING and GO_TO_ROOM; only
                // DONE_APPOINTED differs.
                liveBtn.background = getStoreContext().getDrawable(R.drawable.pf_ap_bt_bg_appoint)
            }
        }
    }

    /**
     * 显示通知权限提示对话框
     * Show notification permission dialog
     *
     * @param context 上下文对象
     *                Context object
     */
    private fun showNotificationDialog(context: Context) {
        // Dialogs need an Activity window. With any other context the prompt is skipped with no
        // fallback.
        if (context !is Activity) {
            return
        }
        // Any earlier dialog reference is overwritten without being dismissed.
        mDialog = liveNotificationDialog(
            context,
            { dialogInterface, i ->
                mDialog?.run {
                    dismiss()
                    mDialog = null
                }
                // 跳转到系统设置页面开启通知权限
                // Navigate to system settings to enable notification permission
                GotoSettingsUtil.goToSettings(context)
            },
            { dialogInterface, i ->
                mDialog?.run {
                    dismiss()
                    mDialog = null
                }
            }
        )
        mDialog?.show()
    }

    /**
     * 显示预约成功对话框
     * Show reservation success dialog
     *
     * @param context 上下文对象
     *                Context object
     */
    private fun showSubscribeSuccessDialog(context: Context) {
        if (context !is Activity) {
            return
        }
        mDialog = liveSubscribeSuccessDialog(context, listener = { dialogInterface, i ->
            mDialog?.run {
                dismiss()
                mDialog = null
            }
        })
        mDialog?.show()
    }

    /**
     * 开始倒计时显示
     * Start countdown display
     *
     * @param planStartTime 计划开始时间
     *                      Planned start time
     * @param nowTime       当前时间
     *                      Current time
     */
    private fun startCountTime(planStartTime: Long, nowTime: Long) {
        // 显示预约日期
        // Show reservation date
        liveDate.text = HomeTimeUtil.formatAppointmentDate(planStartTime, nowTime)
        // 取消之前的计时器
        // Cancel previous timer
        if (countDownTimer != null) {
            // changeState already clears the timer before calling in, but this keeps
            // startCountTime correct if it is called on its own.
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        // 创建新的倒计时计时器
        // Create new countdown timer
        countDownTimer = CountDownTimerUtil(
            planStartTime - nowTime, 1000, HomeLiveReservationStartCountTime(
                nowTime, this, planStartTime
            )
        )
        countDownTimer!!.start()
    }

    /**
     * 静态变量和常量
     * Static variables and constants
     */
    companion object : HolderCreator {
        private const val TAG = "HomeLiveReservationViewHolder"

        /**
         * 未预约状态
         * Not reserved state
         */
        const val NO_APPOINTING = 0

        /**
         * 已预约状态
         * Reserved state
         */
        const val DONE_APPOINTED = 1

        /**
         * 进入直播间状态
         * Enter live room state
         */
        const val GO_TO_ROOM = 2

        /**
         * 直播中状态
         * Live streaming state
         */
        const val LIVING = 3

        /**
         * 已预约标志
         * Reserved flag
         */
        const val HAVE_BOOKED = 1

        /**
         * 创建HomeLiveReservationViewHolder实例
         * Create HomeLiveReservationViewHolder instance
         *
         * @param homeEnvironment 首页环境
         *                        Home environment
         * @param parent         父视图组
         *                       Parent view group
         * @param viewType       视图类型
         *                       View type
         * @return HomeLiveReservationViewHolder实例
         *         HomeLiveReservationViewHolder instance
         */
        override fun create(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean?>? {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_home_live_reservation, parent, false)
            with(HomeLiveReservationViewHolder(view, homeEnvironment.tabName)) {
                // The outline provider is set once at creation and kept across every rebind of
                // this holder.
                liveCard.outlineProvider = HomeLiveReservationCreateOutlineProvider()
                return this
            }
        }
    }

    /**
     * 更新预约按钮状态
     * Update reservation button status
     *
     * @param roomId 直播间ID
     *               Live room ID
     */
    fun updateReservationButtonStatus(roomId: Long) {
        // Only marks the button reserved when the id matches the bound room; it does nothing
        // before any room is bound.
        liveRoom?.run { if (roomId == this.roomId) setButtonContent(DONE_APPOINTED) }
    }

    /**
     * 主题变化监听实现
     * Theme change listener implementation
     *
     * @param color 颜色字符串
     *              Color string
     */
    override fun onTextColorChanged(color: String?) {
        // Header colouring failures are swallowed, so a bad theme colour cannot break the list.
        try {
            headView.setTitleColor(color)
            headView.setMoreColor(color)
        } catch (_: Exception) {
        }
    }

    /**
     * 绑定数据到视图
     * Bind data to view
     *
     * @param t 首页数据项
     *          Home data bean
     */
    override fun bindData(t: HomeDataBean?) {
        super.bindData(t)
        // Visibility is set on both paths because recycled holders keep the previous item's header
        // state.
        if (t?.headerInfo == null) {
            // 无头部信息，隐藏头部布局
            // No header information, hide header layout
            headView.visibility = View.GONE
        } else {
            // 有头部信息，显示头部布局
            // Has header information, show header layout
            headView.visibility = View.VISIBLE
            headView.updateHeaderInfo(t, tabName)
        }
        // 更新模块信息
        // Update module information
        t?.apply {
            moduleCode = id.toString()
            // This replaces the tab-level name set in init with one that includes the item title.
            // Later statistics use this value.
            moduleName = StoreExposureUtils.getModuleName(
                itemView.context,
                tabName,
                title
            )
            // 获取直播信息
            // Get live information
            if (!this.details.isNullOrEmpty()) {
                // Only the first detail entry is shown. An empty or null list leaves the previous
                // room, colours and button state untouched.
                liveRoom = this.details?.get(0)?.liveInfoForm
                // 解析颜色值
                // Parse color value
                val color = ThemeUtils.parseColorSafely(liveRoom?.backgroudColor, -0x5E4930)
                // 设置按钮和卡片颜色
                // Set button and card colors
                liveBtnTxt.setTextColor(color)
                // The parsed colour, or the fixed fallback when parsing fails, is shared by the
                // button text and the card background.
                liveCard.setBackgroundColor(color)
                // 绑定直播间数据
                // Bind live room data
                liveRoom?.let { bindData(it) }
            }
        }
    }

    /**
     * 绑定直播间信息到视图
     * Bind live room information to view
     *
     * @param liveRoomFormVT 直播间信息
     *                        Live room information
     */
    fun bindData(liveRoomFormVT: LiveInfoForm) {
        // 加载直播图标
        // Load live icon
        liveRoomFormVT.listPicUrl?.apply {
            try {
                ImageLoader.load(this).into(liveIcon)
            } catch (e: Exception) {
            }
        }
        // 更新预约状态
        // Update reservation status
        changeState(liveRoomFormVT)
        // 设置曝光统计
        // Set exposure statistics
        val exposure = HomeExposureJson().apply {
            module = moduleName
            // The position is captured at bind time, so it is not refreshed if the item later
            // moves without a rebind.
            adPosition = layoutPosition.toString()
            adId = ""
            adName = liveRoomFormVT.title
            stream_ID = liveRoomFormVT.streamCode
            module_code = moduleCode
        }
        // Exposure is attached after changeState, once the item's texts have been set.
        StoreExposureUtils.attachHomePageExposure(itemView, exposure, null)
    }
}
