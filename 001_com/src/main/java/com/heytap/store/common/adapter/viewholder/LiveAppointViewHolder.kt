/*
 * Binds a live-stream appointment card. setContent stores the LiveRoomBean as the itemView tag and
 * keeps its room in liveRoom, then fills the title, the schedule text and the appoint button. A
 * card click reads that tag, reports the click through StatisticsUtil using the moduleName from
 * setSensorData, and opens a deep link chosen by jumpType. The button listener picks its action
 * from the button's current label: it either logs in and subscribes, or forwards to the card
 * click. When TimeUtil.calculateTimeDistance returns 1, a CountDownTimer keeps the date text and
 * button updated until clear() cancels it.
 */
package com.heytap.store.common.adapter.viewholder

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.bean.LiveRoomBean
import com.heytap.store.common.adapter.interfaces.IStaticsViewHolder
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.model.LiveEntranceModel
import com.heytap.store.protobuf.LiveRoomFormVT
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.FirestInNotifyUtil
import com.heytap.store.util.TimeUtil
import com.heytap.store.util.ToastUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.widget.liveSubscribeSuccessDialog
import com.heytap.store.widget.notificationDialog
import kotlin.jvm.internal.Ref

class LiveAppointViewHolder(
    itemView: View,
    var context: Context,
) : RecyclerView.ViewHolder(itemView), IStaticsViewHolder {
    /**
     * Created only in the calculateTimeDistance == 1 branch of setContent and cancelled only by
     * clear().
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Room of the last bound bean; the button listener reads its streamCode and
     * updateAppointButtonStatus compares its roomId.
     */
    private var liveRoom: LiveRoomFormVT? = null
    /**
     * Dialog currently shown by either dialog helper; their button callbacks dismiss it and reset
     * it to null.
     */
    private var dialog: Dialog? = null

    companion object {
        /**
         * Status codes for setButtonContent; each maps to one label, text colour and background.
         */
        const val NO_APPOINTING = 0
        const val DONE_APPOINTED = 1
        const val GO_TO_ROOM = 2

        /**
         * The button listener compares the current label with NO_APPOINTING_TEXT, so the label
         * text also serves as the button's state.
         */
        const val NO_APPOINTING_TEXT = "预约"
        const val DONE_APPOINTED_TEXT = "已预约"
        const val GO_TO_ROOM_TEXT = "去看看"

        /**
         * Values of isBooked; only NOT_HAVE_BOOKED is compared, so null or any other value counts
         * as booked.
         */
        const val HAVE_BOOKED = 1
        const val NOT_HAVE_BOOKED = 0
        /**
         * 600000 ms. It is compared with planStartTime minus nowTime, the same difference the
         * timer uses as its millisecond duration.
         */
        const val TEN_MINUTES = 10 * 60 * 1000
        /**
         * isAdvance value that turns on the scheduled-start display and the booking-driven button
         * state.
         */
        const val ABLE_ADVANCE = 1
    }


    private val liveIcon: ImageView = itemView.findViewById(R.id.live_icon)
    private val liveTitle: TextView = itemView.findViewById(R.id.live_title)
    private val liveDate: TextView = itemView.findViewById(R.id.live_date)
    private val appointBt: Button = itemView.findViewById(R.id.appoint_bt)
    private val liveState: TextView = itemView.findViewById(R.id.live_state)
    private var liveEntranceModel = LiveEntranceModel()

    /**
     * Empty until setSensorData runs; it is sent with every card click statistic.
     */
    private var moduleName = ""
    private var adPosition = ""
    /**
     * Suffix appended to the module name in setSensorData.
     */
    private val tabName = "直播卡片-预约"




    init {

        // Acts only when setContent has set a LiveRoomBean tag; otherwise a click does nothing.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(v?.tag is LiveRoomBean){
                    val liveRoomBean = v.tag as LiveRoomBean

                    val roomId = liveRoomBean.liveRoom?.roomId
                    val title = liveRoomBean.liveRoom?.title
                    val steamId = liveRoomBean.liveRoom?.steamId

                    // Missing room fields are sent as empty strings, so the statistics call never
                    // receives null.
                    StatisticsUtil.productListContentClick(
                        moduleName,
                        "0",
                        roomId?.toString() ?: "",
                        title ?: "",
                        steamId?.toString() ?: ""
                    )

                    // jumpType 1 opens the room's own link. Any other value, including a null
                    // liveInfo, opens liveInfo's link. A missing link becomes an empty string.
                    val jumpType = liveRoomBean.liveInfo?.jumpType
                    if(jumpType == 1){
                        val link = liveRoomBean.liveRoom?.link ?: ""
                        val dlih = DeepLinkInterpreter(link)
                        dlih.operate(context as Activity?, null)
                    }else{
                        val pageUrl  = liveRoomBean.liveInfo?.link ?: ""
                        val dlih = DeepLinkInterpreter(pageUrl)
                        dlih.operate(context as Activity?, null)
                    }
                }


            }

        })
    }



    /**
     * Set on the button by both setContent branches. The "预约" label starts login and subscription;
     * every other label reuses the card click, so navigation logic lives in one place.
     */
    private val apButtonOnClickListener =
        object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v is Button) {
                    if (NO_APPOINTING_TEXT == v.text) {
                        // 预约
                        UserCenterProxy.getInstance()
                            .isLogin(true, object : ILoginCallback<String?> {
                                // Subscription runs only after a successful login, and only if
                                // both liveRoom and its streamCode are non-null.
                                override fun onLoginSuccessed(userInfo: String?) {
                                    // 调用预约接口
                                    liveRoom?.let { liveRoomFormVT ->
                                        liveRoomFormVT.streamCode?.let { streamCode ->
                                            liveEntranceModel.subscribe(
                                                streamCode,
                                                object : LiveEntranceModel.ILiveSubscribe {
                                                    override fun accept(result: Int) {
                                                        // Result 1 asks the user to enable notifications, 2
                                                        // shows a failure toast, and 10 marks the room
                                                        // booked and shows the success dialog. Other results
                                                        // are ignored.
                                                        when (result) {
                                                            1 -> {
                                                                // 需要开启通知
                                                                showNotificationDialog(context)
                                                            }

                                                            2 -> {
                                                                ToastUtil.show(
                                                                    context,
                                                                    "预约失败，请稍后重试"

                                                                )
                                                            }

                                                            10 -> {
                                                                // HAVE_BOOKED and DONE_APPOINTED are both 1, so this
                                                                // shows "已预约". Later clicks then navigate instead of
                                                                // subscribing again.
                                                                v.setButtonContent(HAVE_BOOKED)
                                                                showSubscribeSuccessDialog(
                                                                    context
                                                                )
                                                            }

                                                            else -> {

                                                            }
                                                        }
                                                    }

                                                })
                                        }
                                    }
                                }

                                override fun onLoginFailed() {
                                    // 登录失败，重新请求登录
                                    UserCenterProxy.getInstance()
                                        .isLogin(true, null)
                                }

                            })

                    } else{
                        // 去看看和已预约
                        // 跳转直播间
                        this@LiveAppointViewHolder.itemView.callOnClick()
                    }
                }
            }

        }

    fun setContent(liveRoomBean: LiveRoomBean) {
        // The tag must be set before any click, because both listeners read the bean from it.
        itemView.tag = liveRoomBean
        liveRoom = liveRoomBean.liveRoom
        // A null liveRoom leaves every view showing its previous binding.
        liveRoom?.let { liveRoomFormVT ->

            liveRoomFormVT.title?.let {
                liveTitle.text = it
            }

            // 处理显示状态
            if (liveRoomFormVT.isAdvance == ABLE_ADVANCE && liveRoomFormVT.planStartTime != null && liveRoomFormVT.nowTime != null) {
                // 支持预约开播
                liveDate.visibility = View.VISIBLE
                liveState.visibility = View.VISIBLE
                // Example: planStartTime 1,000,000 and nowTime 400,000 leave 600,000 ms. That is
                // not under TEN_MINUTES, so setApButtonStyle decides the button from isBooked.
                if (liveRoomFormVT.planStartTime!! > liveRoomFormVT.nowTime!!) {// 预约中
                    // 直接显示的时间
                    if (TimeUtil.calculateTimeDistance(
                            liveRoomFormVT.planStartTime,
                            liveRoomFormVT.nowTime
                        ) != 1
                    ) {
                        // For any distance result other than 1, the text is set once and no timer
                        // runs.
                        liveDate.text =
                            TimeUtil.formatAppointmentDate(
                                liveRoomFormVT.planStartTime,
                                liveRoomFormVT.nowTime
                            )
                    } else {
                        // 设置定时器
                        liveDate.text = TimeUtil.formatAppointmentDate(
                            liveRoomFormVT.planStartTime,
                            liveRoomFormVT.nowTime
                        )
                        // Local clock that starts at the bound nowTime. It is advanced by one
                        // second per tick, so the text stays relative to nowTime rather than to
                        // the device clock.
                        val ref = Ref.ObjectRef<Long>()
                        ref.element = liveRoomFormVT.nowTime
                        // Runs for the remaining time until planStartTime, ticking every 1000 ms.
                        countDownTimer = object : CountDownTimer(
                            (liveRoomFormVT.planStartTime!! - liveRoomFormVT.nowTime!!),
                            1000
                        ) {
                            override fun onTick(millisUntilFinished: Long) {
                                // Example: nowTime 0 and planStartTime 605,000. After the sixth
                                // tick ref is 6,000 and the difference is 599,000, which is below
                                // 600,000, so the button switches to GO_TO_ROOM.
                                ref.element = ref.element!! + 1000
                                liveDate.text = TimeUtil.formatAppointmentDate(
                                    liveRoomFormVT.planStartTime,
                                    ref.element
                                )
                                // Once under ten minutes, GO_TO_ROOM is applied again on every
                                // later tick.
                                if (liveRoomFormVT.planStartTime!! - ref.element!! < TEN_MINUTES) {
                                    // 10min
                                    // 显示按钮文字文字去看看
                                    appointBt.setButtonContent(GO_TO_ROOM)
                                }

                            }

                            // At the planned start this mirrors the already-live branch and also
                            // sets the button.
                            override fun onFinish() {
                                // 开播
                                liveDate.text = context.getString(R.string.live_is_on)
                                liveState.visibility = View.GONE
                                appointBt.setButtonContent(GO_TO_ROOM)
                            }

                        }
                        // Ticks arrive through the main-thread handler, so setApButtonStyle below
                        // sets the initial button state first and ticks override it later.
                        countDownTimer?.start()
                    }
                } else {
                    // 已经开播
                    liveDate.text = context.getString(R.string.live_is_on)
                    // Here the difference is zero or negative, which is below TEN_MINUTES, so
                    // setApButtonStyle shows GO_TO_ROOM.
                    liveState.visibility = View.GONE
                }
                // 设置按钮样式
                appointBt.setApButtonStyle(liveRoomFormVT)
            } else {
                // 不支持预约开播
                appointBt.setButtonContent(GO_TO_ROOM)

                // 点击事件
                appointBt.setOnClickListener(apButtonOnClickListener)

                // 不需要展示时间，直接去掉
                liveState.visibility = View.GONE
                // INVISIBLE keeps the date's layout space, unlike GONE. Rooms without advance
                // booking always show GO_TO_ROOM, whatever isBooked holds.
                liveDate.visibility = View.INVISIBLE;
            }
        }


    }

    /**
     * A null room leaves the button unchanged and without a listener. Otherwise the status comes
     * from the time difference when both times exist, and from isBooked when they do not.
     */
    private fun Button.setApButtonStyle(liveRoomFormVT: LiveRoomFormVT?) {
        var status = NO_APPOINTING
        liveRoomFormVT?.let { liveRoomVT ->
            if (liveRoomVT.planStartTime != null && liveRoomVT.nowTime != null) {
                // A negative difference, meaning the room has already started, also falls below
                // TEN_MINUTES and gives GO_TO_ROOM.
                if (liveRoomVT.planStartTime!! - liveRoomVT.nowTime!! < TEN_MINUTES) {
                    status = GO_TO_ROOM
                } else {
                    status =
                        if (liveRoomVT.isBooked == null || liveRoomVT.isBooked!! != NOT_HAVE_BOOKED) {
                            DONE_APPOINTED
                        } else {
                            NO_APPOINTING
                        }
                }
            } else {
                // Without both times, only the booking flag decides the status.
                status =
                    if (liveRoomVT.isBooked == null || liveRoomVT.isBooked!! != NOT_HAVE_BOOKED) {
                        DONE_APPOINTED
                    } else {
                        NO_APPOINTING
                    }
            }

            // 按钮设置状态
            this.setButtonContent(status)

            // 按钮点击事件
            this.setOnClickListener(
                apButtonOnClickListener
            )
        }

    }

    /**
     * An unknown status leaves the button untouched. NO_APPOINTING and GO_TO_ROOM share a colour
     * and background and differ only in text, which is also what the button listener checks.
     */
    private fun Button.setButtonContent(status: Int) {
        val context = this@LiveAppointViewHolder.context
        when (status) {
            NO_APPOINTING -> {
                text = NO_APPOINTING_TEXT
                setTextColor(ContextCompat.getColor(context, R.color.no_ap))
                background =
                    context.getDrawable(R.drawable.ap_bt_bg_appoint)
            }

            DONE_APPOINTED -> {
                text = DONE_APPOINTED_TEXT
                setTextColor(ContextCompat.getColor(context, R.color.done_ap))
                background =
                    context.getDrawable(R.drawable.ap_bt_bg_done_appoint)
            }

            GO_TO_ROOM -> {
                text = GO_TO_ROOM_TEXT
                setTextColor(ContextCompat.getColor(context, R.color.no_ap))
                background =
                    context.getDrawable(R.drawable.ap_bt_bg_appoint)
            }

        }
    }

    /**
     * Shows nothing unless context is an Activity. The first callback dismisses the dialog and
     * opens notification settings through FirestInNotifyUtil; the second only dismisses it.
     */
    private fun showNotificationDialog(context: Context) {
        if (context !is Activity) {
            return
        }
        val msg: String =
            context.getResources().getString(R.string.heytap_store_business_base_live_notify_content)
        dialog = notificationDialog(
            context,
            msg,
            { dialog, which ->
                if (this.dialog != null) {
                    this.dialog!!.dismiss()
                }
                this.dialog = null
                FirestInNotifyUtil.goToSettings(context)
            },
            { dialog, which ->
                if (this.dialog != null) {
                    this.dialog!!.dismiss()
                }
                this.dialog = null
            })
        // Guards against the dialog helper returning null.
        if (dialog != null) {
            dialog!!.show()
        }
    }

    /**
     * Same pattern as showNotificationDialog, but with a single callback that only dismisses.
     */
    private fun showSubscribeSuccessDialog(context: Context) {
        if (context !is Activity) {
            return
        }
        dialog = liveSubscribeSuccessDialog(
            context,
            { dialog, which ->
                if (this.dialog != null) {
                    this.dialog!!.dismiss()
                }
                this.dialog = null
            })

        if (dialog != null) {
            dialog!!.show()
        }

    }

    /**
     * Stops countdown updates only; the tag, the listeners and any open dialog stay as they are.
     */
    fun clear() {
        countDownTimer?.cancel()
    }

    override fun setSensorData(pModuleName: String, pAdPosition: String) {
        // Example: "Home" becomes "Home-直播卡片-预约", which card clicks report as the module.
        this.moduleName = "${pModuleName}-${tabName}"
        this.adPosition = pAdPosition
    }

    /**
     * Does nothing when liveRoom is null or the ids differ. It changes only the button's label and
     * style, which also makes the next button click navigate instead of subscribe.
     */
    fun updateAppointButtonStatus(roomId: Long) {
        if (liveRoom?.roomId == roomId) {
            appointBt.setButtonContent(DONE_APPOINTED)
        }
    }
}
