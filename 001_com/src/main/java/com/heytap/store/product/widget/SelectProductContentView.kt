/*
 * Builds the product selection panel of a purchase sheet from a GoodsDetailForm: a header with
 * image, name and prices, a SKU picker, an optional insurance list, an optional crowd-funding
 * rules panel, a quantity stepper, and one or two bottom action buttons. The constructor that
 * takes a form stores its fields, then initView inflates the layout and fills each part;
 * updateContent and setWakeType later refresh the same views in place. The caller's wake type,
 * together with the button form's main and sub status, decides the bottom button layout, its texts
 * and whether it is enabled. Clicks, quantity changes and insurance changes become OrderParamsBean
 * or SelectedParamBean events posted on RxBus.
 */
package com.heytap.store.product.widget

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.api.IUpdateSelectedContent
import com.heytap.store.bean.OrderParamsBean
import com.heytap.store.bean.SelectedParamBean
import com.heytap.store.product.productdetail.data.Sku
import com.heytap.store.config.ContextGetter
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.product.adapter.SelectedProductAdapter
import com.heytap.store.protobuf.productdetail.AttributesForm
import com.heytap.store.protobuf.productdetail.ButtonForm
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.InsuranceServiceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.DecimalFormatUtils
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.RxBus
import com.heytap.store.util.SkuConvertUtil
import com.heytap.store.util.ViewUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.widget.flexcheckbox.TagFlexboxAdapter
import com.heytap.widget.flexcheckbox.TagFlexboxLayout

private const val TAG = "SelectProductContentView"


/**
 * Serves as the click listener for every button it hosts. It receives insurance selection changes
 * through IUpdateSelectedContent.update and quantity changes through onNumChange.
 */
