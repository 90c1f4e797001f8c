/*
 * Shows the screen for a product that is off the shelf: a tip text, a back button and a
 * recommendation list requested for the sku passed in the arguments. create() packs the sku and
 * the message into arguments, onCreate reads them, and onViewCreated wires the views and then
 * requests recommendations. The list's response callback reveals the content on the first
 * response. While no response has yet carried items, it swaps in a fallback layout whose button
 * goes to the store home. hasData and isInitView persist across reloads, so once any response has
 * carried items the fallback is not shown again.
 */
package com.heytap.store.product.productdetail.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.util.navigationbar.SystemUiHelper
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.databinding.PfProductProductDetailEmptyListFragmentBinding
import com.heytap.store.product.productdetail.viewmodel.ProductEmptyViewModel
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.data.SingleRecommendEntity
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * showArea value sent with each recommendation request from this screen.
 */
const val SHOW_AREA_GOOD_DETAIL = "goodsDetail"

class ProductEmptyFragment : StoreBaseFragment<ProductEmptyViewModel, PfProductProductDetailEmptyListFragmentBinding>() {

    companion object {

        /**
         * 创建fragment实例
         */
        fun create(skuId: String, emptyMessage: String): ProductEmptyFragment {
            // The keys "empty_message" and "skuId" must match the ones read in onCreate.
            val bundle = Bundle()
            bundle.putString("empty_message", emptyMessage)
            bundle.putString("skuId", skuId)
            val fragment = ProductEmptyFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Default tip text, replaced in onCreate only by a non-empty "empty_message" argument.
     */
    private var emptyString: String = "该商品已下架，逛逛其他商品吧~"

    /**
     * 商详下架推荐计坑id
     */
    private val sectionId: String? by lazy {
        // Resolved on first use and then cached, null included. If the fragment has no context at
        // that point, loadData reports an empty section id.
        context?.getString(R.string.pf_product_trade_error_offloading_section_id)
    }

    /**
     * 商品skuId
     */
    private var skuId = ""

    /**
     * 是否有可展示的推荐商品
     */
    private var hasData = false

    /**
     * Makes sure showFragmentContentView runs once, on the first list response.
     */
    private var isInitView = false

    override val layoutId: Int by lazy {
        R.layout.pf_product_product_detail_empty_list_fragment
    }

    override val needLoadingView: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            val message = getString("empty_message")
            if (!message.isNullOrEmpty()) {
                emptyString = message
            }
        }
        // Falls back to an empty sku when none is passed; loadData still sends it.
        skuId = arguments?.getString("skuId")?:""
        // Status bar text follows night mode: white in dark mode, black otherwise.
        initSystemUI()
    }

    private fun initSystemUI() {
        val activity = activity ?: return
        if (NearDarkModeUtil.isNightMode(activity)) {
            SystemUiHelper.setStatusBarTextWhite(activity)
        } else {
            SystemUiHelper.setStatusBarTextBlack(activity)
        }
    }

    /**
     * A reload only re-requests the list; the view setup in initView is not repeated.
     */
    override fun onReload() {
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so the response callback is set before data is requested.
        initView()
        loadData()
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        binding?.run {
            pfProductEmptyBack.setOnClickListener(onClickListener)
            pfProductEmptyTipText.text = emptyString
            pfProductEmptyRecommendList.setResponseCallback(responseCallBack)
            pfProductEmptyRecommendList.setProductCardBgColor(
                ContextCompat.getColor(pfProductEmptyRecommendList.context,
                    R.color.pf_product_product_detail_empty_list_card_bg_color
                ))
            pfProductEmptyRecommendList.setRecommendTitleVisible(false)
        }
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // Built on each call, so a reload sends the current skuId.
        val recommendTabEntity = RecommendTabEntity(
            showArea = SHOW_AREA_GOOD_DETAIL,
            skuId = skuId,
            requestModuleName = "商详-下架相关推荐",
            sourceType = "shangxiang_off",
            isProductDetail = true
        )
        val reportData = RecommendReportData(
            moduleName = "交易页面-商品下架-为你推荐",
            sectionId = sectionId ?: ""
        )
        // If the binding is gone, no request is made.
        binding?.pfProductEmptyRecommendList?.setData(SingleRecommendEntity(recommendTabEntity, reportData))
    }

    /**
     * 展示没有推荐数据的视图
     */
    private fun showNoListEmptyView() {
        binding?.run {
            // The stub is inflated only once, and the go-home button gets its listener at that
            // point; later calls only hide the list again.
            if (!pfProductEmptyNoListLayout.isInflated()) {
                pfProductEmptyNoListLayout.viewStub?.inflate()
                    ?.findViewById<View>(R.id.btn_go_main)
                    ?.setOnClickListener(onClickListener)
            }
            // Hiding the list layout leaves the no-list layout as the visible content.
            pfProductEmptyListLayout.visibility = View.GONE
        }
    }

    /**
     * Shared by the back button and the inflated go-home button; any other id only gets click
     * tracking.
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {

            R.id.pf_product_empty_back -> {// 退出
                activity?.finish()
            }

            R.id.btn_go_main -> {
                HTAliasRouter.instance.navigation("shopapp://www.shop.example/app/store/index", it.context)
            }
        }
        // Runs after the when block, so every click is tracked whatever its id.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * 推荐列表请求返回回调
     */
    private val responseCallBack: (Int, List<RecommendProductCardInfoBean>?) -> Unit = { _: Int, list: List<RecommendProductCardInfoBean>? ->
        if (!isInitView) {
            // Set before showing, so repeated callbacks skip this branch.
            isInitView = true
            showFragmentContentView()
        }
        hasData = hasData || list?.isNotEmpty() == true
        if (!hasData) {
            showNoListEmptyView()
        }
    }

    override fun createViewModel(): ProductEmptyViewModel {
        // Shares the view model with the host activity rather than scoping it to this fragment.
        return getActivityScopeViewModel(ProductEmptyViewModel::class.java)
    }
}
