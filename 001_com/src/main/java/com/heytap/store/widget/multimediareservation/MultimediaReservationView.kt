/*
 * Shows a new-product card made of a background image, a top media view and an optional bottom
 * panel that holds a second media view and a reservation button. setData stores the product bean,
 * chooses one of three display modes and fills the child views. doReservation ignores rapid or
 * already-booked taps, sends a click event, then passes control to a login check.
 * reservationSuccess updates the stored bean's booked state and count, redraws the button and
 * count text, and may show a success dialog. setData must run first, because the reservation
 * methods read mNewProduct and its subscribeBean with non-null assertions.
 */
package com.heytap.store.widget.multimediareservation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.heytap.store.db.entity.bean.NewProductBean
import com.heytap.store.db.entity.bean.SubscribeBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.model.LiveEntranceModel
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.LogUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.SensorsBean
import com.heytap.store.widget.multimediaSubscribeSuccessDialog
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class MultimediaReservationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :

    FrameLayout(context, attrs, defStyleAttr) {


    internal val TAG: String = MultimediaReservationView::class.java.simpleName
    private lateinit var mTopBackPic: ImageView
    private lateinit var mTopMultimediaView: MultimediaView
    private lateinit var mReservationBottomFeatureView: BottomFeature
    private lateinit var mMultimediaWrap: RelativeLayout
    /**
     * Set by setData and then changed in place by reservationSuccess, so the view's booked state
     * and count live in this bean.
     */
    internal var mNewProduct: NewProductBean? = null
    var mTabName: String = ""
    var mModuleName: String = "新品预约"
    var mAdPosition: Int = -1
    /**
     * Time of the last accepted reservation tap, for the two-second debounce in doReservation.
     */
    private var mLastDoReservationTime: Long = 0

    internal var mReservationTypeSms = "1"
    internal var mProductModel: LiveEntranceModel? = null
    private var dialog: Dialog? = null
    private var successDialog: Dialog? = null

    companion object {
        const val DISPLAY_SINGLE_MEDIA_TYPE = 1//单视频
        const val DISPLAY_TWIN_MEDIA_TYPE = 2//双视频
        const val DISPLAY_TWIN_MEDIA_TYPE_WITH_RESERVATION = 3//双视频带预约
    }

    /**
     * Chosen by setData. It falls back to single when the bean asks for twin media but has fewer
     * than two entries, or when both entries have type 1.
     */
    private var mCurrentMediaType: Int = DISPLAY_SINGLE_MEDIA_TYPE

    /**
     * Two-decimal format. Its HALF_UP rounding is set in init, so 12.3456 formats as "12.35".
     */
    private val df = DecimalFormat("0.00")

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_multimedia_reservation, this, true)
        mTopBackPic = findViewById(R.id.top_back_pic)
        mTopMultimediaView = findViewById(R.id.top_multimedia)
        mReservationBottomFeatureView = findViewById(R.id.reservation_bottom_feature)
        mMultimediaWrap = findViewById(R.id.multimedia_action_wrap)
        // Clips the media wrapper to the shape from MultimediaReservationOutlineProvider.
        mMultimediaWrap.outlineProvider = MultimediaReservationOutlineProvider()
        mMultimediaWrap.clipToOutline = true

        // One listener is shared by the top and bottom media views, so the stop-statistics hook
        // runs before either one replays.
        val videoRePlayListener = object : MultimediaView.VideoRePlayListener {
            override fun onRePlayBefore(multimediaView: MultimediaView) {
                statisticVideoStopEvent(multimediaView)
            }
        }
        mTopMultimediaView.setVideoRePlayListener(videoRePlayListener)
        mReservationBottomFeatureView.findViewById<MultimediaView>(R.id.bottom_multimedia)
            .setVideoRePlayListener(videoRePlayListener)

        df.roundingMode = RoundingMode.HALF_UP
    }

    fun clear() {
        mTopMultimediaView.clear()
        mReservationBottomFeatureView.clear()
    }

    /**
     * True if either the top or the bottom media view reports a playing video.
     */
    fun hasPlaying(): Boolean {
        return mTopMultimediaView.isVideoPlaying()
                || mReservationBottomFeatureView.findViewById<MultimediaView>(R.id.bottom_multimedia).isVideoPlaying()
    }

    fun setData(newProduct: NewProductBean) {
        mNewProduct = newProduct
        // A null or empty URL hides the background image. Any other URL is loaded into it through
        // GlideHolder.
        if (newProduct.backgroudUrl.isNullOrEmpty()) {
            mTopBackPic.visibility = View.GONE
        } else {
            val backgroudUrl = newProduct.backgroudUrl ?: ""
            GlideHolder.load(backgroudUrl).intoTarget(mTopBackPic)
        }
        // Values outside 1..3 become single. For example, mediaType 5 is shown as a single media
        // view.
        mCurrentMediaType =
            if (newProduct.mediaType!! in 1..3) newProduct.mediaType!! else DISPLAY_SINGLE_MEDIA_TYPE
        if (mCurrentMediaType > DISPLAY_SINGLE_MEDIA_TYPE) {
            val mediaInfoBeanList = newProduct.mediaInnfoBeanList
            // Example: mediaType 3 with only one entry drops to single, so the bottom panel is
            // hidden.
            if (mediaInfoBeanList.size < 2) {
                mCurrentMediaType = DISPLAY_SINGLE_MEDIA_TYPE
            } else {
                //两项媒体类型都为1时，按单媒体处理
                if (mediaInfoBeanList[0].type == 1 && mediaInfoBeanList[1].type == 1) {
                    mCurrentMediaType = DISPLAY_SINGLE_MEDIA_TYPE
                }
            }
        }
        // Index 0 is always read, so the bean's media list must hold at least one entry.
        mTopMultimediaView.setData(newProduct.mediaInnfoBeanList[0])
        mTopMultimediaView.setOnClickListener(MultimediaTopClickListener(newProduct, this))

        if (mCurrentMediaType == DISPLAY_SINGLE_MEDIA_TYPE) {
            mReservationBottomFeatureView.visibility = View.GONE
        } else {
            mReservationBottomFeatureView.visibility = View.VISIBLE
            // In the twin modes, the bottom media view shows the second entry in the list.
            mReservationBottomFeatureView.setOnClickListener(BottomClickListener(newProduct, this))
            mReservationBottomFeatureView.findViewById<MultimediaView>(R.id.bottom_multimedia)
                .setData(newProduct.mediaInnfoBeanList[1])
            if (mCurrentMediaType == DISPLAY_TWIN_MEDIA_TYPE_WITH_RESERVATION) {
                val subscribeBean = newProduct.subscribeBean
                if (subscribeBean != null) {
                    // The button appears only when subscribeBean is present. Its bias is 0.5
                    // (centred) when cardGravity equals CARD_GRAVITY_CNETER, and 1 otherwise.
                    mReservationBottomFeatureView.setReservationAcctionVisibilty(View.VISIBLE)
                    setReservationBtnColor(newProduct)
                    //设置预约按钮的偏移位置
                    mReservationBottomFeatureView.setReservationBtnBias(
                        if (subscribeBean.cardGravity != null && subscribeBean.cardGravity == SubscribeBean.CARD_GRAVITY_CNETER)
                            0.5f
                        else
                            1f
                    )
                    mReservationBottomFeatureView.setReservationBtnOnClickListener(
                        ReservationBtnClickListener(
                            newProduct, this
                        )
                    )
                    setReservtionBtnText(subscribeBean)
                    setReservationPeopleCount()
                    // When advanceColor is set, the people-count colour is parsed from it. A bad
                    // value falls back to the resource colour.
                    if (!TextUtils.isEmpty(subscribeBean.advanceColor)) {
                        mReservationBottomFeatureView.setReservationPeopleCountColor(
                            safeParseColor(
                                subscribeBean.advanceColor,
                                context.resources.getColor(R.color.reservation_people_count_text_color)
                            )
                        )
                    }
                }
            } else if (mCurrentMediaType == DISPLAY_TWIN_MEDIA_TYPE) {
                // In plain twin mode the reservation action area is hidden.
                mReservationBottomFeatureView.setReservationAcctionVisibilty(View.GONE)
            }
        }
    }

    /**
     * Replays both media views, including the bottom one when its panel is hidden.
     */
    fun startPlay() {
        mTopMultimediaView.rePlayVideo()
        mReservationBottomFeatureView.findViewById<MultimediaView>(R.id.bottom_multimedia)
            .rePlayVideo()
    }


    /**
     * Only a view that is playing gets the stop statistic and is stopped, so calling this twice
     * has no further effect.
     */
    fun stopPlay() {
        if (mTopMultimediaView.isVideoPlaying()) {
            statisticVideoStopEvent(mTopMultimediaView)
            mTopMultimediaView.stopPlayVideo()
        }
        if (mReservationBottomFeatureView.findViewById<MultimediaView>(R.id.bottom_multimedia).isVideoPlaying()) {
            val multimediaView =
                        mReservationBottomFeatureView.findViewById<MultimediaView>(R.id.bottom_multimedia)
            statisticVideoStopEvent(multimediaView)
            mReservationBottomFeatureView.findViewById<MultimediaView>(R.id.bottom_multimedia)
                .stopPlayVideo()
        }

    }

    private fun statisticVideoStopEvent(multimediaView: MultimediaView) {
    }

    internal fun doReservation() {
        // Example: an accepted tap at 1000 ms followed by one at 2500 ms gives a gap of 1500 ms,
        // which is under 2000, so the second tap is dropped.
        if (System.currentTimeMillis() - mLastDoReservationTime < TimeUnit.SECONDS.toMillis(2)) {
            return
        }
        if (isBooked(mNewProduct!!.subscribeBean!!)) {
            return
        }
        // The timestamp is stored only after the booked check, so taps on a booked card don't
        // restart the window.
        mLastDoReservationTime = System.currentTimeMillis()

        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", "商品")
        sensorsBean.setValue("reserve_type", "短信预约")
        sensorsBean.setValue("product_ID_SPU", mNewProduct!!.subscribeBean!!.goodsSpuId!!)
        sensorsBean.setValue("product_ID", mNewProduct!!.subscribeBean!!.skuId!!)
        sensorsBean.setValue("first_category", mNewProduct!!.subscribeBean!!.firstCategory)
        sensorsBean.setValue("second_category", mNewProduct!!.subscribeBean!!.secondCategory)
        sensorsBean.setValue("reserve_place", mModuleName)
        StatisticsUtil.sensorsStatistics("ReserveClick", sensorsBean)

        // The reservation continues in DoReservationLoginCallback, which receives this view and
        // the event bean.
        UserCenterProxy.getInstance().isLogin(true, DoReservationLoginCallback(this, sensorsBean))

    }

    private fun isBooked(sb: SubscribeBean): Boolean {
        // A null isBooked counts as not booked. The value is compared to STATE_BOOKED after
        // toInt().
        return sb.isBooked != null && sb.isBooked!!.toInt() == SubscribeBean.STATE_BOOKED
    }

    /**
     * btnColor is read as "start,end", for example "#FF0000,#00FF00". With fewer than two parts
     * both default colours stay. Each part falls back on its own if it fails to parse, and parts
     * after the second are ignored.
     */
    private fun parseReservationBtnColor(): IntArray {
        var startColor = context.resources.getColor(R.color.reservation_btn_default_start_color)
        var endColor = context.resources.getColor(R.color.reservation_btn_default_end_color)
        val btnColor = mNewProduct?.subscribeBean?.btnColor ?: ""
        val colorArr = btnColor.split(",")
        if (colorArr.size > 1) {
            startColor = safeParseColor(colorArr[0], startColor)
            endColor = safeParseColor(colorArr[1], endColor)
        }
        return intArrayOf(startColor, endColor)
    }

    /**
     * Color.parseColor throws IllegalArgumentException for unknown strings. Here the error is
     * logged and the default colour is returned instead.
     */
    private fun safeParseColor(colorString: String, defColor: Int): Int {
        return try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            LogUtil.e(MultimediaReservationView::class.java.name, "解析颜色出错")
            e.printStackTrace()
            defColor
        }
    }

    internal fun reservationSuccess(showDialog: Boolean) {
        // Marks the card booked in the stored bean and bumps the count (null becomes 1, 5 becomes
        // 6) before the button and count text are redrawn.
        mNewProduct!!.subscribeBean!!.isBooked = SubscribeBean.STATE_BOOKED
        val book = mNewProduct!!.subscribeBean!!.bookNum
        if (book == null) {
            mNewProduct!!.subscribeBean!!.bookNum = 1
        } else {
            mNewProduct!!.subscribeBean!!.bookNum = mNewProduct!!.subscribeBean!!.bookNum!! + 1
        }
        setReservationBtnColor(mNewProduct!!)
        setReservtionBtnText(mNewProduct!!.subscribeBean!!)
        setReservationPeopleCount()

        // Dismisses any earlier success dialog so that this view holds at most one.
        successDialog?.dismiss()
        successDialog = null

        if (!showDialog) {
            return
        }
        // A link button needs both skipLink and bookedBtnText. Without them the positive text is
        // empty and the dismiss button reads "understood" instead of "close".
        val hasLink = !mNewProduct!!.subscribeBean!!.skipLink.isNullOrEmpty()
                && !mNewProduct!!.subscribeBean!!.bookedBtnText.isNullOrEmpty()
        // The cast requires the view to be hosted with an Activity as its context.
        successDialog = multimediaSubscribeSuccessDialog(
            context as Activity,
            mNewProduct!!.subscribeBean!!.bookedText,
            if (hasLink) mNewProduct!!.subscribeBean!!.bookedBtnText else "",
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // Clears the reference before opening skipLink through DeepLinkInterpreter.
                successDialog = null
                val deepLinkInterpreter =
                    DeepLinkInterpreter(mNewProduct!!.subscribeBean!!.skipLink)
                // The deep link is run against the hosting Activity with a null second argument.
                deepLinkInterpreter.operate(context as Activity, null)
            },
            if (hasLink) context.getString(R.string.heytap_store_business_base_close) else context.getString(
                R.string.heytap_store_business_base_understood
            ),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // Dismissing through the second button also drops the reference, so a later
                // success starts a fresh dialog.
                successDialog = null
            })

        successDialog?.show()
    }

    internal fun setReservationBtnColor(np: NewProductBean) {
        var textColor = context.resources.getColor(R.color.color_FFFFFF)
        // Holds the two gradient stops, start first.
        var colors = IntArray(2)

        // A booked card uses a flat grey gradient (both stops the same) with grey text. An
        // unbooked card uses the parsed btnColor.
        if (isBooked(np.subscribeBean!!)) {
            colors[1] = context.resources.getColor(R.color.color_F0F0F0)
            colors[0] = colors[1]
            textColor = context.resources.getColor(R.color.color_BBC0CB)
        } else {
            colors = parseReservationBtnColor()
        }
        mReservationBottomFeatureView.setReservationBtnTextColor(textColor)
        mReservationBottomFeatureView.setReservationBtnGradientColors(colors)
    }

    private fun setReservationPeopleCount() {
        var textContent = ""
        // A null or zero count leaves the text empty, so no count is shown.
        if (mNewProduct!!.subscribeBean!!.bookNum != null && mNewProduct!!.subscribeBean!!.bookNum!! > 0) {
            val name: String =
                if (mNewProduct!!.subscribeBean!!.bookNum!! < 10000 * 10) {//小于10万
                    "${mNewProduct!!.subscribeBean!!.bookNum}"
                } else {
                    // Counts of 100000 and above are shown in units of 10000.
                    val result = df.format(
                        mNewProduct!!.subscribeBean!!.bookNum!!.toDouble() / 10000
                    )
                    // Trailing zeros are trimmed. 150000 gives "15.00", which becomes "15万".
                    // 123000 gives "12.30", which becomes "12.3万". 123456 gives "12.35万". Counts
                    // below 100000, such as 99999, are shown in full.
                    val endString = if (result.endsWith(".00")) {
                        ".00"
                    } else if (result.endsWith("0")) {
                        "0"
                    } else {
                        ""
                    }
                    result.removeSuffix(endString) +
                            "万"
                }
            // The number or abbreviated text is put into the has_some_people_reservated format
            // string.
            textContent = String.format(
                context.resources.getString(R.string.has_some_people_reservated),
                name
            )
        } else {
            textContent = ""
        }
        mReservationBottomFeatureView.setReservationPeopleCount(textContent)
    }

    /**
     * A booked card shows the booked string. Otherwise the button shows btnText, or book_now when
     * btnText is empty.
     */
    private fun setReservtionBtnText(sb: SubscribeBean) {
        mReservationBottomFeatureView.setReservationBtnText(
            if (isBooked(sb)) {
                context.resources.getString(R.string.booked)
            } else {
                if (TextUtils.isEmpty(sb.btnText)) {
                    context.resources.getString(R.string.book_now)
                } else {
                    sb.btnText
                }
            }
        )
    }


}
