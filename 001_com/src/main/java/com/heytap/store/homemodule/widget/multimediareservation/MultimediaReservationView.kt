/*
 * Shows one home-page product floor: a top media item and, in twin modes, a second media item
 * inside a bottom panel, which can also carry a reservation button and a booked-people count.
 * setData picks the display mode from the NewProduct and its media list, fills both media views
 * and wires their clicks. The reservation button goes through login to
 * HomeProductModel.getGoodsSubscribe, handing this view to GoodsSubscribeCallback.
 * reservationSuccess then updates the booked state and count and redraws the panel. mNewProduct is
 * the state all these methods share, so setData must run before any click or reservation call.
 */
package com.heytap.store.homemodule.widget.multimediareservation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.MediaInfo
import com.heytap.store.homemodule.data.NewProduct
import com.heytap.store.homemodule.data.NewProductSubscribe
import com.heytap.store.homemodule.data.SubscribeBean
import com.heytap.store.homemodule.model.HomeProductModel
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.homemodule.utils.multimediaSubscribeSuccessDialog
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.homemodule.widget.multimedia.MultimediaView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads

/**
 * Implements OnThemeChangedListener so that a theme's title text colour reaches the header layout.
 */
class MultimediaReservationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr), OnThemeChangedListener {
    private val TAG = MultimediaReservationView::class.java.simpleName
    private lateinit var mTopBackPic: ImageView
    /**
     * Not lateinit, so the init block must assign it before anything reads it.
     */
    var mTopMultimediaView: MultimediaView
    private lateinit var mReservationBottomFeatureView: BottomFeature
    private lateinit var mMultimediaWrap: RelativeLayout
    /**
     * positionIndex, tabName, moduleName and moduleCode only feed statistics events and the
     * header, so the caller should set them before setData and before any click.
     */
    var positionIndex = 0
    var tabName = ""
    var moduleName = "预约"
    var moduleCode = -1
    private lateinit var titleLayout: HomeProductHeaderLayout

    companion object {
        /**
         * These values match the mediaType range 1..3 that setData accepts; any other mediaType is
         * shown as single media.
         */
        const val DISPLAY_SINGLE_MEDIA_TYPE = 1//单媒体
        const val DISPLAY_TWIN_MEDIA_TYPE = 2//双媒体
        const val DISPLAY_TWIN_MEDIA_TYPE_WITH_RESERVATION = 3//带预约按钮双媒体
    }

    //当前媒体模式
    private var mCurrentMediaType = DISPLAY_SINGLE_MEDIA_TYPE

    //短信预约
    private var mReservationTypeSms = "1"

    //最后一次预约CLICK时间
    private var mLastDoReservationTime: Long = 0

    //楼层model
    internal var mNewProduct: NewProduct? = null

    //预约人数（万）格式化
    private val df = DecimalFormat("0.00")

    /**
     * Keeps the success dialog that is showing, so a later success can dismiss it before opening a
     * new one.
     */
    private var successDialog: Dialog? = null

    /**
     * The layout is inflated with attachToRoot true, so its children sit directly under this
     * LinearLayout before the findViewById calls look them up.
     */
    init {
        orientation = VERTICAL
        LayoutInflater.from(context)
            .inflate(R.layout.pf_home_multimedia_reservation_layout, this, true)
        mTopBackPic = findViewById(R.id.top_back_pic)
        mTopMultimediaView = findViewById(R.id.top_multimedia)
        mReservationBottomFeatureView = findViewById(R.id.reservation_bottom_feature)
        mMultimediaWrap = findViewById(R.id.multimedia_action_wrap)
        titleLayout = findViewById(R.id.reservation_title)
        // Clipping to the outline provider's shape clips both media views inside the wrapper.
        mMultimediaWrap.outlineProvider = MultimediaOutlineProvider()
        mMultimediaWrap.clipToOutline = true
        // Both media views share one replay listener instance.
        val videoRePlayListener = VideoRePlayListener()
        mTopMultimediaView.setVideoRePlayListener(videoRePlayListener)
        mReservationBottomFeatureView.mBottomMultimedia
            .setVideoRePlayListener(videoRePlayListener)
        // HALF_UP rounding turns 123456 / 10000 = 12.3456 into "12.35".
        df.roundingMode = RoundingMode.HALF_UP
    }

