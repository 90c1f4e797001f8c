/*
 * Shows a modal dialog built from the activity-scoped PleaseStayViewModel's requestPleaseStayInfo,
 * in one of three layouts chosen by its frameType: activity offers plus recommended products,
 * recommended products only, or a single custom image link. afterInitView drives setup in a fixed
 * order: initData fills texts and picks the mode, setPageState toggles views and fills the shared
 * preferentialInfo and productInfo lists, and only then are the RecyclerViews built from those
 * lists and span counts. One click handler routes every button to a statistics event and then
 * either dismisses the dialog, finishes the host activity, pages the product grid or opens a deep
 * link. Sensors events are sent for element clicks, exposure and recommended-product ad clicks.
 */
package com.heytap.store.product.productdetail.dialog

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.data.ActivityInfo
import com.heytap.store.base.core.data.RecommendGoodsDetailVo
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.vm.PleaseStayViewModel
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailDialogPleaseStayBinding
import com.heytap.store.product.productdetail.adapter.ProductPleaseStayDialogPreferentialInfoAdapter
import com.heytap.store.product.productdetail.adapter.ProductPleaseStayDialogProductAdapter
import com.heytap.store.product.productdetail.base.StoreBaseDialogFragment
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.sdk.R

/**
 * Registered as the single click listener for all eight buttons in initListener, so onClick tells
 * them apart by comparing the clicked view with binding fields.
 */
