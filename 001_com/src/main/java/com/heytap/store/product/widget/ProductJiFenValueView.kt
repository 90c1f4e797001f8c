/*
 * Renders a product's price tag in one of three modes: cash price, credits plus cash, or credits
 * only. The views come from an inflated layout that a styled attribute can replace. Assigning
 * priceTagForm picks the mode from creditsPriceType and builds a three-part array of main value,
 * tips and old value. It writes that array through the text setters, and each setter also sets its
 * own view's visibility. The old-value text starts INVISIBLE, and checkTextWidthChangeViewVisible
 * later decides, after layout, whether it fits within a given right edge. Only the two-argument
 * constructor inflates the layout; with the other constructors the view fields stay null and every
 * setter skips its view.
 */
package com.heytap.store.product.widget

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.protobuf.productdetail.PriceTagForm
import com.heytap.store.sdk.R
import com.heytap.store.util.DecimalFormatUtils
import com.heytap.store.util.GlideHolder

class ProductJiFenValueView : FrameLayout {

    private var tvYuanSign: TextView? = null
    private var tvValue: TextView? = null
    private var tvValueTips: TextView? = null
    private var tvOldValueTips: TextView? = null
    private var tvOldValueSign: TextView? = null
    private var tvDiscount: TextView? = null
    private var tvDiscountTips: TextView? = null
    private var imageThemeView: ImageView? = null

    /**
     * This is the layout that initView inflates. The two-argument constructor replaces it from the
     * product_include_layout attribute, falling back to product_jifen_price_layout.
     */
    var layoutId = R.layout.product_jifen_price_layout

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // The attribute must be read before initView runs, because initView inflates whatever
        // layoutId holds at that moment.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProductJiFenValueView)
        layoutId = typedArray.getResourceId(
            R.styleable.ProductJiFenValueView_product_include_layout,
            R.layout.product_jifen_price_layout
        )
        typedArray.recycle()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returns the formatted original price when it differs from price, and as a side effect turns
     * on the old-value sign and the strike-through. When the two are equal, it hides the sign and
     * returns an empty string. For example, price 199 with originalPrice 299 returns the toPrice
     * form of 299.
     */
    private fun getOldPrice(priceTagForm: PriceTagForm): String {
        var oldPrice: CharSequence? = ""
        if (priceTagForm.price != priceTagForm.originalPrice) {
            isShowOldValueSign = true
            oldValueTipsStrike = true
            oldPrice = DecimalFormatUtils.toPrice(priceTagForm.originalPrice)?.toString() ?: ""

        } else if (priceTagForm.price == priceTagForm.originalPrice) {
            isShowOldValueSign = false
        } else {
            isShowOldValueSign = false
            oldPrice = ""
        }
        return oldPrice.toString()
    }

