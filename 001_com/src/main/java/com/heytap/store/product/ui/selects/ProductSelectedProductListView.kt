/*
 * A product-page row that shows the chosen SKU: a horizontal strip of color swatches, flex tags
 * for the selected parameters, and a row of service tags. All children are found in initView,
 * which runs from the constructors; setNewData later fills them from a GoodsDetailForm. Taps
 * anywhere on the selection area post a "show_sku_dialog" event with the current SKU id on RxBus
 * and log a statistics click. Taps on the service row open a bottom sheet of service descriptions,
 * and the view itself serves as that sheet's dismiss listener. Every tap handler shares
 * mClickTime, so a tap on one control also throttles the others for 500 ms.
 */
package com.heytap.store.product.ui.selects

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.bean.SelectedParamBean
import com.heytap.store.product.adapter.SelectedProductAdapter
import com.heytap.store.product.listener.IDialogDismissListener
import com.heytap.store.product.ui.view.ServiceDescriptionItemView
import com.heytap.store.protobuf.productdetail.AttributesForm
import com.heytap.store.protobuf.productdetail.AttributesItems
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.VipServiceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil.dip2px
import com.heytap.store.util.RxBus
import com.heytap.store.util.ViewUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.store.widget.BottomSheetPanel
import com.heytap.widget.flexcheckbox.TagFlexboxAdapter
import com.heytap.widget.flexcheckbox.TagFlexboxLayout
import com.heytap.widget.flexcheckbox.TagView

import java.util.ArrayList