    /**
     * Ignores taps less than two seconds after the last accepted one. For example, if a tap at
     * t=1000 ms is accepted, a tap at t=2500 ms is dropped because 1500 < 2000.
     */
    private fun doReservation() {
        val time = System.currentTimeMillis()
        if (time - mLastDoReservationTime < TimeUnit.SECONDS.toMillis(2)) {
            return
        }
        // subscribe is assumed non-null here, because the button is wired only in setData's
        // reservation branch, which runs only when subscribe exists. A product that is already
        // booked returns before the timestamp is updated.
        if (mNewProduct!!.subscribe!!.isBooked()) {
            return
        }
        // The timestamp is stored before login and the request, so the two-second block applies
        // even when the request later fails.
        mLastDoReservationTime = System.currentTimeMillis()

        // The ReserveClick event is sent before login, so it is recorded even when login fails.
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", "商品")
        sensorsBean.setValue("reserve_type", "短信预约")
        sensorsBean.setValue("product_ID_SPU", mNewProduct!!.subscribe!!.goodsSpuId)
        sensorsBean.setValue("product_ID", mNewProduct!!.subscribe!!.skuId)
        sensorsBean.setValue("first_category", mNewProduct!!.subscribe!!.firstCategory)
        sensorsBean.setValue("second_category", mNewProduct!!.subscribe!!.secondCategory)
        sensorsBean.setValue("module_code", moduleCode)
        sensorsBean.setValue(
            "reserve_place",
            StoreExposureUtils.getModuleName(context, tabName, moduleName)
        )
        StatisticsUtil.sensorsStatistics("ReserveClick", sensorsBean)

        // If no user service is registered, the safe call skips login and the request, and only
        // the statistic has been sent.
        val service = HTAliasRouter.getInstance()
            .getService(IStoreUserService::class.java) as IStoreUserService?
        service?.isLogin(true, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                // Requests an SMS reservation for the SKU and passes the same statistics bean on
                // to the callback.
                HomeProductModel.getGoodsSubscribe(
                    mNewProduct!!.subscribe!!.skuId.toString(),
                    mReservationTypeSms,
                    GoodsSubscribeCallback(this@MultimediaReservationView, sensorsBean)
                )
            }

            // On failed login, the booked state is reset to unbooked and the button is recoloured
            // to match.
            override fun loginFailed() {
                mNewProduct!!.subscribe!!.booked = SubscribeBean.STATE_UNBOOKED
                setReservationBtnColor(mNewProduct!!)
            }
        }, false)
    }

    private fun NewProductSubscribe.isBooked(): Boolean {
        return booked == SubscribeBean.STATE_BOOKED
    }

    /**
     * Acts only when the media item has a non-empty skipLink. The adId is added only when a
     * subscribe exists, and the attach value is video for type 1 and image otherwise. The view's
     * context must be an Activity for the jump.
     */
    private fun onMediaClick(mediaInfoBean: MediaInfo) {
        if (!TextUtils.isEmpty(mediaInfoBean.skipLink)) {
            val sensorsBean = SensorsBean()
            sensorsBean.setValue(
                "module",
                StoreExposureUtils.getModuleName(context, tabName, moduleName)
            )
            sensorsBean.setValue("adPosition", positionIndex)
            sensorsBean.setValue("module_code", moduleCode)
            if (mNewProduct!!.subscribe != null) {
                sensorsBean.setValue("adId", mNewProduct!!.subscribe!!.skuId)
            }
            sensorsBean.setValue("attach", if (mediaInfoBean.type == 1) "视频" else "图片")
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
            jumpDeepLink(context!! as Activity, mediaInfoBean.skipLink)
        }
    }

    /**
     * Reads a start and end gradient colour from btnColor. "#FF0000,#00FF00" gives red to green,
     * and a single "#FF0000" gives red at both ends. Each part that is null or cannot be parsed
     * falls back to its default resource colour.
     */
    private fun parseReservationBtnColor(btnColor: String?): IntArray {
        var startColor = context.resources.getColor(R.color.pf_home_reservation_btn_default_start_color)
        var endColor = context.resources.getColor(R.color.pf_home_reservation_btn_default_end_color)
        if (btnColor != null) {
            if (btnColor.contains(",")) {
                val split = btnColor.split(",")
                if (split.size > 1) {
                    startColor = safeParseColor(split[0], startColor)
                    endColor = safeParseColor(split[1], endColor)
                }
            } else {
                startColor = safeParseColor(btnColor, startColor)
                endColor = safeParseColor(btnColor, endColor)
            }
        }
        return intArrayOf(startColor, endColor)
    }

    /**
     * Does nothing without a product or subscribe. Otherwise it marks the product booked, adds one
     * to bookNum (for example, 99999 becomes 100000, so the count switches to the ten-thousand
     * unit) and redraws the button colour, text and count. Any earlier dialog is dismissed before
     * a new one is optionally shown.
     */
    internal fun reservationSuccess(showDialog: Boolean) {
        if (mNewProduct != null) {
            if (mNewProduct!!.subscribe == null) return
            mNewProduct!!.subscribe!!.booked = SubscribeBean.STATE_BOOKED
            mNewProduct!!.subscribe!!.bookNum = mNewProduct!!.subscribe!!.bookNum + 1
            setReservationBtnColor(mNewProduct!!)
            setReservationBtnText(mNewProduct!!.subscribe!!)
            setReservationPeopleCount()
            successDialog?.dismiss();
            successDialog = null
            if (showDialog) {
                // The link button gets text only when both skipLink and bookedBtnText are
                // non-empty; otherwise an empty string is passed for it.
                val hasLink =
                    !TextUtils.isEmpty(mNewProduct!!.subscribe!!.skipLink) && !TextUtils.isEmpty(
                        mNewProduct!!.subscribe!!.bookedBtnText
                    )
                successDialog = multimediaSubscribeSuccessDialog(
                    (context!! as Activity),
                    mNewProduct!!.subscribe!!.bookedText,
                    if (hasLink) mNewProduct!!.subscribe!!.bookedBtnText else "",
                    { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                        // The reference is cleared on either button, so the next success does not
                        // dismiss a dialog that is already closed.
                        successDialog = null
                        jumpDeepLink(
                            (context!! as Activity),
                            mNewProduct?.subscribe?.skipLink
                        )
                    },
                    context.getString(R.string.understood),
                    { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                        successDialog = null
                    })
                successDialog?.show()
            }
        }
    }

    /**
     * Color.parseColor throws for strings it cannot read; any such exception yields defColor
     * instead.
     */
    private fun safeParseColor(colorString: String?, defColor: Int): Int {
        return try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            e.printStackTrace()
            return defColor
        }
    }

    /**
     * Does nothing when np or its subscribe is null. A booked product gets a flat gray background
     * and the default text colour. An unbooked one gets its configured gradient with white text.
     */
    internal fun setReservationBtnColor(np: NewProduct?) {
        np?.subscribe?.run {
            var btnTextColor: Int
            val colors: IntArray
            val white = context.resources.getColor(R.color.pf_home_reservation_btn_white_color)
            if (np.subscribe!!.isBooked()) {
                val gray =
                    context.resources.getColor(R.color.pf_home_reservation_btn_default_bg_color)
                colors = intArrayOf(gray, gray)
                btnTextColor =
                    context.resources.getColor(R.color.pf_home_reservation_btn_text_default_color)
            } else {
                colors = parseReservationBtnColor(btnColor)
                btnTextColor = white
            }
            mReservationBottomFeatureView.setReservationBtnTextColor((btnTextColor))
            mReservationBottomFeatureView.setReservationBtnGradientColors(colors)
        }
    }


    /**
     * Booked products always show the booked label. Unbooked ones show btnText, or the default
     * book-now label when btnText is empty.
     */
    private fun setReservationBtnText(sb: NewProductSubscribe) {
        val text =
            if (sb.isBooked()) {
                context.resources.getString(R.string.pf_home_booked)
            } else {
                if (TextUtils.isEmpty(sb.btnText)) {
                    context.resources.getString(R.string.pf_home_book_now)
                } else {
                    sb.btnText
                }
            }
        mReservationBottomFeatureView.setReservationBtnText(text)
    }

    /**
     * A bookNum of zero or less sets an empty string, which clears the line. Counts below 100000
     * are shown as they are, and larger ones are shown in ten-thousands with trailing zeros
     * trimmed.
     */
    private fun setReservationPeopleCount() {
        var text = ""
        if (mNewProduct!!.subscribe!!.bookNum > 0) {
            val bookNumStr: String
            if (mNewProduct!!.subscribe!!.bookNum < 100000) {
                bookNumStr = mNewProduct!!.subscribe!!.bookNum.toString()
            } else {
                val tmp = mNewProduct!!.subscribe!!.bookNum / 10000f
                val tmpStr = df.format(tmp)
                // 150000 formats as "15.00" and becomes "15". 123000 formats as "12.30" and
                // becomes "12.3". 123456 stays "12.35". Each result gets the ten-thousand unit
                // appended.
                if (tmpStr.endsWith(".00")) {
                    bookNumStr = tmpStr.removeSuffix(".00") + resources.getString(R.string.pf_home_ten_thousand)
                } else if (tmpStr.endsWith("0")) {
                    bookNumStr = tmpStr.removeSuffix("0") + resources.getString(R.string.pf_home_ten_thousand)
                } else {
                    bookNumStr = tmpStr + resources.getString(R.string.pf_home_ten_thousand)
                }
            }
            val tmp = context.resources.getString(R.string.pf_home_has_some_people_reservated)
            text = String.format(tmp, bookNumStr)
        }
        mReservationBottomFeatureView.setReservationPeopleCount(text)
    }

    /**
     * A null headerInfo hides the title. Otherwise the title is shown and refreshed with the
     * current tabName.
     */
    private fun setTitle(homeDataBean: HomeDataBean) {
        if (homeDataBean.headerInfo == null) {
            titleLayout.visibility = GONE
        } else {
            titleLayout.visibility = VISIBLE
            titleLayout.updateHeaderInfo(homeDataBean, tabName)
        }
    }

    /**
     * True when either the top or the bottom media view is playing a video.
     */
    fun hasPlaying(): Boolean {
        if (mTopMultimediaView.isVideoPlaying ||
            mReservationBottomFeatureView.mBottomMultimedia.isVideoPlaying
        ) return true
        else return false
    }

    /**
     * Exceptions from the header colour setters are swallowed, so a bad colour string leaves the
     * title unchanged.
     */
    override fun onTextColorChanged(titleTextColor: String?) {
        try {
            titleLayout.setTitleColor(titleTextColor)
            titleLayout.setMoreColor(titleTextColor)
        } catch (e: Exception) {
        }

    }

    /**
     * Load errors are swallowed, and the previous picture stays in place.
     */
    fun setBackgroundPic(url: String) {
        try {
            ImageLoader.load(url, mTopBackPic)
        } catch (e: Exception) {
        }
    }

    /**
     * The title is set first, then the mode is chosen. A twin mode falls back to single when there
     * are fewer than two media items, or when the first two are both videos. With an empty or null
     * media list, nothing below the title is updated, so the views keep their earlier data.
     */
    fun setData(
        newProduct: NewProduct,
        homeItemDetail: HomeItemDetail,
        homeDataBean: HomeDataBean
    ) {
        setTitle(homeDataBean)
        this.mNewProduct = newProduct
        if (mNewProduct != null) {
            mCurrentMediaType = if (mNewProduct!!.mediaType in 1..3) {
                mNewProduct!!.mediaType
            } else {
                DISPLAY_SINGLE_MEDIA_TYPE
            }
            val mediaList = mNewProduct!!.mediaList
            if (!mediaList.isNullOrEmpty()) {
                if (mCurrentMediaType > DISPLAY_SINGLE_MEDIA_TYPE) {
                    if (mediaList.size < 2) {
                        mCurrentMediaType = DISPLAY_SINGLE_MEDIA_TYPE
                    } else {
                        // type 1 为视频，两个都是视频时按单媒体展示
                        if (mediaList[0].type == 1 &&
                            mediaList[1].type == 1
                        ) {
                            mCurrentMediaType = DISPLAY_SINGLE_MEDIA_TYPE
                        }
                    }
                }
                // The top view always shows the first media item, whatever the mode.
                mTopMultimediaView.setData(mediaList[0]) //兼容单视频
                // The pendant is passed only when pendantShow is set; otherwise null is passed.
                mTopMultimediaView.setPendantData(
                    if (homeItemDetail.pendantShow) homeItemDetail.advertPendantInfo else null,
                    StoreExposureUtils.getModuleName(context, tabName, moduleName),
                    moduleCode.toString()
                )
                mTopMultimediaView.setOnClickListener {
                    onMediaClick(mediaList[0])
                }
                // Single mode hides the whole bottom panel, including the reservation area.
                if (mCurrentMediaType == DISPLAY_SINGLE_MEDIA_TYPE) {
                    mReservationBottomFeatureView.visibility = GONE
                } else {
                    mReservationBottomFeatureView.visibility = VISIBLE
                    // Clicks on the bottom panel open the second media item's link.
                    mReservationBottomFeatureView.setOnClickListener {
                        onMediaClick(mediaList[1])
                    }
                    mReservationBottomFeatureView.mBottomMultimedia.setData(mediaList[1])
                    when (mCurrentMediaType) {
                        DISPLAY_TWIN_MEDIA_TYPE -> {
                            mReservationBottomFeatureView.setReservationAcctionVisibilty(GONE)
                        }

                        DISPLAY_TWIN_MEDIA_TYPE_WITH_RESERVATION -> {
                            // When subscribe is null in this mode, the reservation area's
                            // visibility is not touched and keeps whatever state it had before.
                            mNewProduct!!.subscribe?.let { sb ->
                                mReservationBottomFeatureView.setReservationAcctionVisibilty(VISIBLE)
                                setReservationBtnColor(mNewProduct!!)
                                // The card is centred for the centre gravity value and placed to
                                // the right for any other value.
                                mReservationBottomFeatureView.setReservationBtnBias(
                                    if (sb.cardGravity == SubscribeBean.CARD_GRAVITY_CNETER) BottomFeature.reservationBiasCenter
                                    else BottomFeature.reservationBiasRight
                                )
                                mReservationBottomFeatureView.setReservationBtnOnClickListener {
                                    doReservation()
                                }
                                setReservationBtnText(sb)
                                setReservationPeopleCount()
                                // An empty advanceColor leaves the count colour as it was. A
                                // colour that cannot be parsed falls back to the default count
                                // colour.
                                if (!TextUtils.isEmpty(sb.advanceColor)) {
                                    mReservationBottomFeatureView.setReservationPeopleCountColor(
                                        safeParseColor(sb.advanceColor,context.resources.getColor(R.color.pf_home_reservation_people_count_text_color)))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replays both media views unconditionally, including the bottom one when it is hidden.
     */
    fun startPlay() {
        mTopMultimediaView.rePlayVideo()//重播
        mReservationBottomFeatureView.mBottomMultimedia.rePlayVideo()
    }

    /**
     * Stops only the views that report a playing video.
     */
    fun stopPlay() {
        if (mTopMultimediaView.isVideoPlaying) {
            mTopMultimediaView.stopPlayVideo()
        }
        if (mReservationBottomFeatureView.mBottomMultimedia.isVideoPlaying) {
            mReservationBottomFeatureView.mBottomMultimedia.stopPlayVideo()
        }
    }
}
