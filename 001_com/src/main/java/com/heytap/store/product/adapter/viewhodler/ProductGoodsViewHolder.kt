/*
 * Renders the top product-information card of a product detail list: price block, slogan, name,
 * countdown, deposit or group-buy details, crowdfunding progress, promotion labels, member-benefit
 * row, selling points and add-on purchases. All views are looked up once in init, and onBind then
 * fills them from a GoodsParamBean wrapped in a ProductDetailDataBean. Later calls such as
 * updatePromotion, updataCoupon and updataAddBuy patch single views without a full rebind. A
 * countdown is held in mCountTime, a CountDownTimer subclass that setCountDown replaces on every
 * call and that onDestroy must cancel when the page goes away. Its onFinish posts a "refresh"
 * event on RxBus.
 */
package com.heytap.store.product.adapter.viewhodler

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.bean.ProductDetailDataBean
import com.heytap.store.bean.SelectedParamBean
import com.heytap.store.config.ContextGetter
import com.heytap.store.product.adapter.AddBuyAdapter
import com.heytap.store.product.listener.IProductGoodsSelectorListener
import com.heytap.store.product.mvp.model.bean.GoodsParamBean
import com.heytap.store.product.ui.selects.ProductSelectedProductListView
import com.heytap.store.product.ui.selects.SellingPointView
import com.heytap.store.product.util.SpannableStringBuilderUtil
import com.heytap.store.product.widget.ProductJiFenValueView
import com.heytap.store.product.widget.ProductLabelsView
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.PriceTagForm
import com.heytap.store.protobuf.productdetail.PromotionsForm
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NoFastClickListener
import com.heytap.store.util.PriceUtil
import com.heytap.store.util.RecyclerViewDivider
import com.heytap.store.util.RxBus
import com.heytap.store.util.TimeUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.store.widget.BottomSheetPanel
import com.heytap.widget.recycler.CrashCatchLinearLayoutManager

import java.util.ArrayList

import kotlin.text.Regex

/**
 * The selected listener is handed to the add-on purchase adapter in init, so selections made in
 * that horizontal list reach whoever created this holder.
 */