class PleaseStayDialogFragment :
    StoreBaseDialogFragment<PleaseStayViewModel, PfProductProductDetailDialogPleaseStayBinding>(),
    View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_dialog_please_stay
    }
    /**
     * Index of the next page of recommended products that setRecommendData will show; it is read
     * when a page is built and advanced after each one.
     */
    var group = 0
    private val preferentialInfoAdapter = ProductPleaseStayDialogPreferentialInfoAdapter()
    private val productAdapter = ProductPleaseStayDialogProductAdapter()
    private val preferentialInfo = arrayListOf<ActivityInfo>()
    private val productInfo = arrayListOf<RecommendGoodsDetailVo>()
    /**
     * Called only from the close button, after dismiss(); the buttons that finish the activity or
     * stay do not call it.
     */
    var topCloseListener: (() -> Unit)? = null
    private var preferentialInfoSpanCount = 3
    private var productSpanCount = 3
    /**
     * Stays CLOSE unless initData matches a known frameType, and a CLOSE state makes setPageState
     * dismiss the dialog straight away.
     */
    private var type: StayDialogStyleTye = StayDialogStyleTye.CLOSE
    override var gravity = Gravity.CENTER
    override val height = ViewGroup.LayoutParams.WRAP_CONTENT
    override val dimAmount = 0.7f
    /**
     * A transparent window background lets the layout's own images (see setBackground) show as the
     * dialog's backdrop.
     */
    override var bgDrawable = GradientDrawable().apply {
        this.setColor(Color.TRANSPARENT)
    }
    override var style = R.style.pf_product_CenterDialogFragment

    /**
     * Empties both backing lists and pushes them to the adapters so nothing from an earlier setup
     * survives. It resets the offer span count but not type or group.
     */
    private fun clearData() {
        preferentialInfo.clear()
        productInfo.clear()
        preferentialInfoAdapter.setNewData(preferentialInfo)
        preferentialInfoSpanCount = 3
        productAdapter.setNewData(productInfo)
        binding.titleTv.text = ""
        binding.productTitle.text = ""
        binding.changeTv.text = ""
        binding.changeBottomTv.text = ""
        binding.cancelTv.text = ""
        binding.bottomCloseTv.text = ""
        binding.stayTv.text = ""
    }

    /**
     * Sends an ElementClick event for the given element name. The module label comes from the
     * info: frameType 2 gives the custom-image label, otherwise a non-empty activityList gives the
     * offers label, and anything else, including a null info, gives the recommend-only label.
     * sku_id and spu_id are sent only when viewModel.skuId is non-empty, and ext_sku_id only when
     * passed.
     */
    fun elementClick(element_name: String, ext_sku_id: String = "") {
        val requestPleaseStayInfoVo = viewModel.requestPleaseStayInfo.value
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("page_id", viewModel.pleaseStay)
        sensorsBean.setValue(
            "page_name",
            requestPleaseStayInfoVo?.pleaseStayName ?: ""
        )
        val module = when {
            requestPleaseStayInfoVo?.frameType == 2 -> "自定义图片"
            // With a null info this expression is null rather than false, so the check fails and
            // the else label is used.
            requestPleaseStayInfoVo?.activityList?.isNullOrEmpty() == false -> "优惠及推荐"
            else -> "仅推荐"
        }
        sensorsBean.setValue("module", module)
        sensorsBean.setValue("element_name", element_name)
        if (viewModel.skuId.isNotEmpty()) {
            sensorsBean.setValue("sku_id", viewModel.skuId)
            sensorsBean.setValue(
                "spu_id",
                requestPleaseStayInfoVo?.spuId ?: ""
            )
        }
        sensorsBean.setValue("link", viewModel.putLink)
        if (ext_sku_id.isNotEmpty()) {
            sensorsBean.setValue("ext_sku_id", ext_sku_id)
        }
        StatisticsUtil.sensorsStatistics("ElementClick", sensorsBean)
    }

    /**
     * Returns after clearData when there is no info, which leaves type at its earlier value.
     */
    private fun initData() {
        clearData()
        val requestPleaseStayInfoVo = viewModel.requestPleaseStayInfo.value ?: return
        when {
            // A preferential frame with a null or empty activityList falls back to RECOMMEND, so
            // PREFERENTIAL_AND_RECOMMEND always has at least one activity.
            requestPleaseStayInfoVo.frameType == StayDialogStyleTye.PREFERENTIAL_AND_RECOMMEND.value -> {
                type =
                    if (requestPleaseStayInfoVo.activityList.isNullOrEmpty()) StayDialogStyleTye.RECOMMEND else StayDialogStyleTye.PREFERENTIAL_AND_RECOMMEND
            }
            requestPleaseStayInfoVo.frameType == StayDialogStyleTye.ICON_LINK.value -> {
                type = StayDialogStyleTye.ICON_LINK
            }
            else -> {}
        }
        binding.titleTv.text = requestPleaseStayInfoVo.mainTitle ?: ""
        binding.productTitle.text = requestPleaseStayInfoVo.subTitle ?: ""
        binding.changeTv.text = requestPleaseStayInfoVo.toggle ?: ""
        // The same toggle and return texts go into both the top and bottom variants; setPageState
        // decides which variant is visible.
        binding.changeBottomTv.text = requestPleaseStayInfoVo.toggle ?: ""
        binding.cancelTv.text = requestPleaseStayInfoVo.returnDesc ?: ""
        binding.bottomCloseTv.text = requestPleaseStayInfoVo.returnDesc ?: ""
        binding.stayTv.text = requestPleaseStayInfoVo.remainDesc ?: ""
    }

    private fun initListener() {
        binding.closeBtn.setOnClickListener(this)
        binding.changeTv.setOnClickListener(this)
        binding.changeIv.setOnClickListener(this)
        binding.changeBottomTv.setOnClickListener(this)
        binding.cancelTv.setOnClickListener(this)
        binding.stayTv.setOnClickListener(this)
        binding.bottomCloseTv.setOnClickListener(this)
        binding.linkIv.setOnClickListener(this)
    }

    /**
     * Must run after setPageState, because the GridLayoutManager takes preferentialInfoSpanCount
     * as it stands then. It also attaches the product adapter's click and exposure callbacks and
     * sends one ElementExposure event per call.
     */
    private fun initPreferentialInfoRv() {
        binding.preferentialInfoRv.apply {
            layoutManager =
                GridLayoutManager(context, preferentialInfoSpanCount, RecyclerView.VERTICAL, false)
            adapter = preferentialInfoAdapter
            preferentialInfoAdapter.setNewData(preferentialInfo)
            overScrollMode = View.OVER_SCROLL_NEVER
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }
            addItemDecoration(PreferentialInfoDecoration())
        }
        // Read once here, so the callbacks below keep this snapshot even if the LiveData value
        // changes later.
        val requestPleaseStayInfoVo = viewModel.requestPleaseStayInfo.value
        // A product click always logs an ElementClick carrying the product's skuId. The
        // storeapp_ad_clk event with position, id and name is sent only when the snapshot info is
        // non-null.
        productAdapter.clickAction = { t, _ ->
            elementClick("点推荐商品", t.skuId.toString())
            requestPleaseStayInfoVo?.let {
                val sensorsBean = SensorsBean()
                sensorsBean.setValue(
                    "module",
                    "挽留弹窗" + "-" + requestPleaseStayInfoVo.pleaseStayName
                )
                sensorsBean.setValue(
                        "transparent",
                        "挽留弹窗" + "-" + requestPleaseStayInfoVo.transparent
                )
                sensorsBean.setValue("adPosition", t.index.toString())
                sensorsBean.setValue("adId", t.skuId.toString())
                sensorsBean.setValue("adName", t.goodsSpuName ?: "")
                sensorsBean.setValue("addetail", viewModel.addetail)
                StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
            }
        }
        productAdapter.exposureAction = (
            PleaseStayDialogFragmentInitPreferentialInfoRvClosure3(
                requestPleaseStayInfoVo,
                this
            )
        )
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("page_id", viewModel.pleaseStay)
        sensorsBean.setValue(
            "page_name",
            requestPleaseStayInfoVo?.pleaseStayName ?: ""
        )

        val module = when {
            requestPleaseStayInfoVo?.frameType == 2 -> "自定义图片"
            requestPleaseStayInfoVo?.activityList?.isNullOrEmpty() == false -> "优惠及推荐"
            else -> "仅推荐"
        }

        sensorsBean.setValue("module", module)
        if (viewModel.skuId.isNotEmpty()) {
            sensorsBean.setValue("sku_id", viewModel.skuId)
            sensorsBean.setValue(
                "spu_id",
                requestPleaseStayInfoVo?.spuId ?: ""
            )
        }
        sensorsBean.setValue("link", viewModel.putLink)
        StatisticsUtil.sensorsStatistics("ElementExposure", sensorsBean)
    }

    /**
     * Needs productInfo already filled by setRecommendData; the grid is three columns to match the
     * page size used there.
     */
    private fun initProductRv() {
        binding.productRv.apply {
            layoutManager =
                GridLayoutManager(context, productSpanCount, RecyclerView.VERTICAL, false)
            adapter = productAdapter
            productAdapter.setNewData(productInfo)
            overScrollMode = View.OVER_SCROLL_NEVER
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }
            addItemDecoration(PreferentialInfoDecoration())
        }
    }

    /**
     * Hides every optional view so each state in setPageState starts from nothing and shows only
     * its own set.
     */
    private fun reset() {
        binding.preferentialInfoRv.visibility = View.GONE
        binding.timeIv.visibility = View.GONE
        binding.productTitle.visibility = View.GONE
        binding.changeIv.visibility = View.GONE
        binding.changeIv.visibility = View.GONE
        binding.productRv.visibility = View.GONE
        binding.linkIv.visibility = View.GONE
        binding.btnLl.visibility = View.GONE
        binding.cancelTv.visibility = View.GONE
        binding.stayTv.visibility = View.GONE
        binding.changeBottomTv.visibility = View.GONE
        binding.bottomCloseTv.visibility = View.GONE
    }

    /**
     * A null customPicture is passed to the loader as an empty string.
     */
    private fun setIconLinkData() {
        viewModel.requestPleaseStayInfo.value?.let {
            ImageLoader.load(it.customPicture ?: "").into(binding.linkIv)
        }
    }

    /**
     * Preferential mode shows the offer grid, the top toggle and both action buttons. Recommend
     * mode shows only the product grid, cancel and the bottom toggle. Icon-link mode shows only
     * the image and the bottom close text.
     */
    private fun setPageState(state: StayDialogStyleTye) {
        reset()
        when (state) {
            StayDialogStyleTye.PREFERENTIAL_AND_RECOMMEND -> {
                binding.preferentialInfoRv.visibility = View.VISIBLE
                binding.timeIv.visibility = View.VISIBLE
                binding.productTitle.visibility = View.VISIBLE
                binding.changeTv.visibility = View.VISIBLE
                binding.changeIv.visibility = View.VISIBLE
                binding.productRv.visibility = View.VISIBLE
                binding.btnLl.visibility = View.VISIBLE
                binding.cancelTv.visibility = View.VISIBLE
                binding.stayTv.visibility = View.VISIBLE
                setPreferentialAndRecommendData()
                setRecommendData(group)
            }
            StayDialogStyleTye.RECOMMEND -> {
                binding.productRv.visibility = View.VISIBLE
                binding.btnLl.visibility = View.VISIBLE
                binding.cancelTv.visibility = View.VISIBLE
                binding.changeBottomTv.visibility = View.VISIBLE
                setRecommendData(group)
            }
            StayDialogStyleTye.ICON_LINK -> {
                binding.linkIv.visibility = View.VISIBLE
                binding.bottomCloseTv.visibility = View.VISIBLE
                setIconLinkData()
            }
            StayDialogStyleTye.CLOSE -> {
                dismiss()
            }
            else -> {}
        }
    }

    /**
     * Sets the span count to the number of activities, so all offers fit in a single grid row. For
     * example, 2 activities give a 2-column grid. The list is appended to and relies on clearData
     * having emptied it.
     */
    private fun setPreferentialAndRecommendData() {
        val requestPleaseStayInfoVo = viewModel.requestPleaseStayInfo.value
        requestPleaseStayInfoVo?.activityList?.let {
            preferentialInfoSpanCount = it.size
            preferentialInfo.addAll(it)
        }
    }

    // Shows the next page of recommended products, wrapping back to the first page at the end
    private fun setRecommendData(group: Int) {
        // The list is cleared before the early returns, so missing or empty product data leaves
        // the grid empty.
        productInfo.clear()
        val requestPleaseStayInfoVo = viewModel.requestPleaseStayInfo.value ?: return
        if (requestPleaseStayInfoVo.productDetailss.isNullOrEmpty()) {
            return
        }
        // Fewer than three products show nothing at all. Example with 7 products and span 3: group
        // 0 takes 0..2 and sets group to 1, group 1 takes 3..5 and sets group to 2, then group 2
        // would end at 9, which is past 7, so it shows 0..2 again and sets group to 1.
        if (requestPleaseStayInfoVo.productDetailss!!.size >= 3) {
            val startIndex = group * productSpanCount
            val endIndex = startIndex + productSpanCount
            if (endIndex <= requestPleaseStayInfoVo.productDetailss!!.size) {
                productInfo.addAll(
                    requestPleaseStayInfoVo.productDetailss!!.subList(
                        startIndex,
                        endIndex
                    )
                )
                // The parameter shadows the field, so this.group is needed to store the next page
                // index.
                this.group = group + 1
            } else {
                productInfo.addAll(
                    requestPleaseStayInfoVo.productDetailss!!.subList(
                        0,
                        productSpanCount
                    )
                )
                this.group = 1
            }
        }
    }

    /**
     * isCancelable false means back presses and outside taps do not close the dialog, so only its
     * buttons can. The init calls below must keep this order: the texts and mode come first, then
     * the visibility and data, then the grids built from that data, then the listeners.
     */
    override fun afterInitView() {
        isCancelable = false
        viewModel.pageBehavior = true
        viewModel.addPleaseStay()
        // On a pad or a split window the content is held at 360sp, converted to pixels, and
        // centered rather than spread across the width.
        if (DisplayUtil.isPad() || DisplayUtil.isRealSpitWindow()) {
            (binding.contentContainerAll.layoutParams as? FrameLayout.LayoutParams)?.apply {
                this.width = SizeUtils.sp2px(360f)
                this.gravity = Gravity.CENTER
            }
        }

        // A 12dp corner radius, converted to pixels with the system display density.
        binding.linkIv.setRectRadius(12 * Resources.getSystem().displayMetrics.density)
        initData()
        setPageState(this.type)
        initPreferentialInfoRv()
        initProductRv()
        initListener()
    }

    /**
     * The model comes from the activity scope, so requestPleaseStayInfo and the statistics fields
     * are read from the model that getActivityScopeViewModel returns for the host activity.
     */
    override fun createViewModel(): PleaseStayViewModel {
        return getActivityScopeViewModel(PleaseStayViewModel::class.java)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.closeBtn -> {
                elementClick("点关闭")
                dismiss()
                topCloseListener?.invoke()
            }
            // Each toggle view builds the next page and then passes the same refilled list to the
            // adapter to redraw it.
            binding.changeTv, binding.changeIv, binding.changeBottomTv -> {
                elementClick("换一换")
                setRecommendData(group)
                productAdapter.setNewData(productInfo)
            }
            // Cancel and bottom close both finish the host activity instead of only closing the
            // dialog.
            binding.cancelTv -> {
                elementClick("放弃优惠")
                activity?.finish()
            }
            binding.stayTv -> {
                elementClick("留下享优惠")
                dismiss()
            }
            binding.bottomCloseTv -> {
                elementClick("忍痛离开")
                activity?.finish()
            }
            // Navigates only when the context is an Activity and popUpLink is non-empty, but the
            // dialog is dismissed either way.
            binding.linkIv -> {
                elementClick("点自定义图片")
                (context as? Activity)?.let {
                    val popUpLink = viewModel.requestPleaseStayInfo.value?.popUpLink
                    if (!popUpLink.isNullOrEmpty()) {
                        DeeplinkHelper.navigation(it, popUpLink)
                    }
                }
                dismiss()
            }
        }
    }

    /**
     * Each null URL leaves its image view as it was; the two images fill the top and bottom of the
     * dialog background.
     */
    fun setBackground(topUrl: String?, bottomUrl: String?) {
        topUrl?.let { ImageLoader.load(topUrl).into(binding.bgTopIv) }
        bottomUrl?.let { ImageLoader.load(bottomUrl).into(binding.bgBottomIv) }
    }
}
