/*
 * Shows one rounded card in one of three modes: a product (label, name, description and price over
 * a background), a live-room card, or a seckill card. The background has three layers: a color or
 * gradient drawable on the card itself, then an image view, then a Lottie view. The text column
 * sits on top of these. Each mode setter first calls clearContentView, so only one content kind
 * stays attached. setData puts contentLayout back at the end, while the live and seckill setters
 * attach their own lazily inflated view.
 */
package com.heytap.store.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.protobuf.Seckill
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.NullObjectUtil
import com.heytap.widget.PriceTextView

class MultiBlockCardView(
    context: Context
) : FrameLayout(context) {

    /**
     * Null until the first setLiveContent with live data; after that the same inflated view is
     * reused.
     */
    private var liveCardView: LiveCardView? = null

    /**
     * Null until the first setSecKillContent with data; after that the same inflated view is
     * reused.
     */
    private var secKillCardView: SecKillCardView? = null

    /**
     * Image background that fills the card and stays hidden until setBgImg. Inside apply,
     * setBgColor resolves to this card's private method, not to ImageView, so creating this view
     * paints the card itself white.
     */
    private val cardBgImg by lazy {
        ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            visibility = View.GONE
            setBgColor(intArrayOf(Color.WHITE))
        }
    }

    /**
     * Animation background; setAnimationBg makes it fill the card and clips it to the rounded
     * outline.
     */
    private val cardBgAnim by lazy {
        LottieAnimationView(context)
    }

    /**
     * Vertical column holding label, name, description and price in that order.
     */
    private val contentLayout by lazy {
        LinearLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.START
        }
    }

    /**
     * Corner radius in px, shared by the card drawable, the label's rounded corners, the animation
     * outline and the Glide rounding.
     */
    private val radius by lazy {
        DisplayUtil.dip2px(8f).toFloat()
    }

    private val tvStartMargin by lazy {
        DisplayUtil.dip2px(12f)
    }

    /**
     * Used when the label is first added in init and again in setProductLabel, so the label row
     * keeps one height.
     */
    private val labelHeight by lazy {
        DisplayUtil.dip2px(22.33f)
    }

    /**
     * Starts INVISIBLE rather than GONE, so its row still takes space and the name below stays in
     * place when no label is shown.
     */
    private val productLabelTv by lazy {
        TextView(context).apply {
            visibility = View.INVISIBLE
        }
    }

    private val productNameTv by lazy {
        TextView(context)
    }

    private val productDesTv by lazy {
        TextView(context).apply {
            visibility = View.INVISIBLE
        }
    }

    private val productPriceTv by lazy {
        PriceTextView(context)
    }

    /**
     * The order of addView sets the drawing order: image, then animation, then the content column
     * on top.
     */
    init {
        addView(cardBgImg)
        addView(cardBgAnim)
        contentLayout.addView(productLabelTv, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            labelHeight
        ))
        contentLayout.addView(productNameTv)
        contentLayout.addView(productDesTv)
        contentLayout.addView(productPriceTv)
        // On API 29 and up, force dark is turned off so the system does not recolor the card's
        // explicit colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
        addView(contentLayout)
    }

    /**
     * Detaches all three content views so that the next setter attaches only its own.
     */
    private fun clearContentView() {
        removeView(contentLayout)
        removeView(secKillCardView)
        removeView(liveCardView)
    }

    /**
     * Splits on commas and keeps only entries that start with '#' and that Color.parseColor
     * accepts; parse failures are printed and skipped. For example, "#FF0000,red,#00FF00" yields
     * two colors. "abc" yields none, so the result falls back to a single white. An empty input
     * returns an empty list, not white.
     */
    private fun getColors(colorString: String): MutableList<Int> {
        val result = mutableListOf<Int>()
        if (TextUtils.isEmpty(colorString)) return result
        val colorArray = colorString.split(",").toTypedArray()
        colorArray.forEach {
            if (!TextUtils.isEmpty(it)) {
                try {
                    if (it[0] == '#') {
                        result.add(Color.parseColor(it))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (result.isEmpty()) return mutableListOf(Color.WHITE)
        return result
    }

    /**
     * Priority is thirdTitle, then priceStr, then an empty string.
     */
    private fun getCurrPrice(bean: ProductInfosBean): String {
        return if (!TextUtils.isEmpty(bean.thirdTitle)) {
            bean.thirdTitle
        } else if (!TextUtils.isEmpty(bean.priceStr)) {
            bean.priceStr
        } else {
            ""
        }
    }

    /**
     * The currency sign is added only when both thirdTitle and marketPrice are empty; otherwise no
     * prefix is shown.
     */
    private fun getPriceSymbol(bean: ProductInfosBean): String {
        val priceSymbol = if (TextUtils.isEmpty(bean.thirdTitle) && TextUtils.isEmpty(bean.marketPrice)) {
            "￥"
        } else {
            ""
        }
        return priceSymbol
    }

    /**
     * Each call builds new LayoutParams with the same start margin as the name and price rows.
     */
    private fun setProductDes(des: String) {
        val desParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = tvStartMargin
        }
        productDesTv.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            setTextColor(Color.parseColor("#565656"))
            text = des
            setSingleLine()
            productNameTv.gravity = Gravity.CENTER
            maxWidth = DisplayUtil.dip2px(140f)
            visibility = View.VISIBLE
            ellipsize = TextUtils.TruncateAt.END
            isSingleLine = true
            layoutParams = desParams
        }
    }

    /**
     * cornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left, so this
     * rounds only the top-left and bottom-right corners. Two or more colors give a left-to-right
     * gradient, one gives a solid fill, and an empty array leaves the drawable without a fill.
     */
    private fun setProductLabel(labelName: String, colors: IntArray) {
        val radius = this.radius
        val radiiArray= floatArrayOf(radius, radius ,0f, 0f, radius, radius, 0f, 0f)
        val drawable = GradientDrawable().apply {
            cornerRadii = radiiArray
            if (colors.size >= 2) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT  //设置渐变的方向
                setColors(colors)   //设置渐变的颜色
            } else if (colors.isNotEmpty()) {
                setColor(colors[0])
            }
        }
        val labelPadding = DisplayUtil.dip2px(8f)
        productLabelTv.apply {
            background = drawable
            text = labelName
            gravity = Gravity.CENTER
            visibility = View.VISIBLE
            includeFontPadding = false
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(Color.WHITE)
            maxWidth = DisplayUtil.dip2px(66f)
            setSingleLine()
            // Changes the params set in init in place instead of replacing them.
            layoutParams.height = labelHeight
            setPadding(labelPadding, 0, labelPadding, 0)
        }
    }

    /**
     * The top margin separates the name from the label row above it.
     */
    private fun setProductName(name: String) {
        val tvParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = DisplayUtil.dip2px(5.67f)
            marginStart = tvStartMargin
        }
        productNameTv.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(Color.parseColor("#000000"))
            typeface = Typeface.DEFAULT_BOLD
            text = name
            maxWidth = DisplayUtil.dip2px(140f)
            setSingleLine()
            gravity = Gravity.CENTER
            visibility = View.VISIBLE
            isSingleLine =true
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = tvParams
        }
    }

    /**
     * The text size is passed as a px value from dip2px, unlike the other rows, which use sp.
     */
    private fun setProductPrice(bean: ProductInfosBean) {
        val priceParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = DisplayUtil.dip2px(1f)
            marginStart = tvStartMargin
        }
        productPriceTv.apply {
            layoutParams = priceParams
            //字体大小，单位:px
            setTextSize(DisplayUtil.dip2px(12f).toFloat())
            //￥等用于前置符的字体大小比例
            smallTextSizeRatio = 1f
            //显示时传入的参数
            val config = PriceTextView.Config(
                "",
                getCurrPrice(bean),
                false,
                bean.priceSuffix ?: "",
                "",
                true,
                getPriceSymbol(bean)
            )
            // Redraws the price from the config: the current price from getCurrPrice, the suffix,
            // and the symbol from getPriceSymbol.
            update(config)
        }
    }

    /**
     * Hides the static image and loops the animation fetched from jsonUrl. If loading fails, the
     * failure listener calls setBgImg(url), which shows the image and hides the animation again.
     * Both listeners fire after loading finishes, not during this call.
     */
    fun setAnimationBg(jsonUrl: String, url: String) {
        cardBgImg.visibility = View.GONE
        cardBgAnim.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        cardBgAnim.visibility = View.VISIBLE
        val cacheJsonData = LottieCompositionFactory.fromUrl(context, jsonUrl)
        cacheJsonData.addListener(object : LottieListener<LottieComposition> {
            override fun onResult(fetchedData: LottieComposition) {
                cardBgAnim.apply {
                    setComposition(fetchedData)
                    repeatCount = ValueAnimator.INFINITE
                    playAnimation()
                }

            }
        })
        cacheJsonData.addFailureListener(object : LottieListener<Throwable> {
            override fun onResult(throwable: Throwable?) {
                setBgImg(url)
            }
        })
        //设置裁剪方式
        cardBgAnim.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Clipping to the rounded outline keeps the animation inside the same corners as the card
        // drawable.
        cardBgAnim.clipToOutline = true
    }

    /**
     * An empty string gives white. Otherwise getColors is used, and it also falls back to white
     * when no entry parses.
     */
    fun setBgColor(colorStr: String) {
        if (TextUtils.isEmpty(colorStr)) {
            setBgColor(intArrayOf(Color.WHITE))
        } else {
            val colors = getColors(colorStr)
            setBgColor(colors.toIntArray())
        }
    }

    /**
     * Shows the image layer and hides the animation. Glide gets the px radius converted back to
     * dp.
     */
    fun setBgImg(url: String) {
        cardBgImg.visibility = View.VISIBLE
        cardBgAnim.visibility = View.GONE
        GlideHolder.load(url)
            .radius(DisplayUtil.px2dip(ContextGetter.getContext(), radius))
            .intoTarget(cardBgImg)
    }

    /**
     * Rebuilds the product card. The label is shown only when the first label has both a name and
     * a pigment; otherwise it stays invisible but keeps its space. With a jsonUrl the background
     * is the animation, with url as the fallback image; without one, the image is used. backColor
     * then sets the card drawable beneath both layers. Last, contentLayout, which clearContentView
     * removed, is added back so it draws above the backgrounds.
     */
    fun setData(bean: ProductInfosBean) {
        clearContentView()
        if (NullObjectUtil.notNullNotEmpty(bean.labels)
            && !TextUtils.isEmpty(bean.labels[0].name)) {
            if (!TextUtils.isEmpty(bean.labels[0].pigment)) {
                // A pigment of "#A,#B" gives a gradient label; a pigment where nothing parses
                // gives a white label.
                val colors = getColors(bean.labels[0].pigment)
                    setProductLabel(bean.labels[0].name, colors.toIntArray())
            } else {
                productLabelTv.visibility = View.INVISIBLE
            }
        } else {
            productLabelTv.visibility = View.INVISIBLE
        }
        setProductName(bean.title)
        setProductDes(bean.secondTitle)
        setProductPrice(bean)
        if (!TextUtils.isEmpty(bean.jsonUrl)) {
            setAnimationBg(bean.jsonUrl, bean.url)
        } else {
            setBgImg(bean.url)
        }
        if (!TextUtils.isEmpty(bean.backColor)) {
            val colors = getColors(bean.backColor)
            setBgColor(colors.toIntArray())
        } else {
            setBgColor(intArrayOf(Color.WHITE))
        }
        addView(contentLayout)
    }

    /**
     * Returns with nothing attached when the bean or its liveRoomFormVT is null. Inflating with
     * attachToRoot false lets the addView below attach it exactly once.
     */
    fun setLiveContent(infoBean: ProductInfosBean?) {
        clearContentView()
        if (infoBean?.liveRoomFormVT == null) {
            return
        }
        liveCardView = liveCardView ?: LayoutInflater.from(context).inflate(R.layout.live_card_item, this, false) as LiveCardView

        addView(liveCardView)
        liveCardView?.setContent(infoBean.liveRoomFormVT, infoBean.liveUrl)
    }

    /**
     * Returns with nothing attached when the data is null; requestElapsedRealtime is passed to the
     * card unchanged.
     */
    fun setSecKillContent(secKillData: Seckill?, requestElapsedRealtime: Long) {
        clearContentView()
        if (secKillData == null) {
            return
        }
        secKillCardView = secKillCardView
            ?: LayoutInflater.from(context).inflate(R.layout.layout_card_sec_kill_item, this, false) as SecKillCardView

        addView(secKillCardView)
        secKillCardView?.setContent(secKillData, requestElapsedRealtime)
    }

    /**
     * Rounds all four corners. Setting cornerRadius afterwards replaces cornerRadii with the same
     * uniform radius, so the shape is unchanged. Gradient, solid and empty cases follow the same
     * rules as the label drawable.
     */
    private fun setBgColor(colors: IntArray) {
        val radius = this.radius
        val radiiArray= floatArrayOf(radius, radius ,radius, radius, radius, radius, radius, radius)
        val drawable = GradientDrawable().apply {
            cornerRadii = radiiArray
            if (colors.size >= 2) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT  //设置渐变的方向
                setColors(colors)   //设置渐变的颜色
            } else if (colors.isNotEmpty()) {
                setColor(colors[0])
            }
            cornerRadius = radius
        }
        background = drawable
    }
}