class ProductGoodsViewHolder(context: Context, itemView: View, var selected: IProductGoodsSelectorListener?) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Every view field is nullable because findViewById may find nothing for a layout variant.
     * Each use goes through ?. so a missing view is skipped, except where !! or a cast appears
     * below.
     */
    private var mPriceName: TextView? = null
    private var mPricePromoted: TextView? = null
    private var mPriceStrong: ConstraintLayout? = null
    private var mPriceGet: TextView? = null
    private var mPriceGetMark: TextView? = null
    private var mPriceGetPrice: TextView? = null
    private var mProductName: TextView? = null
    private var mProductSlogan: TextView? = null

    private var mProductDetailPriceLayout: ConstraintLayout? = null
    private var mProductDetailNameLayout: ConstraintLayout? = null

    /**
     * The countdown views come in two parallel sets: the normal row (priceCountDownLl and its
     * children) and the "Strong" row (priceCountDownLlStrong and its children). setCountDown shows
     * one row and binds the timer to that row's views.
     */
    private var price: TextView? = null
    private var priceMark: TextView? = null
    private var priceArea: TextView? = null
    private var priceZhichi: TextView? = null
    private var priceProgressText: TextView? = null
    private var priceEnd: TextView? = null
    private var priceEnd1: TextView? = null
    private var priceEndStrong: TextView? = null
    private var priceEndLow: TextView? = null
    private var priceCountDownLl: LinearLayout? = null
    private var priceCountDownLlStrong: LinearLayout?=null
    private var priceCountDownMark1: TextView? = null
    private var priceCountDownMark: TextView? = null
    private var priceCountDownDay: TextView? = null
    private var priceCountDownHour: TextView? = null
    private var priceCountDownMinute: TextView? = null
    private var priceCountDownSecond: TextView? = null
    private var priceCountDayStrong: TextView? = null
    private var priceCountHourStrong: TextView? = null
    private var priceCountDownMarkStrong: TextView? = null
    private var priceCountDownMinuteStrong: TextView? = null
    private var priceCountDownMark1Strong: TextView? = null
    private var priceCountDownSecondStrong: TextView? = null
    /**
     * Read from priceTagForm.actionLink in onBind. Its emptiness alone decides whether priceArea
     * is shown, while priceArea's text comes from actionDesc.
     */
    var actionLink: String? = null
    private var priceGetPriceEnd: TextView? = null
    private var productHidden: View? = null

    private var mProductDetailVipName: TextView? = null
    private var mProductDetailVipIcon: ImageView? = null
    private var vipGet: TextView? = null
    private var mProductDetailVipLayout: ConstraintLayout? = null

    private var mProductAddBuy: TextView? = null
    private var mProductAddBuySrcond: TextView? = null
    private var mProductAddBuyLayout: ConstraintLayout? = null
    private var mAdapter: AddBuyAdapter? = null
    private var mProductAddBuyList: RecyclerView? = null

    private var mProductProductLabels: ProductLabelsView? = null
    private var mProductProductLabelsSecond: ProductLabelsView? = null
    private var mProductMore: TextView? = null
    private var mProductMoreArrow: ImageView? = null
    /**
     * Non-null and val, so the points-value view and its "activity ended" label must exist in
     * every layout this holder inflates, or init fails.
     */
    private val jiFenValueView: ProductJiFenValueView
    private val jfActivity: TextView

    private var priceBg: ImageView? = null
    private var progressbar: ProgressBar? = null
    /**
     * Holds the HTML rules text of the current activity, saved in onBind from detailInfo.detail.
     * The extra-info container's click handler reads it later; when it is empty, tapping does
     * nothing.
     */
    var extraInfoDetail: String? = null

    private var productExtrainfoCl: ConstraintLayout? = null
    private var productExtrainfo1: TextView? = null
    private var productExtrainfo2: TextView? = null
    private var productExtrainfo3: TextView? = null
    private var productExtrainfoArrow: ImageView? = null
    /**
     * Button URL of the member-benefit row, set in onBind from heytapInfo.buttonUrl. It is
     * internal, so other code in the same module can read it after binding.
     */
    internal var vipUrl: String? = null
    private var productExtrainfoArrowLL: LinearLayout? = null
    internal var productExtrainfoQuestion: ImageView? = null
    private var productExtrainfoLine: View? = null
    private var productLabelsCl: ConstraintLayout? = null
    private var productLine: View? = null
    /**
     * Loaded from the app assets each time a holder is built. When present, it is applied in init
     * to the main price, its currency mark, the promoted text and the two strong-price texts.
     */
    private val typeface: Typeface? = Typeface.createFromAsset(
        ContextGetter.getContext().assets,
        "fonts/Oppo_Sans_Medium.ttf"
    )
    private var mSellingPointView: SellingPointView? = null
    private var mProductSelectedProductListView: ProductSelectedProductListView? = null
    /**
     * Working list of promotion label texts. setPromotion refills it from PromotionsForm.nameList
     * on each bind, and updatePromotionToView may put parase in front before it is handed to
     * mProductProductLabels.
     */
    private var detail: MutableList<String>? = null
    /**
     * Extra promotion label text supplied from outside through updatePromotion or setPromotion.
     * When non-empty, it is kept as the first entry of detail.
     */
    private var parase: String? = null

    init {
        // The two non-null vals must be assigned before anything else in init can reach them.
        // Kotlin requires them to be set in an initializer.
        jiFenValueView = itemView.findViewById(R.id.jifen_layout)
        jfActivity = itemView.findViewById(R.id.jf_activity_end)
        mProductDetailPriceLayout = itemView.findViewById(R.id.product_detail_price_layout)
        mProductDetailNameLayout = itemView.findViewById(R.id.product_detail_name_layout)
        mProductDetailVipLayout = itemView.findViewById(R.id.product_detail_vip_layout)
        mProductAddBuyLayout = itemView.findViewById(R.id.product_add_buy_layout)
        productLabelsCl = itemView.findViewById(R.id.product_labels_cl)
        mProductProductLabels = itemView.findViewById(R.id.product_labels)
        productLine = itemView.findViewById(R.id.product_line)
        mProductProductLabelsSecond = itemView.findViewById(R.id.product_labels_second)
        mProductMore = itemView.findViewById(R.id.product_more)
        mProductMoreArrow = itemView.findViewById(R.id.product_more_arrow)

        mProductName = itemView.findViewById(R.id.product_name)
        priceGetPriceEnd = itemView.findViewById(R.id.price_get_price_end)
        mProductSlogan = itemView.findViewById(R.id.product_slogan)

        price = itemView.findViewById(R.id.price)
        // Fake bold draws a thicker stroke with the current typeface, so the price keeps a heavy
        // look even after the medium font below is applied.
        price?.getPaint()?.setFakeBoldText(true)
        mPriceName = itemView.findViewById(R.id.price_name)
        mPricePromoted = itemView.findViewById(R.id.price_promoted)
        mPriceStrong = itemView.findViewById(R.id.price_strong)

        mPriceGet = itemView.findViewById(R.id.price_get)
        mPriceGet?.paint?.isFakeBoldText = true
        mPriceGetMark = itemView.findViewById(R.id.price_get_mark)
        mPriceGetMark?.paint?.isFakeBoldText = true
        mPriceGetPrice = itemView.findViewById(R.id.price_get_price)
        mPriceGetPrice?.paint?.isFakeBoldText = true
        priceGetPriceEnd?.paint?.isFakeBoldText = true

        priceMark = itemView.findViewById(R.id.price_mark)
        priceMark?.paint?.isFakeBoldText = true
        typeface?.let {
            price?.setTypeface(it)
            priceMark?.setTypeface(it)
            mPricePromoted?.setTypeface(it)
            mPriceGet?.setTypeface(it)
            mPriceGetPrice?.setTypeface(it)
        }

        //权益 点击
        mProductDetailVipName = itemView.findViewById(R.id.product_detail_vip_name)
        mProductDetailVipIcon = itemView.findViewById(R.id.product_detail_vip_icon)
        vipGet = itemView.findViewById(R.id.vip_get)

        mProductAddBuy = itemView.findViewById(R.id.product_add_buy)
        mProductAddBuySrcond = itemView.findViewById(R.id.product_add_buy_srcond)
        mProductAddBuyList = itemView.findViewById(R.id.product_add_buy_list)
        // The add-on list scrolls sideways. The layout manager gets orientation 0 and
        // reverseLayout false.
        mProductAddBuyList?.layoutManager = CrashCatchLinearLayoutManager(context, 0, false)
        // Nested scrolling is turned off so the inner list does not feed its scroll into the outer
        // detail list.
        mProductAddBuyList?.isNestedScrollingEnabled = false

        // The divider is added only when the list has no decoration yet, which keeps spacing from
        // stacking if a decoration is already present.
        mProductAddBuyList?.let {
            if (it.itemDecorationCount == 0) {
                mProductAddBuyList?.addItemDecoration(
                    RecyclerViewDivider(
                        0,
                        20
                    )
                )
            }
        }

        // One adapter per holder. onBind later only calls setData on it, so the listener wired
        // here stays in place across rebinds.
        mAdapter = AddBuyAdapter()
        mAdapter?.setSelectedListener(selected)
        mProductAddBuyList?.adapter = mAdapter

        // Taps on the member-benefit row are throttled by FAST_CLICK_INTERVAL. The handler is
        // given this holder so it can reach holder state such as vipUrl.
        mProductDetailVipLayout?.setOnClickListener(
            ProductGoodsViewHolderClosure(this, NoFastClickListener.FAST_CLICK_INTERVAL)
        )
        //商品标题下方的活动详情
        productExtrainfoCl = itemView.findViewById(R.id.product_extrainfo_cl)
        // Opens a bottom sheet titled with the activity rules heading. It shows extraInfoDetail
        // parsed as HTML, and nothing happens while extraInfoDetail is empty.
        productExtrainfoCl?.setOnClickListener(object :
            NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
                v?.let {
                    if (!TextUtils.isEmpty(extraInfoDetail)) {
                        val spanned = Html.fromHtml(extraInfoDetail)
                        SpannableStringBuilderUtil.SpannableStringBuilder(
                            spanned,
                            SpannableStringBuilderUtil.OnLinkClick { _, _ -> })
                        // The same spanned object that went through SpannableStringBuilderUtil is
                        // passed to the sheet, so whatever that utility applies to it is what the
                        // user sees.
                        BottomSheetPanel.Builder(it.context)
                            .setTitle("活动规则")
                            .setDetail(spanned)
                            .create()
                            .show()
                    }
                }
            }
        })
        productExtrainfo1 = itemView.findViewById(R.id.product_extrainfo_1)
        productExtrainfo2 = itemView.findViewById(R.id.product_extrainfo_2)
        productExtrainfo3 = itemView.findViewById(R.id.product_extrainfo_3)
        productExtrainfoArrow = itemView.findViewById(R.id.product_extrainfo_arrow)
        productExtrainfoArrowLL = itemView.findViewById(R.id.product_extrainfo_arrow_ll)
        productExtrainfoQuestion = itemView.findViewById(R.id.product_extrainfo_question)
        productExtrainfoQuestion?.setOnClickListener(object :
            NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
                productExtrainfoQuestion?.performClick()
            }
        })
        productExtrainfoLine = itemView.findViewById(R.id.product_extrainfo_line)
        priceArea = itemView.findViewById(R.id.price_area)
        productHidden = itemView.findViewById(R.id.product_hidden)

        priceZhichi = itemView.findViewById(R.id.price_zhichi)
        priceBg = itemView.findViewById(R.id.price_bg)
        progressbar = itemView.findViewById(R.id.progressbar)
        priceProgressText = itemView.findViewById(R.id.price_progress_text)

        // Both calls target productLabelsCl. Because a view keeps a single click listener, the
        // ProductGoodsViewHolderClosure5 instance is the one in effect after init.
        productLabelsCl?.setOnClickListener(
            ProductGoodsViewHolderClosure4(NoFastClickListener.FAST_CLICK_INTERVAL)
        )
        productLabelsCl?.setOnClickListener(
            ProductGoodsViewHolderClosure5(NoFastClickListener.FAST_CLICK_INTERVAL)
        )

        priceEnd = itemView.findViewById(R.id.price_end)
        priceEnd1 = itemView.findViewById(R.id.price_end_1)
        priceEndStrong = itemView.findViewById(R.id.price_end_strong)
        priceEndLow = itemView.findViewById(R.id.price_end_low)

        priceCountDownDay = itemView.findViewById(R.id.price_count_down_day)
        priceCountDownHour = itemView.findViewById(R.id.price_count_down_hour)
        priceCountDownMinute = itemView.findViewById(R.id.price_count_down_minute)
        priceCountDownSecond = itemView.findViewById(R.id.price_count_down_second)
        priceCountDownLl = itemView.findViewById(R.id.price_count_down_ll)
        priceCountDownMark1 = itemView.findViewById(R.id.price_count_down_mark1)
        priceCountDownMark = itemView.findViewById(R.id.price_count_down_mark)


        priceCountDownLlStrong = itemView.findViewById(R.id.price_count_down_strong)
        priceCountDayStrong = itemView.findViewById(R.id.price_count_down_day_strong)
        priceCountHourStrong = itemView.findViewById(R.id.price_count_down_hour_strong)
        priceCountDownMarkStrong = itemView.findViewById(R.id.price_count_down_mark_strong)
        priceCountDownMinuteStrong = itemView.findViewById(R.id.price_count_down_minute_strong)
        priceCountDownMark1Strong = itemView.findViewById(R.id.price_count_down_mark1_strong)
        priceCountDownSecondStrong = itemView.findViewById(R.id.price_count_down_second_strong)


        // Clicks on individual labels are given empty handlers, so single label taps cause no
        // action here.
        mProductProductLabelsSecond?.setOnLabelClickListener(object : ProductLabelsView.OnLabelClick {
            override fun onLabelClick(position: Int) {
            }
        }
        )
        mProductProductLabels?.setOnLabelClickListener(object : ProductLabelsView.OnLabelClick {
            override fun onLabelClick(position: Int) {
            }
        }
        )

        // The explicit casts require these ids to resolve to the custom view types. A different
        // view type under the id throws at construction.
        mProductSelectedProductListView =
            itemView.findViewById(R.id.product_selects_layout) as ProductSelectedProductListView
        mSellingPointView = itemView.findViewById(R.id.product_selling_point_layout) as SellingPointView

        // Starts with an empty label list and an empty extra label, so updatePromotionToView adds
        // nothing until a real value arrives.
        detail = ArrayList()
        parase = ""

    }

    /**
     * Hides the whole cash-price block, including the promotion-background overlay. onBind calls
     * this last for points-exchange products with a "jf" theme, so it overrides whatever
     * visibility the earlier price steps chose.
     */
    private fun hintPriceLayout() {

        price?.visibility = View.GONE
        mPriceName?.visibility = View.GONE
        mPricePromoted?.visibility = View.GONE
        mPriceStrong?.visibility = View.GONE
        mPriceGet?.visibility = View.GONE
        mPriceGetMark?.visibility = View.GONE
        mPriceGetPrice?.visibility = View.GONE
        priceMark?.visibility = View.GONE
        priceArea?.visibility = View.GONE
        productHidden?.visibility = View.GONE

    }
    /**
     * Remembers which countdown style the latest setCountDown call used, true meaning the strong
     * row.
     */
    var isStrong = false

    /**
     * Styles the three countdown digit boxes of one row to match the price background. With an
     * empty themeUrl they get the product_price_count_down_bg1 drawable and detail-text color;
     * with a theme image they get product_price_count_down_bg and white text. Hours, minutes,
     * seconds and both separator marks are recolored, but the day text is not touched here.
     */
    private fun setBg(themeUrl: String?, isStrong: Boolean) {
        var defaultBg: Int
        var whiteBg: Int
        // The strong and normal branches choose resources the same way and differ only in which
        // row's views they style.
        if (isStrong) {
            if (TextUtils.isEmpty(themeUrl)) {//白背景
                whiteBg = R.color.product_detail_text
                defaultBg = R.drawable.product_price_count_down_bg1
            } else {//黑背景
                whiteBg = R.color.heytap_store_base_white
                defaultBg = R.drawable.product_price_count_down_bg
            }
            priceCountDownSecondStrong?.setBackgroundResource(defaultBg)
            priceCountHourStrong?.setBackgroundResource(defaultBg)
            priceCountDownMinuteStrong?.setBackgroundResource(defaultBg)

            priceCountHourStrong?.setTextColor(priceCountDownSecond!!.context.resources.getColor(whiteBg))
            priceCountDownMinuteStrong?.setTextColor(priceCountDownSecond!!.context.resources.getColor(whiteBg))
            priceCountDownSecondStrong?.setTextColor(priceCountDownSecond!!.context.resources.getColor(whiteBg))
            priceCountDownMark1Strong?.setTextColor(priceCountDownMark1!!.context.resources.getColor(whiteBg))
            priceCountDownMarkStrong?.setTextColor(priceCountDownMark!!.context.resources.getColor(whiteBg))
        } else {
            if (TextUtils.isEmpty(themeUrl)) {//白背景
                whiteBg = R.color.product_detail_text
                defaultBg = R.drawable.product_price_count_down_bg1
            } else {//黑背景
                whiteBg = R.color.heytap_store_base_white
                defaultBg = R.drawable.product_price_count_down_bg
            }
            priceCountDownSecond?.setBackgroundResource(defaultBg)
            priceCountDownHour?.setBackgroundResource(defaultBg)
            priceCountDownMinute?.setBackgroundResource(defaultBg)

            priceCountDownHour?.setTextColor(priceCountDownSecond!!.context.resources.getColor(whiteBg))
            priceCountDownMinute?.setTextColor(priceCountDownSecond!!.context.resources.getColor(whiteBg))
            priceCountDownSecond?.setTextColor(priceCountDownSecond!!.context.resources.getColor(whiteBg))
            priceCountDownMark1?.setTextColor(priceCountDownMark1!!.context.resources.getColor(whiteBg))
            priceCountDownMark?.setTextColor(priceCountDownMark!!.context.resources.getColor(whiteBg))
        }
    }

    /**
     * Colors the points-value view with a fixed background only when no theme image exists. It
     * then passes the whole price tag to that view and shows the "activity ended" label only when
     * jfActivityEnd is true.
     */
    private fun setJifenValue(priceTagForm: PriceTagForm, jfActivityEnd: Boolean) {
        if (priceTagForm.themeUrl.isNullOrEmpty()) {
            jiFenValueView.setBackgroundColor(Color.parseColor("#E04433"))
        }
        jiFenValueView.setPriceTagForm(priceTagForm)
        jfActivity.visibility = if (jfActivityEnd) View.VISIBLE else View.GONE
    }

    /**
     * Fills the promotion label area. isUrlEmpty tells whether the header has no theme image (or
     * has extra info), and flag stays true only when neither a second label line nor any
     * first-line label was shown.
     */
    private fun setPromotion(promotionsForm: PromotionsForm?, isUrlEmpty: Boolean) {
        var flag = true
        // Nothing here changes when promotionsForm or its detail is null. The label views then
        // keep whatever visibility an earlier bind gave them.
        if (promotionsForm?.detail != null) {
            // Cleared before refilling, so labels from a previous bind do not pile up.
            detail?.let {
                if (it.size > 0) {
                    it.clear()
                }
            }
            detail?.addAll(promotionsForm.nameList)
            val secondNameList = promotionsForm.secondNameList
            // A second label line limits the first to one line and counts as promotion content. An
            // example: nameList ["A"] and secondNameList ["B","C"] give a one-line first row "A"
            // and a second row "B","C".
            if (secondNameList != null && secondNameList.size > 0) {
                mProductProductLabelsSecond?.visibility = View.VISIBLE
                mProductProductLabels?.setMaxLines(1)
                mProductProductLabelsSecond?.setLabels(secondNameList)
                flag = false
            } else {
                mProductProductLabelsSecond?.visibility = View.GONE
            }
            // The first-line container, "more" text and arrow appear together only when nameList
            // gave at least one entry. The parase label is added afterwards in
            // updatePromotionToView, so a parase alone with an empty nameList shows no labels
            // during onBind.
            detail?.let {
                LogUtil.d("Promotion3", it.toString() + "")
                if (it.size > 0) {
                    productLabelsCl?.visibility = View.VISIBLE
                    mProductMore?.visibility = View.VISIBLE
                    mProductMoreArrow?.visibility = View.VISIBLE
                    mProductProductLabels?.visibility = View.VISIBLE
                    updatePromotionToView()
                    flag = false
                } else {
                    productLabelsCl?.visibility = View.GONE
                    mProductProductLabels?.visibility = View.GONE
                    mProductMore?.visibility = View.GONE
                    mProductMoreArrow?.visibility = View.GONE
                }

            }
        }

        //没有活动信息时，调整产品名称的边距
        if (flag && isUrlEmpty) {
            // Runs only with no promotion content and isUrlEmpty true. It resets the product
            // name's margins; the cast requires mProductName to exist with ConstraintLayout
            // params.
            val params = mProductName?.layoutParams as ConstraintLayout.LayoutParams
            params.marginEnd = DisplayUtil.dip2px(ContextGetter.getApplication(), 10f)
            params.setMargins(0,0,0,0)
            mProductName?.layoutParams = params
        }
    }

    /**
     * Pushes detail to the first label view, inserting parase at position 0 unless it is already
     * first. An example: detail ["A","B"] with parase "X" becomes ["X","A","B"]. A second call
     * finds "X" first and adds no duplicate. An empty detail becomes ["X"].
     */
    private fun updatePromotionToView() {
        if (parase != null && !TextUtils.isEmpty(parase)) {
            detail?.let {
                if (it.size > 0) {
                    // Only the head is compared, so a parase that already sits further down the
                    // list is still inserted again at the front.
                    if (!parase!!.equals(it.get(0))) {
                        it.add(0, parase!!)
                    }

                } else {
                    it.add(0, parase!!)
                }
            }
        }
        mProductProductLabels?.setLabels(detail)

    }

    /**
     * Public so the owner can see the running timer. Only one timer is meant to be live per
     * holder, because setCountDown and the ended branches cancel the previous one.
     */
    var mCountTime: CountTime? = null
    /**
     * Binds the whole card in a fixed order. Price text decides priceMark visibility, which the
     * later price-label margin step reads. Theme colors come before the countdown and extra info,
     * and the jf price hiding runs last. Any data other than GoodsParamBean leaves every view as
     * it was.
     */
    fun onBind(selectedParamBean: SelectedParamBean?, data: ProductDetailDataBean?) {
        data?.let {
            if (data!!.data is GoodsParamBean) {
                val bean = data!!.data as GoodsParamBean
                // The slogan is HTML. It is parsed, run through SpannableStringBuilderUtil with an
                // empty link callback, trimmed of outer whitespace, and given LinkMovementMethod
                // so link spans in it respond to taps.
                if (!TextUtils.isEmpty(bean.slogan)) {
                    val spanned = Html.fromHtml(bean.slogan)
                    SpannableStringBuilderUtil.SpannableStringBuilder(
                        spanned,
                        SpannableStringBuilderUtil.OnLinkClick { key, value ->
                        })

                    mProductSlogan?.text = spanned.trim()
                    mProductSlogan?.visibility = View.VISIBLE
                    mProductSlogan?.setMovementMethod(LinkMovementMethod.getInstance()); //开始响应点击事件
                } else {
                    mProductSlogan?.visibility = View.GONE
                }

                // The market price, when present, wins over priceTagForm.price. A numeric string
                // is formatted with PriceUtil.priceUtilEitZero and shown after the currency mark.
                if (!TextUtils.isEmpty(bean.priceTagForm?.marketPrice)) {
                    if (bean.priceTagForm?.marketPrice?.let { it1 -> PriceUtil.isNum(it1) }!!) {
                        val priceUtilEitZero = bean.priceTagForm?.marketPrice?.let { it1 ->
                            PriceUtil.priceUtilEitZero(
                                it1.toDouble()
                            )
                        }
                        price?.text = priceUtilEitZero
                        priceMark?.visibility = View.VISIBLE

                    } else {
                        // A non-numeric market price is split on the full-width ￥ character. An
                        // example: "From￥199" gives ["From","199"], so the mark reads "From ¥ "
                        // and the price reads "199". Without ￥, the whole string goes into the
                        // price and the mark is hidden.
                        val split = bean.priceTagForm?.marketPrice!!.split("￥")
                        if (bean.priceTagForm?.marketPrice!!.contains("￥")) {
                            priceMark?.visibility = View.VISIBLE
                            if (split.isNotEmpty()) {
                                priceMark?.text = split[0]+" ¥ "
                            }
                            if (split.size > 1) {
                                price?.text = split[1]
                            }

                        } else {
                            price?.text = bean.priceTagForm?.marketPrice
                            priceMark?.visibility = View.GONE
                        }
                    }
                } else {
                    // Fallback when there is no market price. The numeric price is turned into a
                    // string and formatted with priceUtilEitZeroString. When price is null too,
                    // the price text and mark keep their previous state.
                    if (bean.priceTagForm?.price != null) {
                        val priceUtilEitZero = bean.priceTagForm?.price?.toString()
                            ?.let { it1 -> PriceUtil.priceUtilEitZeroString(it1) }
                        price?.text = priceUtilEitZero
                        priceMark?.visibility = View.VISIBLE
                    }
                }

                actionLink = bean.priceTagForm?.actionLink
                val actionDesc = bean.priceTagForm?.actionDesc
                val promoted = bean.priceTagForm?.promoted
                val desc = bean.priceTagForm?.desc
                val descEnhance = bean.priceTagForm?.descEnhance
                val themeUrl = bean.priceTagForm?.themeUrl
                val themeType = bean.priceTagForm?.themeType
                val marketingActivityForm = bean.marketingActivityForm
                // Points-exchange products always get the points view filled here, whatever
                // themeType is.
                bean.priceTagForm?.let {
                    if (ProductStatisticsUtils.getInstance().isJfConvertProduct) {
                        setJifenValue(it, bean.jfActivityEnd)
                    }
                }

                // themeType chooses the price header background. Crowdfunding also shows the
                // progress bar and its text, and group buying shows the extra-info arrow. An
                // unlisted non-empty type changes no background.
                if (!TextUtils.isEmpty(themeType)) {
                    when (themeType) {
                        "jf_1", "jf_2", "jf_3", "jf_4" -> {
                            bean.priceTagForm?.let {
                                if (ProductStatisticsUtils.getInstance().isJfConvertProduct) {
                                    setJifenValue(it, bean.jfActivityEnd)
                                }
                            }
                        }
                        "crowfunding" -> {//众筹
                            mProductDetailPriceLayout?.setBackgroundResource(R.drawable.zhongchou)
                            progressbar?.visibility = View.VISIBLE
                            priceProgressText?.visibility = View.VISIBLE
                        }
                        "seckill" -> {//秒杀
                            mProductDetailPriceLayout?.setBackgroundResource(R.drawable.sale)
                        }
                        "common" -> {//普通
                            mProductDetailPriceLayout?.setBackgroundResource(R.color.product_detail_bg)
                        }
                        "pingou" -> {//拼单
                            mProductDetailPriceLayout?.setBackgroundResource(R.drawable.sale)
                            productExtrainfoArrowLL?.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // With no theme type, the plain detail background is used.
                    mProductDetailPriceLayout?.setBackgroundResource(R.color.product_detail_bg)
                }


                // A theme image switches the price header to white text over an image loaded into
                // priceBg, and shows productHidden. Without one, the default price and detail-text
                // colors come back, so rebinding with or without a theme fully resets these
                // colors.
                if (priceBg != null && !TextUtils.isEmpty(themeUrl)) {//促销背景
                    priceBg!!.visibility = View.VISIBLE
                    productHidden?.visibility = View.VISIBLE
                    val builder = GlideHolder.load(themeUrl)
                    builder.intoTarget(priceBg)
                    mPriceName?.setTextColor(itemView.context?.resources!!.getColor(R.color.heytap_store_base_white))
                    priceProgressText?.setTextColor(itemView.context?.resources!!.getColor(R.color.heytap_store_base_white))

                    priceMark?.setTextColor(itemView.context?.resources!!.getColor(R.color.heytap_store_base_white))
                    price?.setTextColor(itemView.context?.resources!!.getColor(R.color.heytap_store_base_white))
                    mPricePromoted?.setTextColor(itemView.context?.resources!!.getColor(R.color.heytap_store_base_white))

                    priceEnd?.setTextColor(itemView.context?.resources!!.getColor(R.color.heytap_store_base_white))
                    priceEnd1?.setTextColor(itemView.context?.resources!!.getColor(R.color.heytap_store_base_white))
                    priceEndStrong?.setTextColor(itemView.context?.resources!!.getColor(R.color.heytap_store_base_white))
                    priceEndLow?.setTextColor(itemView.context?.resources!!.getColor(R.color.heytap_store_base_white))

                    priceCountDownDay?.setTextColor(itemView.context?.resources!!.getColor(R.color.heytap_store_base_white))

                    priceCountDayStrong?.setTextColor(itemView.context?.resources!!.getColor(R.color.heytap_store_base_white))

                } else {
                    priceBg?.visibility = View.GONE
                    productHidden?.visibility = View.GONE
                    mPriceName?.setTextColor(itemView.context?.resources!!.getColor(R.color.product_detail_text))
                    priceProgressText?.setTextColor(itemView.context?.resources!!.getColor(R.color.product_detail_text))

                    priceMark?.setTextColor(itemView.context?.resources!!.getColor(R.color.product_price))
                    price?.setTextColor(itemView.context?.resources!!.getColor(R.color.product_price))
                    mPricePromoted?.setTextColor(itemView.context?.resources!!.getColor(R.color.heytap_store_base_black))

                    priceEnd?.setTextColor(itemView.context?.resources!!.getColor(R.color.product_detail_text))
                    priceEnd1?.setTextColor(itemView.context?.resources!!.getColor(R.color.product_detail_text))
                    priceEndStrong?.setTextColor(itemView.context?.resources!!.getColor(R.color.product_detail_text))
                    priceEndLow?.setTextColor(itemView.context?.resources!!.getColor(R.color.product_detail_text))

                    priceCountDownDay?.setTextColor(itemView.context?.resources!!.getColor(R.color.product_detail_text))

                    priceCountDayStrong?.setTextColor(itemView.context?.resources!!.getColor(R.color.product_detail_text))
                }


                //大促或者互动等
                if (!TextUtils.isEmpty(desc)) {
                    // With descEnhance equal to 1 the description is split around its first number
                    // into three parts: the text before it goes to mPriceGetMark, the number to
                    // mPriceGetPrice, and what follows to priceGetPriceEnd.
                    if (descEnhance != null && (descEnhance == 1)) {
                        mPriceStrong?.visibility = View.VISIBLE
                        mPricePromoted?.visibility = View.GONE

                        // strList holds the pieces between numbers, and a decimal such as 12.5
                        // counts as one number. The value named matcher is computed but never
                        // read.
                        var strList= desc?.let { Regex("([0-9]+\\.[0-9]+)|[0-9]+").split(it) }

                        val regex = Regex("(\\d+\\.\\d+)|(\\d+)")
                        var matcher= desc?.let { regex.split(it) }

                        lateinit var downPayForm: String
                        // An example: desc "Get 1999 up" splits into ["Get ", " up"]. pay is "
                        // up", found at index 8 when searching from 4, so downPayForm is
                        // substring(4, 8) = "1999".
                        if (strList!!.size > 1 && !TextUtils.isEmpty(strList[1])) {
                            var pay = strList[1]
                            // The search starts right after the leading text, so the first
                            // following text piece is found after the number rather than inside
                            // the prefix.
                            var downIndex = desc!!.indexOf(pay, strList[0].length, false)

                            downPayForm = desc.substring(strList[0].length, downIndex)
                            priceGetPriceEnd?.visibility = View.VISIBLE
                            priceGetPriceEnd?.text = pay
                        } else {
                            // With no text after the number, the rest of desc is the number. An
                            // example: "Get 1999" splits into ["Get ", ""], giving "1999" with the
                            // ending hidden. A desc with no digits gives an empty number.
                            downPayForm = desc!!.substring(strList[0].length, desc.length)
                            priceGetPriceEnd?.visibility = View.GONE
                        }
                        mPriceGetMark?.visibility = View.VISIBLE
                        mPriceGetMark?.text = strList[0].toString()
                        mPriceGetPrice?.text = downPayForm
                    } else {
                        // A description without enhancement is shown as plain promoted text, and
                        // the strong block is hidden.
                        mPriceStrong?.visibility = View.GONE
                        mPricePromoted?.text = desc
                        mPricePromoted?.visibility = View.VISIBLE
                    }
                } else {
                    //大促
                    if (promoted != null && promoted == 1) {
                        // A promoted item with no description shows the struck-through original
                        // price only when there is no market price. With a market price, both
                        // promoted views are hidden.
                        if (!TextUtils.isEmpty(bean.priceTagForm?.marketPrice)) {
                            mPricePromoted?.visibility = View.GONE
                            mPriceStrong?.visibility = View.GONE
                        } else {
                            mPricePromoted?.visibility = View.VISIBLE
                            mPriceStrong?.visibility = View.GONE
                            // Assigning flags replaces every paint flag, which also clears
                            // anti-aliasing. That is why anti-aliasing is switched back on right
                            // after.
                            mPricePromoted?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                            mPricePromoted?.paint?.isAntiAlias = true//设置抗锯齿
                            if (bean.priceTagForm?.originalPrice != null) {
                                val priceUtilEitZero =
                                    bean.priceTagForm?.originalPrice?.let { it1 ->
                                        PriceUtil.priceUtilEitZero(it1)
                                    }
                                // The original price is prefixed with the full-width ￥. Its color
                                // is dimmer over a theme image, and it keeps its old text if
                                // originalPrice is null.
                                mPricePromoted?.text = "￥" + priceUtilEitZero
                                if (!TextUtils.isEmpty(themeUrl)) {
                                    mPricePromoted?.setTextColor(itemView.context?.resources!!.getColor(R.color.product_price_promoted_gone))
                                } else {
                                    mPricePromoted?.setTextColor(itemView.context?.resources!!.getColor(R.color.product_price_promoted))
                                }
                            }
                        }
                    } else {
                        mPricePromoted?.visibility = View.GONE

                        mPriceStrong?.visibility = View.GONE
                    }
                }

                // priceArea visibility follows actionLink while its text follows actionDesc. A
                // link with no description shows an empty area.
                if (!TextUtils.isEmpty(actionLink)) {//促销广告语
                    priceArea?.visibility = View.VISIBLE
                } else {
                    priceArea?.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(actionDesc)) {//促销广告语
                    priceArea?.text = actionDesc
                } else {
                    priceArea?.text = ""
                }

                mProductName?.text = bean.name

                val priceLabel = bean.priceTagForm?.priceLabel

                // Becomes true only for timeEnhance 3, and then makes setCountDown and the ended
                // branches use the strong row.
                var isNowLightStyle = false
                // timeEnhance picks the countdown look. 1 gives 10sp digits on a transparent
                // background, 2 gives 11sp digits with themed boxes from setBg, and 3 gives the
                // strong row. Other values change nothing here, and null applies the normal-row
                // setBg.
                val timeEnhance = bean.priceTagForm?.timeEnhance
                if (timeEnhance != null) {
                    if (1 == timeEnhance.toInt()) {//高亮
                        priceEnd?.visibility = View.VISIBLE
                        priceEnd1?.visibility = View.GONE
                        priceCountDownSecond?.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            10f
                        )
                        priceCountDownHour?.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            10f
                        )
                        priceCountDownMinute?.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            10f
                        )
                        priceCountDownDay?.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            10f
                        )
                        // Only hours, minutes and seconds lose their box background. The day text
                        // keeps its own.
                        priceCountDownSecond?.setBackgroundResource(R.color.heytap_store_base_transparent)
                        priceCountDownHour?.setBackgroundResource(R.color.heytap_store_base_transparent)
                        priceCountDownMinute?.setBackgroundResource(R.color.heytap_store_base_transparent)
                        // The normal countdown row gets end and bottom margins of 18dp and 11dp
                        // for style 1, or 18dp and 13dp for style 2. The cast needs
                        // ConstraintLayout params on priceCountDownLl.
                        val params =
                            priceCountDownLl?.layoutParams as ConstraintLayout.LayoutParams
                        params.setMargins(
                            0,
                            0,
                            DisplayUtil.dip2px(ContextGetter.getApplication(), 18f)!!,
                            DisplayUtil.dip2px(ContextGetter.getApplication(), 11f)!!
                        )
                        priceCountDownLl?.layoutParams = params
                    } else if (2 == timeEnhance.toInt()) {//较亮

                        priceEnd?.visibility = View.VISIBLE
                        priceEnd1?.visibility = View.GONE
                        priceCountDownSecond?.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            11f
                        )
                        priceCountDownHour?.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            11f
                        )
                        priceCountDownMinute?.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            11f
                        )
                        priceCountDownDay?.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            11f
                        )

                        setBg(themeUrl, false)
                        val params =
                            priceCountDownLl?.layoutParams as ConstraintLayout.LayoutParams
                        params.setMargins(
                            0,
                            0,
                            DisplayUtil.dip2px(ContextGetter.getApplication(), 18f)!!,
                            DisplayUtil.dip2px(ContextGetter.getApplication(), 13f)!!
                        )
                        priceCountDownLl?.layoutParams = params

                    } else if (3 == timeEnhance.toInt()) {
                        // The strong style uses priceEnd1 as its label instead of priceEnd.
                        isNowLightStyle = true
                        priceEnd?.visibility = View.GONE
                        priceEnd1?.visibility = View.VISIBLE

                        setBg(themeUrl, true)
                    }
                } else {
                    setBg(themeUrl, false)
                }
                //优惠勋章
                if (!TextUtils.isEmpty(priceLabel)) {
                    mPriceName?.text = priceLabel
                    mPriceName?.visibility = View.VISIBLE
                    // Both price-label branches set identical margins and differ only in showing
                    // mPriceName. When the currency mark is hidden, the price moves 18dp from the
                    // start; otherwise it sits 1dp after the mark, with 2dp top and bottom.
                    var params = price?.layoutParams as ConstraintLayout.LayoutParams

                    if (priceMark?.visibility == View.GONE) {
                        params.marginStart = DisplayUtil.dip2px(ContextGetter.getApplication(), 18f)!!
                        params.setMargins(
                            DisplayUtil.dip2px(ContextGetter.getApplication(), 18f)!!, DisplayUtil.dip2px(ContextGetter.getApplication(), 2f)!!
                            , 0,0
                        )
                    } else {
                        params.marginStart = DisplayUtil.dip2px(ContextGetter.getApplication(), 1f)!!
                        params.setMargins(
                            0, DisplayUtil.dip2px(ContextGetter.getApplication(), 2f)!!
                            , 0, DisplayUtil.dip2px(ContextGetter.getApplication(), 2f)!!
                        )
                    }


                    price?.layoutParams = params
                } else {
                    mPriceName?.visibility = View.GONE
                    var params = price?.layoutParams as ConstraintLayout.LayoutParams
                    if (priceMark?.visibility == View.GONE) {
                        params.marginStart = DisplayUtil.dip2px(ContextGetter.getApplication(), 18f)!!
                        params.setMargins(
                            DisplayUtil.dip2px(ContextGetter.getApplication(), 18f)!!, DisplayUtil.dip2px(ContextGetter.getApplication(), 2f)!!
                            , 0,0
                        )
                    } else {
                        params.marginStart = DisplayUtil.dip2px(ContextGetter.getApplication(), 1f)!!
                        params.setMargins(
                            0, DisplayUtil.dip2px(ContextGetter.getApplication(), 2f)!!
                            , 0, DisplayUtil.dip2px(ContextGetter.getApplication(), 2f)!!
                        )

                    }
                    price?.layoutParams = params
                }

                // Chooses among counting to the start, counting to the end, and showing ended.
                // Each delta is passed to CountDownTimer, which reads it as milliseconds. An
                // example: start 1000 with now 400 counts 600 toward the start.
                val nowTime = bean.nowTime
                val startTime = bean.priceTagForm?.startTime
                val endTime = bean.priceTagForm?.endTime
                // With nowTime null, none of the countdown or ended views are touched, and the
                // previous state stays.
                if (nowTime != null) {
                    if (startTime != null && endTime != null) {
                        // The "until start" label is made visible here only when timeEnhance is
                        // null, because the enhanced styles already set which label is visible.
                        if (nowTime < startTime) {
                            priceEnd?.text = "距开始"//开始时间
                            priceEnd1?.text = "距开始"
                            if (timeEnhance == null) {
                                priceEnd?.visibility = View.VISIBLE
                            }

                            priceEndStrong?.visibility = View.GONE
                            priceEndLow?.visibility = View.GONE
                            setCountDown(startTime - nowTime, isNowLightStyle)

                        } else if (startTime + 1 <= nowTime && endTime > nowTime) {
                            priceEnd?.text = "距结束"
                            priceEnd1?.text = "距结束"
                            if (timeEnhance == null) {
                                priceEnd?.visibility = View.VISIBLE
                            }

                            priceEndStrong?.visibility = View.GONE
                            priceEndLow?.visibility = View.GONE
                            setCountDown(endTime - nowTime, isNowLightStyle)

                        } else if (nowTime > endTime) {
                            priceEnd1?.text = ""
                            if (isNowLightStyle) {
                                priceEndStrong?.visibility = View.VISIBLE
                            } else {
                                priceEndLow?.text = "已结束"
                                priceEndLow?.visibility = View.VISIBLE
                            }
                            priceCountDownLl?.visibility = View.GONE
                            priceCountDownLlStrong?.visibility = View.GONE
                            priceEnd1?.visibility = View.GONE
                            //活动结束结束倒计时
                            mCountTime?.cancel()// 一定要取消掉上一个
                        }
                    } else if (startTime != null && endTime == null) {
                        // With only a start time, the countdown runs only while the start is still
                        // ahead. Otherwise nothing changes.
                        if (startTime > nowTime) {//预约
                            priceEnd?.text = "距开始"
                            priceEnd1?.text = "距开始"
                            if (timeEnhance == null) {
                                priceEnd?.visibility = View.VISIBLE
                            }

                            priceEndStrong?.visibility = View.GONE
                            priceEndLow?.visibility = View.GONE
                            setCountDown(startTime - nowTime, isNowLightStyle)

                        }
                    } else if (startTime == null && endTime != null) {
                        // With only an end time, the code either counts down to the end or shows
                        // ended, in the same way as the two-time case.
                        if (endTime > nowTime) {
                            priceEnd?.text = "距结束"
                            priceEnd1?.text = "距结束"
                            if (timeEnhance == null) {
                                priceEnd?.visibility = View.VISIBLE
                            }

                            priceEndStrong?.visibility = View.GONE
                            priceEndLow?.visibility = View.GONE
                            setCountDown(endTime - nowTime, isNowLightStyle)

                        } else {
                            priceEnd1?.text = ""
                            priceCountDownLl?.visibility = View.GONE
                            priceCountDownLlStrong?.visibility = View.GONE

                            if (isNowLightStyle) {
                                priceEndStrong?.visibility = View.VISIBLE
                            } else {
                                priceEndLow?.text = "已结束"
                                priceEndLow?.visibility = View.VISIBLE
                            }
                            priceEnd1?.visibility = View.GONE
                            //活动结束结束倒计时
                            mCountTime?.cancel()// 一定要取消掉上一个
                        }

                    } else {
                        // With neither time, every countdown label is hidden along with the row of
                        // the current style. The points view then gets the screen width so it can
                        // check its text width and adjust what it shows.
                        priceEnd?.visibility = View.GONE
                        priceEnd1?.visibility = View.GONE
                        priceEndStrong?.visibility = View.GONE
                        priceEndLow?.visibility = View.GONE
                        if (isNowLightStyle) {
                            priceCountDownLlStrong?.visibility = View.GONE
                        } else {
                            priceCountDownLl?.visibility = View.GONE
                        }
                        if (jiFenValueView.visibility == View.VISIBLE) {
                            jiFenValueView.checkTextWidthChangeViewVisible(DisplayUtil.getScreenWidth(ContextGetter.getContext()))
                        }
                    }
                }


                // detailInfo decides whether the extra-info strip appears at all. Its inner
                // branches then set up group-buy or deposit content.
                val detailInfo = bean.priceTagForm?.detailInfo
                detailInfo?.let {
                    productExtrainfoCl?.visibility = View.VISIBLE
                    productExtrainfoCl?.setBackgroundResource(R.color.product_pinggou_bg)
                    // A group-buy activity shows the arrow and a single line, and hides the
                    // question icon, the second and third lines, and adds the overlay.
                    if (marketingActivityForm?.pingou != null){
                        productExtrainfoArrowLL?.visibility = View.VISIBLE
                        productExtrainfoQuestion?.visibility = View.GONE
                        productExtrainfo1?.visibility = View.VISIBLE
                      productExtrainfo2?.visibility = View.GONE
                        productExtrainfo3?.visibility = View.GONE
                        productHidden?.visibility = View.VISIBLE
                      } else {
                        productExtrainfoArrowLL?.visibility = View.GONE

                    }
                    // A deposit activity overrides the group-buy layout with three lines (deposit,
                    // final payment, process), a question icon and a divider, on the plain detail
                    // background.
                    marketingActivityForm?.deposit?.let {
                        productExtrainfoQuestion?.visibility = View.VISIBLE

                        productExtrainfo1?.visibility = View.VISIBLE
                        productExtrainfo2?.visibility = View.VISIBLE
                        productExtrainfo3?.visibility = View.VISIBLE
                        productExtrainfoLine?.visibility = View.VISIBLE
                        productHidden?.visibility = View.GONE
                        productExtrainfoCl?.setBackgroundResource(R.color.product_detail_bg)
                        val downPay = it!!.downpay
                        val downpayOffset = it.downpayOffset
                        val showDownpayTime = it.isShowDownpayTime
                        val downpayStartTime = it.downpayStartTime
                        val downpayEndTime = it.downpayEndTime

                        val showFinalPayFeeTime = it.isShowFinalPayFeeTime
                        var finalPayFee = it.finalPayFee
                        val finalPayFeeStartTime = it.finalPayFeeStartTime
                        val finalPayFeeEndTime = it.finalPayFeeEndTime
                        val processDesc = it.processDesc

                        // Missing amounts become empty strings, so the HTML templates below still
                        // build.
                        var downPayStr = ""
                        if (downPay != null) {
                            downPayStr = PriceUtil.priceUtilEitZero(downPay)
                        }
                        var downPayOffsetStr = ""
                        if (downpayOffset != null) {
                            downPayOffsetStr = PriceUtil.priceUtilEitZero(downpayOffset)
                        }

                        // A numeric final payment becomes "¥ " plus its formatted value. A
                        // non-numeric one is shown as sent, and an empty one becomes "".
                        if (!TextUtils.isEmpty(finalPayFee)) {
                            if (PriceUtil.isNum(finalPayFee!!)) {
                                val priceUtilEitZero =
                                    PriceUtil.priceUtilEitZero(finalPayFee.toDouble())
                                finalPayFee = "¥ $priceUtilEitZero"
                            }
                        } else {
                            finalPayFee = ""
                        }

                        var finalPayFee1 =""

                        // With the deposit time flag at 1, the end time is appended as a deadline.
                        // The offset amount is included only when the deposit is smaller than the
                        // offset. An example: deposit 100 with offset 200 shows both amounts,
                        // while deposit 200 with offset 200 shows only the deposit.
                        if (showDownpayTime != null && showDownpayTime == 1) {
                            val time2 = TimeUtil.getDetailTime2(downpayEndTime)

                            finalPayFee1 = if (downPay != null && downpayOffset != null && downPay < downpayOffset) {
                                "<p>定金:  <font color=\"#f03446\">¥ $downPayStr  抵 ¥ $downPayOffsetStr</font> ($time2 截止)</p>"
                            } else {
                                "<p>定金:  <font color=\"#f03446\">¥ $downPayStr</font>（$time2 截止）</p>"
                            }
                        } else {
                            // Without the time flag, the template always shows the deposit and the
                            // offset amount, even when either string is empty.
                            finalPayFee1 =
                                "<p>定金:  <font color=\"#f03446\">¥ " + downPayStr + " 抵 " + downPayOffsetStr + "</font></p>"
                        }
                        // The HTML is parsed and trimmed before display, so the template's
                        // paragraph spacing does not leave blank lines.
                        productExtrainfo1?.let {
                            val htmlSpanWrapper: Spanned? = Html.fromHtml(finalPayFee1)
                            it.text = htmlSpanWrapper!!.trim()
                        }
                        var finalPayFee2 = ""
                        // With the final payment time flag at 1, the payment window from start to
                        // end time is added after the amount.
                        if (showFinalPayFeeTime != null && showFinalPayFeeTime == 1) {
                            val time2 = TimeUtil.getDetailTime2(finalPayFeeStartTime)
                            val time22 =
                                TimeUtil.getDetailTime2(finalPayFeeEndTime)
                            finalPayFee2 =
                                "<p>尾款:  <font color=\"#f03446\"> " + finalPayFee + " </font>（" + time2 + " - " + time22 + " 付款）</p>"
                        } else {
                            finalPayFee2 =
                                "<p>尾款:  <font color=\"#f03446\"> " + finalPayFee + "</font></p>"
                        }
                        productExtrainfo2?.let {
                            val htmlSpanWrapper: Spanned? = Html.fromHtml(finalPayFee2)
                            it.text = htmlSpanWrapper!!.trim()
                        }

                        var finalPayFee3 = "流程:  $processDesc"
                        productExtrainfo3?.text = finalPayFee3
                    }
                    // Runs after the deposit block. When detailInfo has no type but has a
                    // description, that description replaces whatever the first line showed.
                    if (TextUtils.isEmpty(detailInfo!!.type) && !TextUtils.isEmpty(detailInfo.desc)) {//此处设置优惠信息
                        productExtrainfo1?.text = detailInfo.desc
                    }
                    extraInfoDetail = detailInfo?.detail
                } ?: run {
                    // No detailInfo hides the whole extra-info strip. extraInfoDetail then keeps
                    // the value from an earlier bind.
                    productExtrainfoCl?.visibility = View.GONE
                }
                // Promotion labels get isUrlEmpty true when the extra-info strip is shown or there
                // is no theme image. Only a theme image with no detailInfo passes false, which
                // keeps the product name margins.
                if (detailInfo != null) {
                    setPromotion(bean.promotionsForm, true)//促销
                } else {
                    if (TextUtils.isEmpty(themeUrl)) {
                        setPromotion(bean.promotionsForm, true)//促销
                    } else {
                        setPromotion(bean.promotionsForm, false)//促销
                    }
                }
                val crowdFunding = marketingActivityForm?.crowdFunding
                // Crowdfunding shows the supporter count and progress. The supporter line stays
                // hidden for a count of zero or less, and keeps its old state when the count is
                // null.
                if (crowdFunding != null) { //众筹
                    //支持人数+支持比例
                    val supportPerson = crowdFunding!!.supportPerson

                    if (supportPerson != null) {
                        if (supportPerson > 0) {
                            priceZhichi?.visibility = View.VISIBLE
                            priceZhichi?.text = "" + crowdFunding.supportPerson + "人支持"
                        } else {
                            priceZhichi?.visibility = View.GONE
                        }
                    }
                    if (crowdFunding.supportRate != null) {
                        progressbar?.visibility = View.VISIBLE

                        val supportRate = crowdFunding.supportRate
                        // Rates from 1 to 9 are drawn as 10 so a small share stays visible. Any
                        // other rate is used as given. An example: 5 shows progress 10, 0 shows 0,
                        // and 150 is passed as 150.
                        if (1 <= supportRate.toInt() && 9 >= supportRate.toInt()) {
                            progressbar?.progress = 10
                        } else {
                            progressbar?.progress = supportRate.toInt()
                        }
                        // Rates up to 10, including those bumped to 10, use the product_progress3
                        // drawable; higher rates use product_progress.
                        if (crowdFunding.supportRate.toInt() <= 10) {
                            progressbar?.progressDrawable =
                                progressbar!!.context?.getDrawable(R.drawable.product_progress3)
                        } else {
                            progressbar?.progressDrawable =
                                progressbar!!.context?.getDrawable(R.drawable.product_progress)
                        }

                        priceProgressText?.visibility = View.VISIBLE
                        // The label shows the raw rate, so a rate of 5 reads "5%" even though the
                        // bar shows 10.
                        priceProgressText?.text = crowdFunding.supportRate.toInt().toString() + "%"
                    }
                } else {
                    priceProgressText?.visibility = View.GONE
                    progressbar?.visibility = View.GONE
                    priceZhichi?.visibility = View.GONE
                }

                // Selling points are shown only when sellParameters is non-empty. The view is told
                // whether more than one package-and-param entry exists, which requires
                // packageAndParams to be non-null.
                if (bean.goodsDetailForm != null) {
                    var sellParameters = bean.goodsDetailForm?.sellParameters
                    var resourceForms = bean.goodsDetailForm!!.packageAndParams
                    val resourceFormSize = resourceForms!!.size
                    if (sellParameters == null || sellParameters!!.isEmpty()){
                        mSellingPointView?.visibility = View.GONE
                        productLine?.visibility = View.GONE
                    } else {

                        productLine?.visibility = View.VISIBLE
                        if (mSellingPointView != null) {
                            mSellingPointView?.setNewData(bean.goodsDetailForm!!.paramPageLink,resourceFormSize > 1,sellParameters)
                        }

                    }
                    // The selected-options view is refreshed on every bind with goods details,
                    // whether or not selling points exist.
                    mProductSelectedProductListView?.setNewData(selectedParamBean,bean.goodsDetailForm)
                }

                // The member-benefit row is shown only when both the button text and the
                // description are non-empty. The icon is loaded with a placeholder only when an
                // icon URL is given.
                if (bean.heytapInfo != null && !TextUtils.isEmpty(bean.heytapInfo!!.buttonDesc) && !TextUtils.isEmpty(
                        bean.heytapInfo!!.desc
                    )
                ) {
                    //权益
                    mProductDetailVipLayout?.visibility = View.VISIBLE
                    val detailButtonNam = bean.heytapInfo?.buttonDesc
                    vipUrl = bean.heytapInfo?.buttonUrl
                    val detailDesc = bean.heytapInfo?.desc
                    val detailIcon = bean.heytapInfo?.iconUrl
                    if (!TextUtils.isEmpty(detailButtonNam)) {
                        vipGet?.text = detailButtonNam
                    }
                    if (!TextUtils.isEmpty(detailDesc)) {
                        mProductDetailVipName?.text = detailDesc
                    }
                    if (!TextUtils.isEmpty(detailIcon)) {
                        GlideHolder.load(detailIcon).placeholder(R.drawable.base_vip_detail)
                            .intoTarget(mProductDetailVipIcon)
                    }
                } else {
                    mProductDetailVipLayout?.visibility = View.GONE
                }

                // Add-on goods fill the horizontal list, and an empty or missing list hides the
                // whole add-on section.
                val list = bean.additionGoodsInfo
                if (list != null && list!!.isNotEmpty()) {
                    mAdapter?.setData(list)
                    mProductAddBuyLayout?.visibility = View.VISIBLE
                } else {
                    mProductAddBuyLayout?.visibility = View.GONE
                }
                // Runs last so that, for points-exchange products with a theme type beginning with
                // "jf", the cash-price views end up hidden whatever the steps above set.
                if (ProductStatisticsUtils.getInstance().isJfConvertProduct) {
                    if (bean.priceTagForm != null && bean.priceTagForm?.themeType != null && bean.priceTagForm?.themeType!!.startsWith(
                            "jf"
                        )
                    ) {
                        hintPriceLayout()
                    }
                }

            }

        }
    }

    /**
     * A one-second-tick countdown bound to one row of views. The view parameters are copied into
     * nullable properties, while priceEnd and priceEnd1 are properties declared directly in the
     * constructor.
     */
    class CountTime(
        priceCountDownDay: TextView,
        priceCountDownMark: TextView,
        priceCountDownMark1: TextView,
        priceCountDownHour: TextView,
        priceCountDownMinute: TextView,
        priceCountDownSecond: TextView,
        var priceEnd: TextView?,
        var priceEnd1: TextView?,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        var priceCountDownHour: TextView? = priceCountDownHour
        var priceCountDownMinute: TextView? = priceCountDownMinute
        var priceCountDownSecond: TextView? = priceCountDownSecond
        var priceCountDownMark1: TextView? = priceCountDownMark1
        var priceCountDownMark: TextView? = priceCountDownMark
        var priceCountDownDay: TextView? = priceCountDownDay

        /**
         * At zero, the time digits, separators and both labels are hidden, and a "refresh" event
         * is posted on RxBus so a listener can reload the page. The day text is not hidden here.
         */
        override fun onFinish() {
            priceCountDownHour?.visibility = View.GONE
            priceCountDownMinute?.visibility = View.GONE
            priceCountDownSecond?.visibility = View.GONE
            priceCountDownMark1?.visibility = View.GONE
            priceCountDownMark?.visibility = View.GONE
            priceEnd?.visibility = View.GONE
            priceEnd1?.visibility = View.GONE

            RxBus.get().post(RxBus.Event("refresh", ""))

        }

        /**
         * TimeUtil.getTimeDay picks the day format. When true, only the day text from getTime4 is
         * shown. Otherwise getTime2 is split on ":" into hours, minutes and seconds; a result such
         * as "01:02:03" fills the three boxes, and fewer than three parts leaves their old text.
         */
        override fun onTick(millisUntilFinished: Long) {
            val timeDay = TimeUtil.getTimeDay(millisUntilFinished)
            if (timeDay) {
                priceCountDownDay?.text = TimeUtil.getTime4(millisUntilFinished)
                priceCountDownDay?.visibility = View.VISIBLE

                priceCountDownMinute?.visibility = View.GONE
                priceCountDownHour?.visibility = View.GONE
                priceCountDownSecond?.visibility = View.GONE
                priceCountDownMark1?.visibility = View.GONE
                priceCountDownMark?.visibility = View.GONE
            } else {
                priceCountDownDay?.visibility = View.GONE

                priceCountDownMinute?.visibility = View.VISIBLE
                priceCountDownSecond?.visibility = View.VISIBLE

                priceCountDownHour?.visibility = View.VISIBLE
                priceCountDownMark1?.visibility = View.VISIBLE
                priceCountDownMark?.visibility = View.VISIBLE

                var time2 = TimeUtil.getTime2(millisUntilFinished)
                var split = time2.split(":")
                if (split.size > 2) {
                    priceCountDownHour?.text = split.get(0).trim()
                    priceCountDownMinute?.text = split.get(1).trim()
                    priceCountDownSecond?.text = split.get(2).trim()
                }
            }
        }
    }

    /**
     * The owner must call this when the page is destroyed. Otherwise the timer keeps ticking and
     * updating views after the page is gone.
     */
    fun onDestroy() {
        //父页面销毁时取消定时器
        mCountTime?.let {
            it.cancel()
            mCountTime = null
        }
    }

    /**
     * 倒计时，时间到了调用刷新
     */
    fun setCountDown(time: Long, isStrong: Boolean) {
        // Records the style, cancels and drops any running timer so only one drives the views, and
        // shows just the chosen row. Then it starts a new CountTime with a 1000 ms interval bound
        // to that row's views. All views of the chosen row must exist, because they are passed
        // with !!.
        this.isStrong = isStrong
        mCountTime?.let {
            it.cancel()// 一定要取消掉上一个
            mCountTime = null
        }
        if (isStrong){
            priceCountDownLlStrong?.visibility = View.VISIBLE
            priceCountDownLl?.visibility = View.GONE
            priceCountDownLl?.visibility = View.GONE
        } else {
            priceCountDownLlStrong?.visibility = View.GONE
            priceCountDownLl?.visibility = View.VISIBLE
        }

        if (isStrong) {
            mCountTime = CountTime(
                priceCountDayStrong!!,
                priceCountDownMarkStrong!!,
                priceCountDownMark1Strong!!,
                priceCountHourStrong!!,
                priceCountDownMinuteStrong!!,
                priceCountDownSecondStrong!!,
                priceEnd, priceEnd1, time, 1000
            )
        } else {
            mCountTime = CountTime(
                priceCountDownDay!!,
                priceCountDownMark!!,
                priceCountDownMark1!!,
                priceCountDownHour!!,
                priceCountDownMinute!!,
                priceCountDownSecond!!,
                priceEnd, priceEnd1, time, 1000
            )

        }
        mCountTime?.start()

        // A global layout listener is added to the strong row on every call, built from that row
        // and this holder.
        priceCountDownLlStrong?.apply {
            viewTreeObserver.addOnGlobalLayoutListener(
                ProductGoodsViewHolderSetCountDownInlinedApplyLambda1(this, this@ProductGoodsViewHolder)
            )
        }
    }
    /**
     * Updates the add-on section's secondary text only when it is non-empty. buyState 1 selects
     * the add-buy color; any other value selects the price color.
     */
    fun updataAddBuy(test: String, buyState: Int) {
        if (!TextUtils.isEmpty(test)) {
            mProductAddBuySrcond?.text = test
        }
        if (buyState == 1) {
            mProductAddBuySrcond?.setTextColor(mProductAddBuySrcond!!.getResources().getColor(R.color.product_add_buy))
        } else {
            mProductAddBuySrcond?.setTextColor(mProductAddBuySrcond!!.getResources().getColor(R.color.product_price))
        }
    }

    /**
     * Replaces the "more" text beside the promotion labels, ignoring empty input.
     */
    fun updataCoupon(text: String) {
        if (!TextUtils.isEmpty(text)) {
            mProductMore?.text = text
        }
    }

    /**
     * Stores the extra label and pushes it to the label view at once, in front of the current
     * labels.
     */
    fun updatePromotion(parase: String) {
        this.parase = parase
        updatePromotionToView()
    }

    /**
     * Refreshes only the selected-options view, for changes in selection that need no full rebind.
     */
    fun updateSelectedContent(selectedParamBean: SelectedParamBean?,goodsDetails: GoodsDetailForm?){
        mProductSelectedProductListView?.setNewData(selectedParamBean,goodsDetails)
    }

    /**
     * Only stores the extra label. It appears once updatePromotionToView runs, during a bind that
     * has promotion labels or through updatePromotion.
     */
    fun setPromotion(parase: String) {
        this.parase = parase
    }

}