class SelectProductContentView : LinearLayout, IUpdateSelectedContent, View.OnClickListener,
    ProductAddAndSubView.OnNumChangeListener {
    private var mAdapter: SelectedProductAdapter? = null

    private var mContentView: View? = null
    private var productMainText: TextView? = null
    private var productSubText: TextView? = null
    private var productSingleText: TextView? = null
    private var multipleTopAndBottomLayout: View? = null
    private var singleTopAndBottomLayout: LinearLayout? = null
    private var multipleMainLayout: View? = null
    private var productSubText1: TextView? = null
    private var multipleTopText: TextView? = null
    private var multipleBottomText: TextView? = null
    private var singleTopText: TextView? = null
    private var singleBottomText: TextView? = null
    private var mSelectsLayout: View? = null
    private var mProductSkuView: ProductSkuSelectScrollView? = null
    private var mCrowdFundingView: View? = null
    private var mProductAddAndSubView: ProductAddAndSubView? = null
    private var mProductInsuranceLayout: ProductInsuranceSelectView? = null
    /**
     * setBottomBtn sets this when the main button text holds a line break after at least one
     * character; setBottomBtnType then uses the two-line layouts instead of the plain text
     * buttons.
     */
    private var isShowTopBottomText = false
    /**
     * Labels for the two buy-type tags; in the check listener in initView, position 0 shows the
     * SKU selects panel and position 1 shows the crowd-funding panel.
     */
    private var mMutableList: MutableList<String> = mutableListOf("全款支持", "1元支持")
    private var mBuyTitleTv: TextView? = null
    private var mBuyTypeFxLayout: TagFlexboxLayout? = null
    /**
     * The last main and sub status that setBottomBtn applied, read by setBottomBtnBg and onClick;
     * the main status is 16 while the crowd-funding tag is selected, whatever the form says.
     */
    private var mCurrentMainStatus = 0
    private var mCurrentSubStatus = 0

    /**
     * When true, setBottomBtnBg keeps the buttons red and enabled for a greyed-out status whose
     * sub status is 2, just as the original-price wake type does. It is read only when
     * setBottomBtnBg runs, so a change shows up after the next setBottomBtn or setWakeType.
     */
    var isExchangeEnable = false

    private var mSelectedParamBean: SelectedParamBean? = null

    /**
     * Forwards the value to the insurance view; initInsuranceServiceLayout also copies it there,
     * so that view gets the page whether the page is set before or after the list is loaded.
     */
    var page: String = ""
        set(value) {
            field = value
            mProductInsuranceLayout?.mPage = value
        }

    /**
     * The current product data, set by the three-argument constructor or by updateContent and read
     * by every init and update method. mGoodsSkuId is the SKU id as text; it picks the preselected
     * SKU and is sent with each order or selection event.
     */
    private var mGoodsDetails: GoodsDetailForm? = null
    private var mGoodsSkuId: String? = null
    private var mAttributesForm: AttributesForm? = null
    private var mInsuranceServiceList: List<InsuranceServiceForm?>? = null

    // 唤端类型
    private var mCurrentWakeType = 0


    /**
     * Property initializers run before the constructor bodies, so this font asset is already
     * loaded when initView applies it to the price texts. It is loaded through the application
     * context, and Typeface.createFromAsset throws if the asset cannot be read.
     */
    private val typeface: Typeface = Typeface.createFromAsset(
        ContextGetter.getContext().getAssets(),
        "fonts/Oppo_Sans_Medium.ttf"
    )

    /**
     * Constructor for inflation: no goods data is set, so the panel starts with a quantity limit
     * of 1, no insurance, no SKU list and buttons built from a null form until updateContent runs.
     * A null context skips initView and leaves every view field null.
     */
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        if (context != null) {
            initView(context)
        }
    }

    /**
     * Stores the form, its SKU id, attributes, services and the wake type before initView, because
     * initView reads all of them to set the quantity cap and fill the header, SKU list, insurance
     * list and buttons.
     */
    constructor(context: Context?, goodsDetails: GoodsDetailForm?, wakeType: Int) : super(context) {
        mGoodsDetails = goodsDetails
        mGoodsSkuId = goodsDetails?.goodsSkuId?.toString()
        mAttributesForm = if (goodsDetails == null) null else goodsDetails?.attributes
        mInsuranceServiceList = if (goodsDetails == null) null else goodsDetails?.serviceForm
        mCurrentWakeType = wakeType
        if (context != null) {
            initView(context)
        }
    }

    /**
     * Order matters here: the buy-type flexbox and its adapter must exist before initBottomBtn,
     * because setBottomBtn reads the flexbox's selected position to detect crowd funding.
     */
    private fun initView(context: Context) {
        mAdapter = SelectedProductAdapter()
        mContentView = LayoutInflater.from(context)
            .inflate(R.layout.product_dialog_select_product_view, this)
        mProductAddAndSubView = mContentView!!.findViewById(R.id.amount_view)
        // The stepper caps quantity at orderLimited, or at 1 when there is no form or limit.
        mProductAddAndSubView!!.mMaxNum = mGoodsDetails?.orderLimited ?: 1
        mProductAddAndSubView!!.mListener = this
        mContentView!!.findViewById<ImageView>(R.id.dialog_cancel).setOnClickListener(this)
        mBuyTitleTv = mContentView!!.findViewById(R.id.tv_support_type)
        mBuyTypeFxLayout = mContentView!!.findViewById(R.id.fx_buy_type)
        mBuyTypeFxLayout!!.setAdapter(object :
            TagFlexboxAdapter<String>(context, mMutableList, arrayOf(0)) {
            override fun onBindView(view: View, data: String, position: Int) {
                (view as? TextView)?.text = data
            }
        })
        // Changing the tag swaps the visible panel and then rebuilds the bottom buttons, since
        // setBottomBtn forces main status 16 while position 1 is selected and returns to the
        // form's status otherwise.
        mBuyTypeFxLayout!!.setOnCheckChangeListener { _, position ->
            when (position) {
                0 -> {
                    showProductSelectsView()

                }

                1 -> {
                    showCrowdFundingView()
                }
            }
            setBottomBtn(mGoodsDetails?.button)
        }
        initGoodsInfoView()
        initSelectsContentView(mContentView!!)
        initInsuranceServiceLayout()
        initBottomBtn()
    }

    /**
     * Fills the header. The right side shows exactly one of: the promo description (plain or
     * enhanced), a struck-through original price when promoted is 1, or nothing. Every branch sets
     * the visibility of all three right-side views, so a refresh from updateContent leaves no
     * stale piece showing. Points-exchange products then hide all three and show the points view
     * instead.
     */
    private fun initGoodsInfoView() {
        if (mContentView != null) {
            val iv_product_icon: ImageView? = mContentView!!.findViewById(R.id.iv_product_icon)
            val tv_product_title: TextView? = mContentView!!.findViewById(R.id.tv_product_title)
            val tv_right_price: TextView? = mContentView!!.findViewById(R.id.tv_right_price)
            val ll_right_enhance: LinearLayout? = mContentView!!.findViewById(R.id.ll_right_enhance)
            val tv_right_title: TextView? = mContentView!!.findViewById(R.id.tv_enhance_desc)
            val tv_right_title1: TextView? = mContentView!!.findViewById(R.id.tv_enhance_desc1)
            val tv_right_num: TextView? = mContentView!!.findViewById(R.id.tv_right_enhance_price)
            val tv_right_underline_price: TextView? =
                mContentView!!.findViewById(R.id.tv_right_underline_price)

            if (tv_product_title != null) {
                tv_product_title.setText(mGoodsDetails?.name)
            }
            if (mGoodsDetails != null) {
                val url = mGoodsDetails!!.url
                if (url != null) {
                    GlideHolder.load(url).radius(4).intoTarget(iv_product_icon)
                }
            }

            updateLeftPrice()
            //优惠金额部分
            val promoted = mGoodsDetails?.priceTag?.promoted
            val desc = mGoodsDetails?.priceTag?.desc
            val descEnhance = mGoodsDetails?.priceTag?.descEnhance
            // A non-empty desc takes priority; the struck-through original price appears only when
            // desc is empty.
            if (!TextUtils.isEmpty(desc)) {
                tv_right_underline_price?.setVisibility(GONE)

                // Enhanced mode splits desc around its first number. Example: "Save 100 now"
                // splits to ["Save ", " now"], so firstTag is "Save ", scondTag is " now", and
                // descPrefix, the text between them, is "100", shown in the large number view. For
                // "Save 100", Kotlin's split keeps a trailing "", so the else branch takes
                // everything after "Save " ("100") and hides the second tag.
                if (descEnhance != null && descEnhance == 1) {//需要增强显示的优惠金额
                    //string数字加小数点
                    val pattern1 = "([0-9]+\\.[0-9]+)|[0-9]+"// find "1" or"0.5"
                    val str = desc!!
                    val items = str.split(pattern1.toRegex())
                    str.split(("(\\d+\\.\\d+)|(\\d+)").toRegex())

                    val firstTag = items[0]
                    var scondTag = ""
                    var descPrefix = ""

                    if (items.size > 1 && !items[1].isEmpty()) {
                        scondTag = items[1]
                        descPrefix = str.substring(items[0].length, str.indexOf(scondTag))
                        tv_right_title1?.setVisibility(View.VISIBLE)
                        tv_right_title1?.setText(scondTag)
                    }
                    else {
                        descPrefix = str.substring(items[0].length, str.length)
                        tv_right_title1?.setVisibility(View.GONE)
                    }

                    tv_right_title?.setText(firstTag)
                    tv_right_num?.setText(descPrefix)
                    tv_right_num?.setTypeface(typeface)
                    ll_right_enhance?.setVisibility(View.VISIBLE)
                    tv_right_price?.setVisibility(View.GONE)
                }
                else {//正常显示优惠金额
                    ll_right_enhance?.setVisibility(View.GONE)
                    tv_right_price?.setVisibility(View.VISIBLE)
                    tv_right_price?.setText(desc)
                    tv_right_price?.setVisibility(View.VISIBLE)
                }

            } else if (promoted != null && promoted == 1
                && mGoodsDetails?.priceTag?.originalPrice != null
            ) {
                tv_right_underline_price?.setVisibility(View.VISIBLE)
                // setFlags replaces all paint flags, including anti-aliasing, which is why
                // anti-aliasing is switched back on right after the strike-through flag is set.
                tv_right_underline_price?.getPaint()?.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                tv_right_underline_price?.getPaint()?.setAntiAlias(true)
                tv_right_underline_price?.setTypeface(typeface)
                // The branch condition has already checked originalPrice for null before this
                // non-null read.
                tv_right_underline_price?.setText("￥" + DecimalFormatUtils.toPrice(mGoodsDetails?.priceTag?.originalPrice!!))

                tv_right_price?.setVisibility(View.GONE)
                ll_right_enhance?.setVisibility(View.GONE)
            } else {//不需要显示
                ll_right_enhance?.setVisibility(View.GONE)
                tv_right_price?.setVisibility(View.GONE)
                tv_right_underline_price?.setVisibility(View.GONE)
            }

            // Points-exchange mode comes from a global flag in ProductStatisticsUtils. It is
            // checked after the branches above, so it overrides whatever they made visible.
            if (ProductStatisticsUtils.getInstance().isJfConvertProduct) {
                ll_right_enhance?.setVisibility(View.GONE)
                tv_right_price?.setVisibility(View.GONE)
                tv_right_underline_price?.setVisibility(View.GONE)
                setJiFenValue()
            }
        }
    }

    /**
     * Converts the attribute form into a SKU list, gives it and its configs to the picker, and
     * preselects the SKU whose id equals mGoodsSkuId. If several match, the last one wins; if none
     * match, nothing is preselected. The picker's own callback here does nothing. Only initView
     * calls this method, so updateContent does not rebuild the picker.
     */
    private fun initSelectsContentView(contentView: View) {
        mSelectsLayout = contentView.findViewById(R.id.cl_product_selects_layout)
        mProductSkuView = contentView.findViewById(R.id.sku_view)
        mProductSkuView!!.setListener(object : ProductSkuSelectScrollView.OnSkuSelectListener {
            override fun onSkuSelected(sku: Sku?) {
            }
        })
        val list = if ((mAttributesForm == null)) null else SkuConvertUtil.attributesToSku(
            mAttributesForm!!
        )
        list?.let {
            mProductSkuView!!.setSkuList(
                list,
                SkuConvertUtil.getAttributesConfigs(mAttributesForm!!)
            )
            var currentSku: Sku? = null
            for (sku in list) {
                if (sku.id == mGoodsSkuId) currentSku = sku
            }
            if (currentSku != null) mProductSkuView!!.setSelectedSku(currentSku)
        }
    }

    /**
     * Gives the points view the price tag and an available width of the screen width minus 17dp
     * converted to pixels.
     */
    private fun setJiFenValue() {
        val jiFenLayout =
            mContentView?.findViewById<ProductJiFenValueView>(R.id.jifen_layout)
        jiFenLayout?.setPriceTagForm(mGoodsDetails?.priceTag)
        jiFenLayout?.checkTextWidthChangeViewVisible(
            DisplayUtil.getScreenWidth(
                ContextGetter.getContext()
            ) - DisplayUtil.dip2px(17f), true
        )
    }

    /**
     * With no services, hides the title, the agreement link and the list. Otherwise it registers
     * this view for update callbacks, shows all three, passes the page and form, and loads the
     * list. Because updateContent calls this again, both branches set the visibility explicitly.
     */
    private fun initInsuranceServiceLayout() {
        val tv_insurance_agree = mContentView?.findViewById<View>(R.id.tv_insurance_agree)
        mProductInsuranceLayout = mContentView?.findViewById(R.id.ll_insurance_layout)
        if (NullObjectUtil.isNullOrEmpty(mInsuranceServiceList)) {
            tv_insurance_agree?.visibility = GONE
            mProductInsuranceLayout?.visibility = GONE
            mContentView?.let {
                val tv_insurance_title = it.findViewById<View>(R.id.tv_insurance_title)
                tv_insurance_title?.visibility = GONE
            }
        } else {
            tv_insurance_agree?.setOnClickListener(this)
            // Selection changes in the insurance view come back through update(data), which posts
            // the chosen services.
            mProductInsuranceLayout!!.setUpdateListener(this)
            mProductInsuranceLayout?.visibility = VISIBLE
            mContentView?.let {
                val tv_insurance_title = it.findViewById<View>(R.id.tv_insurance_title)
                tv_insurance_title?.visibility = VISIBLE
            }
            tv_insurance_agree?.visibility = VISIBLE
            mProductInsuranceLayout?.mPage=page
            mProductInsuranceLayout?.mGoodsDetailForm=mGoodsDetails
            mProductInsuranceLayout?.setNewData(mInsuranceServiceList)
        }
    }

    //初始化最下面的按钮
    private fun initBottomBtn() {
        // All bottom views are looked up once here; the non-null assertions below require each id
        // to exist in the inflated layout. Every button routes to onClick, which tells them apart
        // by view id.
        productMainText = mContentView?.findViewById(R.id.product_bottom_main_btn)
        productSubText = mContentView?.findViewById(R.id.product_bottom_sub_btn)
        multipleTopAndBottomLayout = mContentView?.findViewById(R.id.cl_multiple_top_bottom_btn_layout)
        productSubText1 = mContentView?.findViewById(R.id.product_bottom_sub_btn1)
        multipleMainLayout = mContentView?.findViewById(R.id.product_bottom_main_btn_layout)
        multipleTopText = mContentView?.findViewById(R.id.product_bottom_multiple_top_text_btn2)
        multipleBottomText =
            mContentView?.findViewById(R.id.product_bottom_multiple_bottom_text_btn2)

        productSingleText = mContentView?.findViewById(R.id.product_bottom_single_btn)
        singleTopAndBottomLayout = mContentView?.findViewById(R.id.product_bottom_single_btn1)
        singleTopText = mContentView?.findViewById(R.id.product_bottom_single_top_text_btn)
        singleBottomText = mContentView?.findViewById(R.id.product_bottom_single_bottom_text_btn)

        productMainText!!.setOnClickListener(this)
        productSubText!!.setOnClickListener(this)
        multipleMainLayout!!.setOnClickListener(this)
        productSubText1!!.setOnClickListener(this)
        productSingleText!!.setOnClickListener(this)
        singleTopAndBottomLayout!!.setOnClickListener(this)
        setBottomBtn(if (mGoodsDetails == null) null else mGoodsDetails?.button)
    }

    // 设置最下面两个按钮的背景色
    private fun setBottomBtnBg() {
        // These main statuses equal, by value, the non-purchase states in
        // NonPurchaseProcess.MainButton (coming soon, gifts, looting soon, robbed, over, stay
        // tuned, activity over, sold out, insufficient points, exchange starting and ended). They
        // grey out and disable the main and single buttons; the sub buttons are never touched.
        // Exception: with the original-price wake or isExchangeEnable, and sub status 2, both stay
        // red and enabled. Example: main 19, sub 2, wake 3 leaves them enabled; main 19, sub 0
        // disables them. Statuses 5 and 23 are not listed, so they stay enabled.
        if (mCurrentMainStatus == 3 ||
            mCurrentMainStatus == 4 ||
            mCurrentMainStatus == 8 ||
            mCurrentMainStatus == 22 ||
            mCurrentMainStatus == 10 ||
            mCurrentMainStatus == 11 ||
            mCurrentMainStatus == 24 ||
            mCurrentMainStatus == 25 ||
            mCurrentMainStatus == 17 ||
            mCurrentMainStatus == 18 ||
            mCurrentMainStatus == 19
        ) {
            LogUtil.d(TAG, "setBottomBtnBg isExchangeEnable: $isExchangeEnable")
            if (mCurrentWakeType == ORIGINAL_PRICE_PURCHASE || isExchangeEnable) {
                if (mCurrentSubStatus == 2) {
                    productMainText!!.setBackgroundResource(R.drawable.product_selected_red_bottom_btn_bg)
                    if (productMainText != null) productMainText!!.setEnabled(true)
                    productSingleText!!.setBackgroundResource(R.drawable.bottom_sheet_btn_shape)
                    if (productSingleText != null) productSingleText!!.setEnabled(true)
                    return
                }
            }
            productMainText?.setBackgroundResource(R.drawable.product_selected_grey_bottom_btn_bg)
            productMainText?.setEnabled(false)
            productSingleText?.setBackgroundResource(R.drawable.product_selected_grey_bottom_radius_btn_bg)
            productSingleText?.setEnabled(false)
        } else {//其他状态都可以点击
            productMainText!!.setBackgroundResource(R.drawable.product_selected_red_bottom_btn_bg)
            if (productMainText != null) productMainText!!.setEnabled(true)
            productSingleText!!.setBackgroundResource(R.drawable.bottom_sheet_btn_shape)
            if (productSingleText != null) productSingleText!!.setEnabled(true)
        }
    }

    /**
     * Only toggles visibility; setBottomBtn writes the texts. ONE_IN_ROW shows either the plain
     * single button or, when the main text has two lines and isMainBtn is true, the two-line
     * single layout. TWO_IN_ROW shows the main and sub buttons, or the two-line multiple layout,
     * and hides both single views. Any other type changes nothing.
     */
    private fun setBottomBtnType(type: Int, isMainBtn: Boolean) {
        when (type) {
            ONE_IN_ROW -> {//单按钮
                if (productMainText != null) productMainText!!.setVisibility(GONE)
                if (productSubText != null) productSubText!!.setVisibility(GONE)
                if (multipleTopAndBottomLayout != null) multipleTopAndBottomLayout!!.setVisibility(
                    GONE
                )
                // isMainBtn is false for the add-cart and original-price wakes and under crowd
                // funding. In those cases setBottomBtn writes styled or fixed text into
                // productSingleText, so the plain single button is kept even for two-line text.
                if (isShowTopBottomText && isMainBtn) {
                    if (productSingleText != null) productSingleText!!.setVisibility(GONE)
                    if (singleTopAndBottomLayout != null) singleTopAndBottomLayout!!.setVisibility(
                        VISIBLE
                    )
                } else {
                    if (productSingleText != null) productSingleText!!.setVisibility(VISIBLE)
                    if (singleTopAndBottomLayout != null) singleTopAndBottomLayout!!.setVisibility(
                        GONE
                    )
                }
            }

            TWO_IN_ROW -> {//双按钮
                if (isShowTopBottomText) {
                    if (multipleTopAndBottomLayout != null) multipleTopAndBottomLayout!!.setVisibility(
                        VISIBLE
                    )
                    if (productMainText != null) productMainText!!.setVisibility(GONE)
                    if (productSubText != null) productSubText!!.setVisibility(GONE)
                } else {
                    if (multipleTopAndBottomLayout != null) multipleTopAndBottomLayout!!.setVisibility(
                        GONE
                    )
                    if (productMainText != null) productMainText!!.setVisibility(VISIBLE)
                    if (productSubText != null) productSubText!!.setVisibility(VISIBLE)
                }
                if (productSingleText != null) productSingleText!!.setVisibility(GONE)
                if (singleTopAndBottomLayout != null) singleTopAndBottomLayout!!.setVisibility(GONE)
            }
        }
    }

    /**
     * Central refresh for the bottom area. It derives the statuses, shows the buy-type tags only
     * for sub status 15, splits the texts at their first line break, writes texts according to the
     * wake type, and then calls setBottomBtnVisibility and setBottomBtnBg, which depend on the
     * fields set here. initBottomBtn, the tag listener, setWakeType and updateContent all call it.
     */
    private fun setBottomBtn(button: ButtonForm?) {
        // With a null layout or adapter the comparison is false, so the form's own main status is
        // used.
        val isCrowdFundingType = mBuyTypeFxLayout?.getAdapter()?.getCurrentPosition() == 1
        // 16 equals FULL_SUPPORT in PurchaseProcess.MainButton. The sub status always comes from
        // the form, or 0 when there is none.
        val mainStatus = if (isCrowdFundingType) 16 else (button?.mainStatus ?: 0)
        val subStatus = button?.subStatus ?: 0

        mCurrentMainStatus = mainStatus
        mCurrentSubStatus = subStatus
        val mainText = button?.mainText
        val subText = button?.subText
        // 15 equals CROWD_FUND in PurchaseProcess.ViceButton; only then can the user choose
        // between the two buy types.
        if (subStatus == 15) {//显示支持方式选择
            if (mBuyTitleTv != null) mBuyTitleTv!!.visibility = VISIBLE
            if (mBuyTypeFxLayout != null) mBuyTypeFxLayout!!.visibility = VISIBLE
        } else {
            if (mBuyTitleTv != null) mBuyTitleTv!!.visibility = GONE
            if (mBuyTypeFxLayout != null) mBuyTypeFxLayout!!.visibility = GONE
        }
        // Only a break after at least one character counts. "Buy\nnow" gives index 3, with first
        // "Buy" and second "now"; text starting with a line break (index 0), or without one, is
        // treated as single-line.
        val mainTextIndex = mainText?.indexOf("\n") ?: -1
        var mainTextFirst: String? = null
        var mainTextSecond: String? = null

        if (mainTextIndex > 0) {
            isShowTopBottomText = true
            mainTextFirst = mainText?.substring(0, mainTextIndex)
            mainTextSecond = mainText?.substring(mainTextIndex + 1)
        } else {
            isShowTopBottomText = false
        }
        // Sizes are in dp. With a line break after position 0, the sub text is 10dp before the
        // break and 12dp from the break to the end; otherwise the whole text is 14dp. Example:
        // "Add\ncart" puts "Add" at 10dp and "\ncart" at 12dp.
        val n = subText?.indexOf("\n") ?: -1
        val styledText = SpannableString(subText ?: "")
        if (n > 0) {
            val span1 = AbsoluteSizeSpan(10, true)
            val span = AbsoluteSizeSpan(12, true)
            styledText.setSpan(span1, 0, n, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            styledText.setSpan(span, n, styledText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            val span = AbsoluteSizeSpan(14, true)
            styledText.setSpan(span, 0, styledText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        //切换按钮
        when (mCurrentWakeType) {
            // The add-cart and original-price wakes use one button. Main 0 or 19 with sub 2 show
            // the styled sub text; main 0 otherwise, and any unlisted status, show the fixed
            // confirm text; 5 shows the fixed arrival-notice text; 19 otherwise, and 23, show the
            // server's main text.
            ADD_CART_WAKE, ORIGINAL_PRICE_PURCHASE -> {//只显示一个按钮
                when (mainStatus) {
                    0 -> {
                        if (subStatus == 2) {
                            productSingleText?.setText(styledText)
                        } else {
                            productSingleText?.setText("确定")
                        }
                    }

                    5 -> {
                        productSingleText?.setText("到货通知")
                    }

                    19 -> {
                        if (subStatus == 2) {
                            productSingleText?.setText(styledText)
                        } else {
                            productSingleText?.setText(mainText)
                        }
                    }

                    23 -> {
                        productSingleText?.setText(mainText)
                    }

                    else -> {
                        productSingleText?.setText("确定")
                    }
                }
            }

            // Quick-buy and group-start wakes: status 5 caps quantity at 1, status 19 sets both
            // current and max quantity to 0, and any other status restores the orderLimited cap (1
            // if none). A two-line main text goes into the single two-line layout; otherwise it
            // goes into both the main and single buttons.
            QUICK_BUY_WAKE, START_GROUP_BUYING -> {//只显示一个按钮
                when (mainStatus) {
                    5 -> {
                        productSingleText?.setText("到货通知")
                        mProductAddAndSubView?.mMaxNum = 1
                    }

                    19 -> {
                        productSingleText?.setText(mainText)
                        mProductAddAndSubView?.mCurrentNum = 0
                        mProductAddAndSubView?.mMaxNum = 0
                    }

                    else -> {
                        mProductAddAndSubView?.mMaxNum = mGoodsDetails?.orderLimited ?: 1
                        if (TextUtils.isEmpty(mainTextFirst)) {
                            productMainText?.setText(mainText)
                            productSingleText?.setText(mainText)
                        } else {
                            singleTopText?.setText(mainTextFirst)
                            singleBottomText?.setText(mainTextSecond)
                        }
                    }
                }
            }

            // Selects-entrance wake: under main status 16 only the single button gets the fixed
            // support text. Otherwise the texts go into both the double and the single sets,
            // because setBottomBtnVisibility may pick either layout.
            SELECTS_ENTRANCE_WAKE -> {//双按钮：服务于商品选项点击
                if (mainStatus == 16) {
                    productSingleText?.setText("立即支持")
                } else {
                    productSubText?.setText(styledText)
                    productSubText1?.setText(styledText)
                    if (TextUtils.isEmpty(mainTextFirst)) {
                        productMainText?.setText(mainText)
                        productSingleText?.setText(mainText)
                    } else {
                        multipleTopText?.setText(mainTextFirst)
                        multipleBottomText?.setText(mainTextSecond)
                        singleTopText?.setText(mainTextFirst)
                        singleBottomText?.setText(mainTextSecond)
                    }
                }
            }
        }
        // Visibility and then colours run last, because both read state chosen above:
        // isShowTopBottomText, mCurrentMainStatus and mCurrentSubStatus.
        setBottomBtnVisibility(button, isCrowdFundingType)
        setBottomBtnBg()
    }

    /**
     * Chooses one or two buttons. Main status 16 (including the crowd-funding override) or sub
     * status 15 always gives one. Otherwise only the selects-entrance wake can show two, and only
     * when the main and sub texts are both non-empty. Unknown wake types leave visibility as it
     * was.
     */
    private fun setBottomBtnVisibility(button: ButtonForm?, isCrowdFundingType: Boolean) {
        val mainStatus = if (isCrowdFundingType) 16 else button?.mainStatus
        if (mainStatus == 16 || button?.subStatus == 15) {
            setBottomBtnType(ONE_IN_ROW, !isCrowdFundingType)
            return
        }
        when (mCurrentWakeType) {
            SELECTS_ENTRANCE_WAKE -> {
                if (TextUtils.isEmpty(button?.mainText) || TextUtils.isEmpty(button?.subText)) {
                    setBottomBtnType(ONE_IN_ROW, true)
                    return
                }
                setBottomBtnType(TWO_IN_ROW, true)
                return
            }

            ADD_CART_WAKE, ORIGINAL_PRICE_PURCHASE -> {
                setBottomBtnType(ONE_IN_ROW, false)
                return
            }

            QUICK_BUY_WAKE -> {
                setBottomBtnType(ONE_IN_ROW, true)
                return
            }

            START_GROUP_BUYING -> {
                //加入拼团设置单个按钮
                setBottomBtnType(ONE_IN_ROW, true)
                return
            }

            else -> return
        }
    }

    /**
     * Shows the lottery rule text, parsed as HTML, when the inflated view is a TextView. With no
     * crowd-funding activity or no rule text, the view is left untouched.
     */
    private fun initCrowdFundingView(view: View?) {
        val crowdFundingActivityForm = mGoodsDetails?.activity
            ?.crowdFunding
        val desc = crowdFundingActivityForm?.lotteryRuleDesc ?: return
        if (view is TextView && !TextUtils.isEmpty(desc)) {
            view.text = Html.fromHtml(desc)
        }
    }

    /**
     * ViewStub.inflate can be called only once, so the result is kept in mCrowdFundingView and
     * later calls only toggle visibility between this panel and the selects panel.
     */
    private fun showCrowdFundingView() {
        if (mCrowdFundingView == null) {
            val stub = findViewById<ViewStub>(R.id.stub_crowd_funding_view)
            mCrowdFundingView = stub.inflate()
            initCrowdFundingView(mCrowdFundingView)
        }
        if (mCrowdFundingView != null) mCrowdFundingView!!.visibility = VISIBLE
        if (mSelectsLayout != null) mSelectsLayout!!.visibility = GONE
    }

    private fun showProductSelectsView() {
        if (mSelectsLayout != null) mSelectsLayout!!.visibility = VISIBLE
        if (mCrowdFundingView != null) mCrowdFundingView!!.visibility = GONE
    }

    /**
     * Hidden for points-exchange products. If the marketPrice text is empty, it shows the numeric
     * price (originalPrice under the original-price wake) formatted by toPrice, with the prefix
     * visible and bold text. Otherwise it shows marketPrice as-is, with no prefix and no bold. A
     * null price leaves the earlier text in place.
     */
    private fun updateLeftPrice() {
        val tv_price_pre = mContentView?.findViewById<TextView>(R.id.tv_price_pre)
        val tv_left_price = mContentView?.findViewById<TextView>(R.id.tv_left_price)
        if (ProductStatisticsUtils.getInstance().isJfConvertProduct) {//是积分换购活动
            tv_price_pre?.visibility = GONE
            tv_left_price?.visibility = GONE
            return
        }
        val skuMarketPrice = mGoodsDetails?.priceTag?.marketPrice
        if (TextUtils.isEmpty(skuMarketPrice)) {
            tv_price_pre?.visibility = VISIBLE
            var price: Number? = mGoodsDetails?.priceTag?.price
            if (mCurrentWakeType == ORIGINAL_PRICE_PURCHASE) {//原价购买
                price = mGoodsDetails?.priceTag?.originalPrice
            }
            if (price != null) {
                val priceValue = price.toDouble()
                tv_left_price?.text = DecimalFormatUtils.toPrice(priceValue)
                tv_left_price?.typeface = typeface
                tv_left_price?.paint?.isFakeBoldText = true
            }
        } else {
            tv_price_pre?.visibility = GONE
            tv_left_price?.text = mGoodsDetails?.priceTag?.marketPrice
            tv_left_price?.paint?.isFakeBoldText = false
        }
    }

    /**
     * Both callers, onNumChange and update, build mSelectedParamBean before calling this, so the
     * posted bean is never null from them.
     */
    private fun updateSelectedContent() {
        RxBus.get().post(RxBus.Event("update_selected_content", mSelectedParamBean))
    }

    /**
     * Returns an empty string when there is no insurance view or it returns null.
     */
    fun getSelectedInsPriceJson(): String {
        return mProductInsuranceLayout?.getSelectedInsPriceJson() ?: ""
    }

    /**
     * Builds an order bean on every click, with quantity, the selected services JSON, the SKU id
     * and quick-order flag 1. Cancel posts a null bean on the order event, the agreement link
     * opens serviceRuleLink, sub buttons post status 0, main buttons post status 1, and the single
     * button chooses its status below.
     */
    override fun onClick(v: View) {
        val orderParamsBean = OrderParamsBean()
        // Kotlin's toString on a nullable value gives the text "null" when there is no stepper.
        orderParamsBean.setQuantity(mProductAddAndSubView?.mCurrentNum.toString())
        orderParamsBean.setServices(getSelectedInsPriceJson())
        orderParamsBean.setGoodsSkuId(mGoodsSkuId ?: "")
        orderParamsBean.setQuickOrder(1)
        val i = v.id
        if (i == R.id.dialog_cancel) {
            RxBus.get().post(RxBus.Event("order_patames", null))
        } else if (i == R.id.tv_insurance_agree) {
            val depalinkcyxy = DeepLinkInterpreter(mGoodsDetails?.serviceRuleLink)
            // Casts the context to Activity, so the panel must be created with an Activity context
            // for this link to open.
            depalinkcyxy.operate((context as Activity), null)
        } else if (i == R.id.product_bottom_sub_btn || i == R.id.product_bottom_sub_btn1) {
            ViewUtil.restrictClick(v)
            orderParamsBean.setStatus(0)
            sendRxBus(orderParamsBean)
        } else if (i == R.id.product_bottom_main_btn || i == R.id.product_bottom_main_btn_layout) {
            ViewUtil.restrictClick(v)
            orderParamsBean.setStatus(1)
            sendRxBus(orderParamsBean)
        } else if (i == R.id.product_bottom_single_btn || i == R.id.product_bottom_single_btn1) {
            ViewUtil.restrictClick(v)
            // The single button posts 0 when crowd funding is selected and its panel is visible,
            // and for the add-cart or original-price wake. Main status 22 (INSUFFICIENT_POINTS)
            // opens getCreditsLink instead and posts nothing, only logging when that link is
            // empty. Every other case posts 1.
            if (mCurrentMainStatus == 16 && mCrowdFundingView != null && mCrowdFundingView!!.visibility == VISIBLE) {
                orderParamsBean.setStatus(0)
            } else {
                if (mCurrentWakeType == ADD_CART_WAKE || mCurrentWakeType == ORIGINAL_PRICE_PURCHASE)
                    orderParamsBean.setStatus(0) else if (mCurrentMainStatus == 22) {
                    if (!mGoodsDetails?.getCreditsLink.isNullOrEmpty()) {
                        val d = DeepLinkInterpreter(mGoodsDetails?.getCreditsLink)
                        d.operate((context as Activity), null)
                    } else {
                        LogUtil.d(TAG, "赚积分跳转地址为空")
                    }
                    return
                } else orderParamsBean.setStatus(1)
            }
            sendRxBus(orderParamsBean)
        }
    }

    /**
     * Every order event, including cancel's null bean, is posted under this one event name.
     */
    private fun sendRxBus(bean: OrderParamsBean) {
        RxBus.get().post(RxBus.Event("order_patames", bean))
    }

    /**
     * Unlike update, it reuses the existing bean, so services chosen earlier are kept while the
     * SKU id and quantity (1 with no stepper) are refreshed.
     */
    override fun onNumChange() {
        if (mSelectedParamBean == null) { // 避免空指针
            mSelectedParamBean = SelectedParamBean()
        }
        mSelectedParamBean!!.setSkuId(mGoodsSkuId)
        mSelectedParamBean!!.setNum(mProductAddAndSubView?.mCurrentNum ?: 1)
        updateSelectedContent()
    }

    /**
     * Lets one panel serve different entry buttons: the wake type changes which price is shown and
     * the whole bottom layout, so both are recomputed.
     */
    fun setWakeType(wakeType: Int) {
        mCurrentWakeType = wakeType
        updateLeftPrice()
        setBottomBtn(if (mGoodsDetails == null) null else mGoodsDetails?.button)
    }

    /**
     * Called back by the insurance view; starts a fresh bean with the chosen services, the current
     * SKU id and the quantity.
     */
    override fun update(data: List<String>) {
        mSelectedParamBean = SelectedParamBean()
        mSelectedParamBean!!.setSkuId(mGoodsSkuId)
        mSelectedParamBean!!.setNum(mProductAddAndSubView?.mCurrentNum ?: 1)
        mSelectedParamBean!!.setInsService(data)
        updateSelectedContent()
    }

    /**
     * Switches the panel to another SKU's data. It clears the pending selection, resets quantity
     * to 1 with the new cap and unselects the add control, then refreshes the header, insurance
     * and buttons. A null form only does the reset. The SKU picker and the wake type are left as
     * they were.
     */
    fun updateContent(goodsDetails: GoodsDetailForm?) {
        mSelectedParamBean = null
        if (mProductAddAndSubView != null) mProductAddAndSubView!!.mCurrentNum = 1
        if (mProductAddAndSubView != null) mProductAddAndSubView!!.mMaxNum = goodsDetails?.orderLimited ?: 1
        if (mProductAddAndSubView?.mNumAddView!!.isSelected) mProductAddAndSubView?.mNumAddView?.setSelected(
            false
        )
        if (goodsDetails != null) {
            mGoodsDetails = goodsDetails
            mGoodsSkuId = goodsDetails.goodsSkuId?.toString()
            mAttributesForm = if (goodsDetails.attributes == null) null else goodsDetails.attributes
            mInsuranceServiceList =
                if (goodsDetails.serviceForm == null) null else goodsDetails.serviceForm
            initGoodsInfoView()
            initInsuranceServiceLayout()
            setBottomBtn(goodsDetails.button)
        }
    }

    /**
     * Wake types tell the panel which entry opened it and are passed to the constructor or to
     * setWakeType; ONE_IN_ROW and TWO_IN_ROW are the layout modes for setBottomBtnType.
     */
    companion object {
        private const val TAG = "SelectProductContentView"
        const val SELECTS_ENTRANCE_WAKE: Int = 0 //商品选项点击
        const val ADD_CART_WAKE: Int = 1//加入购物车
        const val QUICK_BUY_WAKE: Int = 2//立即购买
        const val ORIGINAL_PRICE_PURCHASE: Int = 3//原价购买
        const val START_GROUP_BUYING: Int = 4//直接开团
        const val ONE_IN_ROW: Int = 1//单按钮
        const val TWO_IN_ROW: Int = 2//双按钮
    }
}