    private fun initView() {
        // The layout is inflated without a parent and then added explicitly. Its root params are
        // therefore replaced by wrap width and match height.
        val viewItem = LayoutInflater.from(context).inflate(layoutId, null)
        addView(viewItem, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        tvYuanSign = viewItem.findViewById(R.id.tv_yuan_sing)
        tvValue = viewItem.findViewById(R.id.tv_jifen_value)
        tvValueTips = viewItem.findViewById(R.id.value_tips)
        tvOldValueTips = viewItem.findViewById(R.id.old_value_tips)
        tvOldValueSign = viewItem.findViewById(R.id.old_value_sign)
        tvDiscount = viewItem.findViewById(R.id.tv_discount)
        tvDiscountTips = viewItem.findViewById(R.id.tv_discount_tips)
        imageThemeView = viewItem.findViewById(R.id.jifen_theme)
        // The theme image stays hidden until themeUrl is set to a non-empty value.
        imageThemeView?.visibility = View.GONE
    }

    /**
     * 动态计算控件可见性
     * @param outSideX
     * @param isPopWindow
     */
    fun checkTextWidthChangeViewVisible(outSideX: Int, isPopWindow: Boolean = false) {
        // Zero is treated as no known boundary and leaves visibility as it is.
        if (outSideX == 0)
            return
        // Posting the work means the position and width are read after the old-value text has been
        // laid out.
        tvOldValueTips?.post {
            if (!TextUtils.isEmpty(tvOldValueTips!!.text)) {
                val x = this.x

                // In a pop-up window, this view's own x is added to the text's right edge. For
                // example, text at x 40 with width 60, inside this view at x 100, gives 200, so
                // the text is removed when outSideX is 180.
                val priceTextRight = if (isPopWindow) {
                    tvOldValueTips!!.x + tvOldValueTips!!.width + x
                } else {
                    tvOldValueTips!!.x + tvOldValueTips!!.width
                }

                if (priceTextRight > outSideX) {
                    tvOldValueTips?.visibility = View.GONE
                } else {
                    tvOldValueTips?.visibility = View.VISIBLE
                }
                // The sign follows the text's visibility only in modes that show a sign at all.
                if (isShowOldValueSign) {
                    tvOldValueSign?.visibility = tvOldValueTips!!.visibility
                }
            }
        }
    }


    /**
     * Setting null keeps the last rendered values. An unknown creditsPriceType leaves arrays null,
     * so nothing is updated in that case either.
     */
    var priceTagForm: PriceTagForm? = null
        set(value) {
            field = value
            var arrays: Array<String?>? = null
            value?.let {
                val creditsPriceType = it.creditsPriceType
                when (creditsPriceType) {

                    /**
                     * 原金额（活动前金额）：it.originalPrice
                     * 金额: 活动后的金额：it.price
                     */
                    3 -> {
                        // In cash mode the main value is the formatted price, the tips text is
                        // empty and the old value comes from getOldPrice.
                        isShowYuanSign = true

                        val oldPriceTips = getOldPrice(it)
                        arrays = arrayOf(DecimalFormatUtils.toPrice(it.price)?.toString() ?: "", "", oldPriceTips)

                    }


                    /**
                     * 积分+金额的组合
                     * 积分值为：it.credits
                     * 原金额（活动前金额）：it.originalPrice
                     * 金额: it.price
                     */
                    2 -> {
                        isShowYuanSign = false
                        val oldPriceTips = getOldPrice(it)
                        // For price 99, the tips read "积分  + ¥" followed by the formatted 99,
                        // while credits become the main value.
                        val price = if (it.price != null) {
                            "积分  + ¥" + (DecimalFormatUtils.toPrice(it.price)?.toString() ?: "")
                        } else {
                            ""
                        }

                        arrays = arrayOf(it.credits?.toString() ?: "", price, oldPriceTips)
                    }

                    /**
                     * 活动后的积分
                     */
                    1 -> {
                        isShowYuanSign = false
                        isShowOldValueSign = false
                        // Credits-only mode compares credits with originalCredits. For example,
                        // 800 against 1000 gives the struck-through old text "1000积分". Equal
                        // values give an empty old text, which removes that view.
                        val oldJifenTips = if (it.credits != it.originalCredits) {
                            oldValueTipsStrike = true
                            it.originalCredits?.toString() ?: "积分"
                        } else {
                            ""
                        }

                        arrays = arrayOf(
                            it.credits?.toString() ?: "",
                            "积分",
                            if (oldJifenTips.isEmpty()) "" else "$oldJifenTips积分"
                        )
                    }
                }
                arrays?.let {
                    // In every known mode the whole view is made visible, and the two discount
                    // texts are copied straight from the form.
                    visibility = View.VISIBLE
                    jiFenValue = it[0] ?: ""
                    valueTips = it[1] ?: ""
                    oldValueTips = it[2] ?: ""
                    discount = priceTagForm?.disCount ?: ""
                    discountTips = priceTagForm?.creditsDesc ?: ""
                }
            }
        }

    /**
     * 积分值
     */
    var jiFenValue: String = ""
        set(value) {
            field = value
            tvValue?.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvValue?.text = field
        }

    /**
     * 积分说明
     */
    var valueTips: String = ""
        set(value) {
            field = value
            tvValueTips?.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvValueTips?.text = field
        }

    /**
     * 原积分INFO
     */
    var oldValueTips: String = ""
        set(value) {
            field = value
            // INVISIBLE keeps the text's width in the layout, so checkTextWidthChangeViewVisible
            // can measure it before choosing VISIBLE or GONE.
            tvOldValueTips?.visibility = if (value.isNullOrEmpty()) View.GONE else View.INVISIBLE
            tvOldValueTips?.text = field
        }

    /**
     * 积分折扣Tips
     */
    var discount: String = ""
        set(value) {
            field = value
            tvDiscount?.visibility = if (field.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvDiscount?.text = field
        }

    /**
     * 折扣说明tips
     */
    var discountTips: String = ""
        set(value) {
            field = value
            // Unlike the other text setters, this one never changes visibility.
            tvDiscountTips?.text = field
        }

    /**
     * 是否显示 划掉华丽显示
     */
    var oldValueTipsStrike: Boolean = false
        set(value) {
            field = value

            // The strike-through is applied by replacing the paint flags with
            // STRIKE_THRU_TEXT_FLAG. Anti-aliasing is then turned back on, because that
            // replacement drops it.
            if (field) {
                tvOldValueTips?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
                tvOldValueTips?.paint?.isAntiAlias = true

            }
        }

    /**
     * 积分显示风格url
     */
    var themeUrl: String = ""
        set(value) {
            field = value

            // An empty URL hides the image and skips loading.
            imageThemeView?.visibility = if (field.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (themeUrl.isNotEmpty()) {
                GlideHolder.load(themeUrl)
                    .intoTarget(imageThemeView)
            }
        }

    /**
     * 是否显示￥符号
     */
    var isShowYuanSign: Boolean = false
        set(value) {
            field = value
            tvYuanSign?.visibility = if (field) View.VISIBLE else View.GONE
        }

    /**
     * 是否显示原积分前的价格icon（￥符号|积分图标）
     */
    var isShowOldValueSign: Boolean = false
        set(value) {
            // When shown, the sign starts INVISIBLE like the old-value text and becomes VISIBLE
            // only through checkTextWidthChangeViewVisible.
            field = value
            // 旧积分前的积分icon是否显示
            tvOldValueSign?.visibility = if (field) View.INVISIBLE else View.GONE
        }
}
