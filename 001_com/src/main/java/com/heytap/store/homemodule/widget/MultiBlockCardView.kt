/*
 * Builds the small product card on the home page and can show it in one of three modes. setData
 * fills a label, name, description and price column over a rounded background that comes from
 * colors, a static image or a looping Lottie animation. setLiveContent and setSecKillContent
 * instead show a lazily inflated live or seckill card view. Every mode first calls
 * clearContentView, so that only one content child sits above the two background views at a time.
 */
package com.heytap.store.homemodule.widget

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
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.sdk.R

/**
 * @desc  首页商品小卡片View
 */
class MultiBlockCardView(context: Context) : FrameLayout(context) {

    //背景图片
    private val cardBgImg = ImageView(context)

    //背景动画
    private val cardBgAnim = LottieAnimationView(context)

    private val contentLayout = LinearLayout(context)

    /**
     * Corner radius of 8dp in pixels, shared by the background drawable, both outline clips and
     * the label's corners.
     */
    private val radius by lazy {
        DisplayUtil.dip2px(8f).toFloat()
    }
    private val tvStartMargin by lazy {
        DisplayUtil.dip2px(12f)
    }

    /**
     * Fixed label height of 22.33dp. The label is given this height when it is added in init and
     * again in setProductLabel.
     */
    private val labelHeight by lazy {
        DisplayUtil.dip2px(22.33f)
    }

    private val productLabelTv = TextView(context)

    private val productNameTv = TextView(context)

    private val productDesTv = TextView(context)

    private val productPriceTv = PriceTextView(context)

    /**
     * Both stay null until their content method first runs; after that the same instance is reused
     * on later calls.
     */
    private var liveCardView:LiveCardView?=null
    private var secKillCardView:SecKillCardView?=null

    init {
        // Children are added in the order image, animation, content, so the content column draws
        // above whichever background is visible.
        cardBgImg.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        cardBgAnim.scaleType = ImageView.ScaleType.FIT_XY
        cardBgImg.scaleType = ImageView.ScaleType.FIT_XY
        cardBgImg.visibility = GONE
        setBgColor(intArrayOf(Color.WHITE))

        contentLayout.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.START

        // INVISIBLE rather than GONE keeps the label and description rows taking space, so the
        // name and price keep the same position when these rows are empty.
        productLabelTv.visibility = INVISIBLE
        productDesTv.visibility = INVISIBLE
        contentLayout.addView(
            productLabelTv,
            LayoutParams(LayoutParams.WRAP_CONTENT, labelHeight)
        )
        contentLayout.addView(productNameTv)
        contentLayout.addView(productDesTv)
        contentLayout.addView(productPriceTv)

        // setForceDarkAllowed exists only from API 29. Turning it off keeps system force-dark from
        // recoloring the card's colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false)
        }