class ProductSelectedProductListView : LinearLayout, View.OnClickListener,
    IDialogDismissListener {

    private var mColorsRv: RecyclerView? = null
    /**
     * Set in setNewData; until then the posted event carries null. If setNewData gets a null form,
     * the id becomes the string "null", because toString on a nullable receiver returns that text.
     */
    private var mGoodsSkuId: String? = null
    private var mAdapter: SelectedProductAdapter? = null
    private var mSelectedFlLayout: TagFlexboxLayout? = null
    private var mServiceFlLayout: TagFlexboxLayout? = null
    /**
     * Time of the last accepted tap, shared by all listeners. Example: a tap accepted at 1000 ms
     * makes a tap on any control at 1400 ms be ignored.
     */
    private var mClickTime = 0L
    private var mGoodsDetails: GoodsDetailForm? = null
    private var mAttributesForm: AttributesForm? = null
    private var mServiceData: VipServiceForm? = null
    private var mServiceDesView: ServiceDescriptionItemView? = null
    private var mServiceDesDialog: BottomSheetPanel? = null
    private var mList = mutableListOf(
        "https://images.example/archives/202007/testing2_202007151007005f0e64887ae12.png",
        "https://images.example/archives/202007/testing2_202007151007005f0e64887ae12.png",
        "https://images.example/archives/202007/testing2_202007151007005f0e64887ae12.png",
        "https://images.example/archives/202007/testing2_202007151007005f0e64887ae12.png"

    )

    private var mMutableList1 = mutableListOf("原谅绿", "256G+1T", "10086件", "可选服务")

    private var mMutableList2 =
        mutableListOf("第三方配送发货", "满69元免邮费", "全国联保", "7天包退换", "支持礼盒包装", "乌鸦坐飞机")

    constructor(context: Context?) : super(context) {
        // initView runs only when a context is supplied; with a null context no child views are
        // looked up or wired.
        context?.let { initView(it) }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context?.let { initView(it) }
    }

    private fun initView(context: Context) {
        val root = LayoutInflater.from(context).inflate(R.layout.product_sku_item_view, this)
        mAdapter = SelectedProductAdapter()
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val currentTimeMillis = System.currentTimeMillis()
                // Requires strictly more than 500 ms since the last accepted tap.
                if (currentTimeMillis - mClickTime > 500) {
                    mClickTime = currentTimeMillis
                    RxBus.get().post(RxBus.Event("show_sku_dialog", mGoodsSkuId))
                    ProductStatisticsUtils.getInstance().productPageClick("拉起选择浮层", "选购", "")
                }
            }

        })

        mColorsRv = root.findViewById(R.id.rv_selected_product)
        // Horizontal, non-reversed, so swatches read left to right.
        mColorsRv?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mColorsRv!!.adapter = mAdapter
        // Stops the strip from taking part in nested scrolling with the scrolling parent.
        mColorsRv!!.isNestedScrollingEnabled = false

        mSelectedFlLayout = root.findViewById(R.id.fl_selects_param)
        // Starts with no items; tag texts arrive later through setNewData, which passes the list
        // built by setContent.
        mSelectedFlLayout!!.adapter = object  : TagFlexboxAdapter<String>(null, 0) {
            override fun getView(parent: TagView?, item: String?, position: Int): View {
                val linearLayout = LinearLayout(context)
                val textView = TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                    context.resources?.let {
                        setTextColor(
                            it.getColor(
                                R.color.heytap_store_base_black
                            )
                        )
                    }
                    // Reads the text from the adapter by position rather than from the item
                    // argument.
                    text = getItem(position)
                    gravity = Gravity.CENTER
                    background = context.getDrawable(R.drawable.product_pink_tag_bg)
                    setPadding(dip2px(context, 6F), dip2px(context, 2F), dip2px(context, 6F), dip2px(context, 2F))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin = dip2px(context, 6F)
                    }
                }
                // The 6dp right padding on the wrapper is the gap between neighboring tags.
                linearLayout.setPadding(0, 0, dip2px(context, 6F), 0)
                linearLayout.addView(textView)
                return linearLayout
            }

        }
        mSelectedFlLayout!!.setOnCheckChangeListener(object :
            TagFlexboxLayout.OnCheckChangeListener {
            // Any check change on a parameter tag opens the SKU dialog instead of toggling a
            // selection.
            override fun onCheckChange(checked: Boolean, position: Int) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - mClickTime > 500) {
                    mClickTime = currentTimeMillis
                    RxBus.get().post(RxBus.Event("show_sku_dialog", mGoodsSkuId))
                    ProductStatisticsUtils.getInstance().productPageClick("拉起选择浮层", "选购", "")
                }
            }
        })

        mServiceFlLayout = root.findViewById(R.id.tl_service_form)
        // Touches on the service tags are handled by the enclosing service row
        mServiceFlLayout!!.setOnTouchListener(object : OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                // The returned result is the service row's touch handling. A touch on the tags
                // therefore reaches the row's click listener and ends in onClick.
                return findViewById<RelativeLayout>(R.id.fl_service_layout).onTouchEvent(event)
            }
        })
        // mServiceData is still null here because initView runs from the constructors, so the
        // names arrive through setNewData.
        mServiceFlLayout!!.adapter = object  : TagFlexboxAdapter<String>(mServiceData?.nameList, 0) {
            override fun getView(parent: TagView?, item: String?, position: Int): View {
                val linearLayout = LinearLayout(context)
                val textView = TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
                    context.resources?.let {
                        setTextColor(
                            it.getColor(
                                R.color.product_service_tag_text
                            )
                        )
                    }
                    text = getItem(position)
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = dip2px(context, 4F)
                    }
                    gravity = Gravity.CENTER
                    // The bounds must be set explicitly, because setCompoundDrawables draws with
                    // the drawable's existing bounds. The minimum size is used for them.
                    val drawable = context.resources?.getDrawable(R.drawable.service_tag_icon)?.apply {
                        setBounds(0, 0, getMinimumWidth(), getMinimumHeight())
                    }
                    setCompoundDrawables(drawable, null, null, null)
                    compoundDrawablePadding = dip2px(context, 2F)
                }
                linearLayout.setPadding(0, 0, dip2px(context, 15F), 0)
                linearLayout.addView(textView)
                return linearLayout
            }

        }
        // Limit the service tag area to a height of 36dp
        mServiceFlLayout!!.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every layout pass, because the listener is never removed. Example: if the
            // tags wrap to a height larger than 36dp, the height is fixed at the pixel value of
            // 36dp and the extra rows are cut off.
            override fun onGlobalLayout() {
                val dip2pxServiceMaxHeight = dip2px(36F)
                if (mServiceFlLayout!!.height > dip2pxServiceMaxHeight) {
                    val params = mServiceFlLayout!!.layoutParams
                    params.height = dip2pxServiceMaxHeight
                    mServiceFlLayout!!.setLayoutParams(params)
                }
            }

        })
        mServiceFlLayout!!.setOnCheckChangeListener(object :
            TagFlexboxLayout.OnCheckChangeListener {
            override fun onCheckChange(checked: Boolean, position: Int) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - mClickTime > 500) {
                    mClickTime = currentTimeMillis
                    // A check on a service tag opens the description sheet rather than the SKU
                    // dialog.
                    showServiceDesDialog()
                }
            }
        })

        val tvSelectsTitle = root.findViewById<TextView>(R.id.tv_label)
        tvSelectsTitle.setOnClickListener(this)

        // The same view as mSelectedFlLayout, which also gets the check listener.
        val flSelectsParam = root.findViewById<TagFlexboxLayout>(R.id.fl_selects_param)
        flSelectsParam.setOnClickListener(this)

        val ivSelectsArrow = root.findViewById<ImageView>(R.id.iv_selects_arrow)
        ivSelectsArrow.setOnClickListener(this)

        val rlServiceLayout = root.findViewById<RelativeLayout>(R.id.fl_service_layout)
        rlServiceLayout.setOnClickListener(this)

        val selectContainer = root.findViewById<ConstraintLayout>(R.id.cl_selects_container)
        selectContainer.setOnClickListener(this)
    }

    /**
     * Call after construction and whenever the product or selection changes. The swatch strip and
     * description text are hidden when the form has no color params or the bean already lists
     * chosen services. Example: eight colors show five swatches, and the text starts with "8".
     * Neither this row nor the service row is set back to VISIBLE here, so once hidden they stay
     * hidden.
     */
    fun setNewData(bean: SelectedParamBean?, goodsDetails: GoodsDetailForm?) {
        mGoodsDetails = goodsDetails
        mGoodsSkuId = goodsDetails?.goodsSkuId.toString()
        mAttributesForm = goodsDetails?.attributes
        mServiceData = goodsDetails?.vipSerForm
        if (goodsDetails?.attributesColorParams
                .isNullOrEmpty() || !bean?.insService.isNullOrEmpty()
        ) {
            mColorsRv?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_selects_des)?.visibility = View.GONE
        } else {
            // Limits the strip to the first five swatches, while the text below reports the full
            // count.
            mAdapter?.setNewData(goodsDetails?.attributesColorParams?.take(5))
            findViewById<TextView>(R.id.tv_selects_des)?.text =
                "${goodsDetails?.attributesColorParams?.size}种颜色\n可选"
        }

        mSelectedFlLayout?.adapter?.setNewData(setContent(bean, goodsDetails))

        val nameList = goodsDetails?.vipSerForm?.nameList
        // With no service names the whole service row is hidden, and the service adapter keeps its
        // old items.
        if (nameList.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.fl_service_layout).visibility = GONE
        } else {
            mServiceFlLayout?.adapter?.setNewData(goodsDetails?.vipSerForm?.nameList)
        }
    }

    /**
     * Builds the parameter tag texts in display order: key1, plus key2 when present, for each SKU
     * item whose skuId equals the current SKU id as a string, then the quantity, then the service
     * entries. Example: one matching item with key2 null and num 2 gives [key1, "2件", "可选服务"] when
     * a service form exists and nothing is chosen. A null form returns an empty list.
     */
    private fun setContent(selectedParamBean: SelectedParamBean?, goodsDetails: GoodsDetailForm?): MutableList<String> {
        val paramsData: MutableList<String> = ArrayList()
        if (goodsDetails == null) {
            return paramsData
        }
        // The quantity defaults to one when no bean is given.
        val num = if (selectedParamBean != null) {
            selectedParamBean.num.toString() + "件"
        } else {
            "1件"
        }
        goodsDetails.attributes.skuItems.stream()
            .filter { items: AttributesItems -> items.skuId == goodsDetails.goodsSkuId.toString() }
            .forEach { items: AttributesItems ->
                paramsData.add(items.key1)
                items.key2?.let { paramsData.add(it) }
            }
        paramsData.add(num)
        // The placeholder tag appears only when services exist and none are chosen. Otherwise the
        // chosen names are appended, and when there are neither, nothing is appended.
        if (!goodsDetails.serviceForm.isNullOrEmpty() && selectedParamBean?.insService.isNullOrEmpty()) {
            paramsData.add("可选服务")
        } else {
            selectedParamBean?.insService?.forEach { str: String -> paramsData.add(str) }
        }
        return paramsData
    }

    /**
     * A new content view and a new panel are built on each call, and mServiceDesDialog keeps only
     * the latest one. If detailList is null, the panel gets a null content view.
     */
    private fun showServiceDesDialog() {
        ProductStatisticsUtils.getInstance().productPageClick("服务说明","","")
        mServiceDesView =
            mServiceData?.detailList?.let { ServiceDescriptionItemView(context, it, this) }
        mServiceDesDialog = BottomSheetPanel.Builder(context)
            .setTitle(context.resources.getString(R.string.product_service_desc))
            .setContentView(mServiceDesView)
            .create()
        mServiceDesDialog?.show()
    }

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Here a gap of exactly 500 ms is accepted, while the tag listeners require more than 500
        // ms.
        if (currentTimeMillis - mClickTime < 500) return
        mClickTime = currentTimeMillis
        when (v.id) {
            // Every part of the selection area leads to the same SKU dialog event and statistics
            // click.
            R.id.tv_label, R.id.fl_selects_param, R.id.iv_selects_arrow, R.id.cl_selects_container -> {
                RxBus.get().post(RxBus.Event("show_sku_dialog", mGoodsSkuId))
                ProductStatisticsUtils.getInstance().productPageClick("拉起选择浮层", "选购", "")
            }
            R.id.fl_service_layout -> {
                ViewUtil.restrictClick(v)
                context?.let {
                    showServiceDesDialog()
                }
            }
        }
    }

    override fun onDismiss() {
        // Closes only the most recently created panel.
        mServiceDesDialog?.closeDialog()
    }
}