        addView(cardBgImg)
        addView(cardBgAnim)
        addView(contentLayout)
    }

    /**
     * 清空内容view
     */
    private fun clearContentView(){
        // Each content child must be removed before the next addView, because adding a view that
        // already has a parent throws IllegalStateException.
        removeView(contentLayout)
        secKillCardView?.let { removeView(it) }
        liveCardView?.let { removeView(it) }
    }

    /**
     * Splits a comma-separated list and parses only the entries whose first character is '#'.
     * Entries that fail to parse are logged and skipped. For example, "#FF0000,#00FF00" gives two
     * colors, while "#FF0000, #00FF00" gives only red, because the second entry starts with a
     * space. Empty input returns an empty list; any other input with no usable entry falls back to
     * white.
     */
    private fun getColors(colors: String): List<Int> {
        val colorArray = mutableListOf<Int>()
        if (TextUtils.isEmpty(colors)) return colorArray
        val colorStringArray = colors.split(",")
        for (color in colorStringArray) {
            if (!TextUtils.isEmpty(color)) {
                try {
                    if (color[0] == '#') colorArray.add(Color.parseColor(color))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (colorArray.isEmpty()) {
            colorArray.add(Color.WHITE)
        }

        return colorArray
    }

    private fun setProductLabel(labelName: String, colors: IntArray) {
        // GradientDrawable reads the radii as pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so only the top-left and bottom-right corners are rounded.
        val radiusArray = floatArrayOf(radius, radius, 0f, 0f, radius, radius, 0f, 0f)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadii = radiusArray

        // Two or more colors give a left-to-right gradient and a single color gives a solid fill.
        // With no colors, the label is left with no fill color.
        if (colors.size >= 2) {
            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            gradientDrawable.colors = colors
        } else if (colors.isNotEmpty()) {
            gradientDrawable.setColor(colors[0])
        }

        val horizontalPadding = DisplayUtil.dip2px(8f)
        productLabelTv.background = gradientDrawable
        productLabelTv.text = labelName
        productLabelTv.gravity = Gravity.CENTER
        productLabelTv.visibility = VISIBLE
        productLabelTv.includeFontPadding = false
        productLabelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        productLabelTv.setTextColor(Color.WHITE)
        productLabelTv.maxWidth = DisplayUtil.dip2px(66f)
        productLabelTv.isSingleLine = true
        productLabelTv.layoutParams.height = labelHeight
        productLabelTv.setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    private fun setProductName(name: String?) {
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = tvStartMargin
        layoutParams.topMargin = DisplayUtil.dip2px(5.67f)
        productNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        productNameTv.setTextColor(Color.parseColor("#000000"))
        productNameTv.setTypeface(Typeface.DEFAULT_BOLD)
        productNameTv.text = name
        productNameTv.maxWidth = DisplayUtil.dip2px(140f)
        productNameTv.isSingleLine = true
        productNameTv.gravity = Gravity.CENTER
        productNameTv.visibility = VISIBLE
        productNameTv.setSingleLine(true)
        productNameTv.ellipsize = TextUtils.TruncateAt.END
        productNameTv.layoutParams = layoutParams
    }

    private fun setProductDes(name: String?) {
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = tvStartMargin
        productDesTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        productDesTv.setTextColor(Color.parseColor("#565656"))
        productDesTv.text = name
        productDesTv.isSingleLine = true
        productNameTv.gravity = Gravity.CENTER
        productDesTv.maxWidth = DisplayUtil.dip2px(140f)
        productDesTv.visibility = VISIBLE
        productDesTv.ellipsize = TextUtils.TruncateAt.END
        productDesTv.setSingleLine(true)
        productDesTv.layoutParams = layoutParams
    }

    private fun getCurrPrice(bean: HomeItemDetail): String {
        // Returns marketPrice when it is non-empty, otherwise price, and "" when goodsForm or the
        // chosen field is null.
        val isHasMarket = TextUtils.isEmpty(bean.goodsForm?.marketPrice)
        return if (!isHasMarket) bean.goodsForm?.marketPrice ?: return ""
        else bean.goodsForm?.price ?: return ""

    }

    private fun getPriceSymbol(bean: HomeItemDetail): String {
        // The "¥" symbol is used only when both thirdTitle and marketPrice are empty; otherwise
        // the symbol is "".
        val isHasMarket = TextUtils.isEmpty(bean.goodsForm?.thirdTitle ) && TextUtils.isEmpty(bean.goodsForm?.marketPrice)
        return if (!isHasMarket) ""
        else "¥"
    }

    private fun setProductPrice(bean: HomeItemDetail) {
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = tvStartMargin
        layoutParams.topMargin = DisplayUtil.dip2px(1f)
        productPriceTv.layoutParams = layoutParams

        // The 12dp value is converted to pixels before it is passed as the integer-part size.
        val priceStyle = DisplayUtil.dip2px(12f)
        val currPrice = getCurrPrice(bean)
        val priceSuffix = bean.goodsForm?.priceSuffix ?: ""
        val priceSymbol = getPriceSymbol(bean)
        productPriceTv.update(
            currPrice = currPrice,
            basePriceColor = "",
            isCost = true,
            priceTagColor = "",
            priceSuffix = priceSuffix,
            priceIntegerSize = priceStyle,
            lowerPoint = 1.0f,
            markerSymbol = priceSymbol
        )
    }

    fun setAnimationBg(jsonUrl: String, url: String) {
        cardBgImg.visibility = GONE
        cardBgAnim.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        cardBgAnim.visibility = VISIBLE

        // The composition loads asynchronously. On success it loops forever; on failure setBgImg
        // hides this view and shows the static url instead.
        LottieCompositionFactory.fromUrl(context, jsonUrl).addListener {
            cardBgAnim.setComposition(it)
            cardBgAnim.repeatCount = LottieDrawable.INFINITE
            cardBgAnim.playAnimation()
        }.addFailureListener {
            //展示静态图片
            setBgImg(url)
        }

        //圆角
        cardBgAnim.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        cardBgAnim.clipToOutline = true
    }

    /**
     * An empty string gives plain white; any other string goes through getColors and its white
     * fallback.
     */
    fun setBgColor(colorStr: String) {
        if (TextUtils.isEmpty(colorStr)) {
            setBgColor(intArrayOf(Color.WHITE))
        } else {
            setBgColor(getColors(colorStr).toIntArray())
        }
    }

    fun setBgImg(url: String) {
        cardBgImg.visibility = VISIBLE
        cardBgAnim.visibility = GONE

        try {
            // Load errors are swallowed, so the image view stays visible but may be blank.
            ImageLoader.load(url, cardBgImg)
        } catch (ignored: Exception) {
        }

        //圆角
        cardBgImg.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        cardBgImg.clipToOutline = true

    }

    private fun setBgColor(colors: IntArray) {
        // All eight radii are equal, so the later cornerRadius assignment produces the same shape.
        val radiusArray = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadii = radiusArray
        if (colors.size >= 2) {
            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            gradientDrawable.colors = colors
        } else if (colors.isNotEmpty()) {
            gradientDrawable.setColor(colors[0])
        }

        gradientDrawable.cornerRadius = radius
        background = gradientDrawable
    }

    fun setData(bean : HomeItemDetail) {
        clearContentView()
        // The label is shown whenever pigment is non-empty, even if its name is null and shows as
        // "".
        if (!TextUtils.isEmpty(bean.labelDetailsInfo?.pigment ?: "")) {
            val colors = getColors(bean.labelDetailsInfo?.pigment ?: "")
            setProductLabel(bean.labelDetailsInfo?.name ?: "", colors.toIntArray())
        } else {
            productLabelTv.visibility = INVISIBLE
        }

        setProductName(bean.title)
        setProductDes(bean.secondTitle)
        setProductPrice(bean)

        // picJson takes precedence over pic. When both are empty, the background views keep the
        // visibility set by an earlier call.
        if (bean.picJson.isNotEmpty()) {
            setAnimationBg(bean.picJson, bean.pic)
        } else if (bean.pic.isNotEmpty()) {
            setBgImg(bean.pic)
        }

        // The background color is always reapplied, so a color from an earlier item never carries
        // over.
        if (!TextUtils.isEmpty(bean.backgroundColor)) {
            setBgColor(getColors(bean.backgroundColor).toIntArray())
        } else {
            setBgColor(intArrayOf(Color.WHITE))
        }
        // Re-added last because clearContentView removed it at the start.
        addView(contentLayout)
    }

    fun setLiveContent(infoBean : HomeItemDetail?){
        clearContentView()
        // Returns after clearing when the first card detail or its first business detail is
        // missing, leaving the card with no content child.
        val businessDetail = infoBean?.cardSpecialInfo?.cardSpecialDetails?.getOrNull(0)?.businessDetails?.getOrNull(0) ?: return
        if(liveCardView == null){
            // Inflated with attachToRoot false so the layout params come from this parent; the
            // view itself is added explicitly on the next line.
            liveCardView = LayoutInflater.from(context).inflate(R.layout.pf_home_item_card_live_layout, this, false) as LiveCardView
        }
        liveCardView?.let { addView(it) }
        // infoBean cannot be null here, because businessDetail could only be found through a
        // non-null infoBean.
        liveCardView?.setContent(infoBean,infoBean!!.pic)
    }

    fun setSecKillContent(secKillData: HomeItemDetail?,requestElapsedRealtime: Long){
        clearContentView()
        val secKillData = secKillData ?: return
        if(secKillCardView == null){
            secKillCardView = LayoutInflater.from(context).inflate(R.layout.pf_home_item_card_sec_kill_layout, this, false) as SecKillCardView
        }
        secKillCardView?.let { addView(it) }
        // requestElapsedRealtime is passed through unchanged to the seckill view.
        secKillCardView?.setContent(secKillData,requestElapsedRealtime)
    }
}
