/*
 * Keeps the product detail page's toolbar, tabs, bottom trade-in bar and floating live button in
 * step with the detail data and the view model. bindData runs on each new detail bean: it sets the
 * share buttons, then the tabs, then flushes pending data-binding work. init registers LiveData
 * observers tied to the fragment's view lifecycle, so it needs that lifecycle to exist. The
 * refresh methods only ask the view model to reload. updateUserSelectOrderParams fills order
 * parameters from two view models and the adapter.
 */
package com.heytap.store.product.productdetail.delegate

import android.view.View
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.productdetail.adapter.holder.LiveButtonViewHolder
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.bean.ChangeNewBean
import com.heytap.store.product.productdetail.utils.detailsDataViewHolderIsShow
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.subString
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product.common.utils.isLoginAsync
import com.heytap.store.sdk.R

class ProductDetailRefreshDelegate : ProductDetailBaseDelegate() {

    /**
     * Kept as a replaceable var; by default it forwards to the manager, and the pre-insert-cart
     * observer in init calls it.
     */
    var jumpToChangeNew: (recycleLink: String, skuIndex: String, evaluationId: Long?) -> Unit = { recycleLink, skuIndex, evaluationId ->
        manager.jumpToChangeNew(recycleLink, skuIndex, evaluationId)
    }

    var changeNew: () -> Unit = { manager.changeNew() }

    /**
     * Created the first time the live-button observer shows or hides the button.
     */
    private val liveButtonViewHolder: LiveButtonViewHolder by lazy {
        LiveButtonViewHolder()
    }

    /**
     * 分享，分享赚按钮展示
     */
    private fun bindShareButtonData(data: ProductDetailDataBean) {
        // Three checks run in order: SDK mode, points-convert product, then the share switch. The
        // first that matches hides both share entry points and returns.
        val sdkEnv = AppConfig.getInstance().sdkEnv
        if (sdkEnv) {
            binding.pfProductProductToolbarView.pfProductProductDetailShare.visibility = View.GONE
            binding.pfProductProductToolbarView.pfProductProductDetailShareRebateLayout.visibility = View.GONE
            return
        }
        // 积金优惠商品不展示
        if (viewModel.isJfConvertProduct()) {
            binding.pfProductProductToolbarView.pfProductProductDetailShare.visibility = View.GONE
            binding.pfProductProductToolbarView.pfProductProductDetailShareRebateLayout.visibility = View.GONE
            return
        }
        // Both a missing shareData and a switch that is false or null hide the buttons.
        if (data.shareData?.shareSwitch != true) {
            binding.pfProductProductToolbarView.pfProductProductDetailShare.visibility = View.GONE
            binding.pfProductProductToolbarView.pfProductProductDetailShareRebateLayout.visibility = View.GONE
            return
        }
        val shareData = data.shareData ?: return
        // With no rebateId, only the plain share icon shows. Any rebateId switches to the rebate
        // layout with its label.
        if (shareData.rebateId == null) {
            binding.pfProductProductToolbarView.pfProductProductDetailShare.visibility = View.VISIBLE
            binding.pfProductProductToolbarView.pfProductProductDetailShareRebateLayout.visibility = View.GONE
        } else {
            binding.pfProductProductToolbarView.pfProductProductDetailShare.visibility = View.GONE
            binding.pfProductProductToolbarView.pfProductProductDetailShareRebateLayout.visibility = View.VISIBLE
            // An empty or null buttonText gives the default label. Any other text is passed
            // through subString(10).
            binding.pfProductProductToolbarView.pfProductProductDetailShareRebate.text =
                if (data.shareData?.buttonText.isNullOrEmpty()) "分享赚" else data.shareData?.buttonText.subString(10)

            // With no animation URL, the static image shows instead. It uses the bundled drawable
            // when shareIconUrl is also empty.
            if (shareData.jsonUrl.isNullOrEmpty()) {
                binding.pfProductProductToolbarView.pfProductProductDetailShareRebateAnim.visibility = View.GONE
                binding.pfProductProductToolbarView.pfProductProductDetailShareRebateImg.visibility = View.VISIBLE

                if (shareData.shareIconUrl.isNullOrEmpty()) {
                    binding.pfProductProductToolbarView.pfProductProductDetailShareRebateImg.setImageResource(R.drawable.pf_product_product_detail_toolbar_share_icon)
                } else {
                    ImageLoader.load(shareData.shareIconUrl ?: "", binding.pfProductProductToolbarView.pfProductProductDetailShareRebateImg)
                }
            } else {
                // The empty failure listener is set before the animation URL is loaded.
                binding.pfProductProductToolbarView.pfProductProductDetailShareRebateAnim.run {
                    setFailureListener {}
                    visibility = View.VISIBLE
                    setAnimationFromUrl(shareData.jsonUrl)
                    enableMergePathsForKitKatAndAbove(true)
                    playAnimation()
                }
                binding.pfProductProductToolbarView.pfProductProductDetailShareRebateImg.visibility = View.GONE
            }
        }
    }


    /**
     * 商品tab栏展示设置
     * @param data ProductDetailDataBean?
     */
    private fun bindTabData(data: ProductDetailDataBean?) {
        val tabLayout = binding.pfProductProductToolbarView.pfProductProductDetailProductTabLayout
        // Only the fourth tab (index 3) changes. Detail parameters win over recommendations, and
        // if neither applies the tab is removed. The tabCount guard prevents removing an index
        // that does not exist.
        when {
            detailsDataViewHolderIsShow(data?.productDetailListBean) -> {
                tabLayout.getTabAt(3)?.text = "参数"
            }
            viewModel.shouldShowRecommend() -> {
                tabLayout.getTabAt(3)?.text = "推荐"
            }
            else -> {
                if (tabLayout.tabCount > 3) {
                    tabLayout.removeTabAt(3)
                }
            }
        }
    }

    /**
     * 底部换新bar
     */
    private fun bottomChangeNew(changeNewBean: ChangeNewBean?) {
        changeNewBean?.let {
            // Only sticky beans are bound. A null or non-sticky bean leaves the bar as it is. The
            // click listeners are set again on every emission.
            if (it.sticky) {
                binding.includeChangeNew.data = it
                binding.includeChangeNew.productChangeClose.noFastClickListener {
                    viewModel.closeTradeInCard() // 本次页面关闭底部以旧换新
                    binding.includeChangeNew.productChangeNewLayout.visibility = View.GONE // 关闭以旧换新ui展示
                }
                binding.includeChangeNew.productChangeNewLayout.noFastClickListener {
                    // The trade-in action runs from isLoginAsync's callback, not directly on
                    // click.
                    isLoginAsync(true, {
                        changeNew()
                    })
                }
            }
        }
    }

    override fun bindData(data: ProductDetailDataBean) {
        bindShareButtonData(data)
        bindTabData(data)
        // Applies pending binding changes now instead of on the next frame.
        binding.executePendingBindings()
    }

    override fun init() {
        viewModel.getPreInsertCart().observe(fm.viewLifecycleOwner) {
            // Null emissions are skipped. A jump also needs a recycleLink from the current
            // trade-in bean; without one nothing happens.
            if (it == null) return@observe
            val changeNewBean = viewModel.getChangeNewBean().value
            val recycleLink = changeNewBean?.recycleLink ?: return@observe
            jumpToChangeNew(recycleLink, it.skuIndex, it.evaluationId)
        }

        viewModel.getFabLiveIsGone().observe(fm.viewLifecycleOwner) {
            val skuLive = viewModel.getSkuLive().value
            // The button shows only when the value is exactly false and a live SKU value exists. A
            // true or null value hides it.
            if (it == false && skuLive != null) {
                liveButtonViewHolder.showButton(skuLive, binding)
            } else {
                liveButtonViewHolder.hideButton()
            }
        }

        viewModel.getChangeNewBean().observe(fm.viewLifecycleOwner) {
            bottomChangeNew(it)
        }
    }

    /**
     * 刷新购物车数量
     */
    fun refreshCartCount() {
        viewModel.getShopCartCount()
    }

    /**
     * 刷新商品详情
     */
    fun refreshProductDetailData() {
        viewModel.requestDetailData()
    }

    /**
     * vip置顶商品刷新
     */
    fun refreshVip() {
        if (viewModel.isVipRefresh()) {
            // vip置顶商品，返回详情重新请求数据
            refreshProductDetailData()
            // The flag is cleared after the request, so the next call does not reload again unless
            // the flag is set anew.
            viewModel.setVipRefresh(false)
        }
    }

    /**
     * 更新用户下单的参数（配件/购买数量/是否参与介绍有礼/是否为众筹产品的类型）
     */
    fun updateUserSelectOrderParams(paramsData: OrderParamsData) {
        // This local viewModel shadows the delegate's own. Suits therefore comes from
        // this.viewModel, the rest from the activity-scoped one.
        val viewModel = fm.getActivityScopeViewModel(SelectProductViewModel::class.java)
        // If number has no value, quantity falls back to "1". paramsData is changed in place.
        paramsData.quantity = viewModel.number.value?.toString() ?: "1"
        paramsData.services = viewModel.getOrderInsurance()
        paramsData.suits = this.viewModel.getOrderSuits()
        paramsData.addBuyPackages = adapter.getAddBuyGoods()
        paramsData.crowdFundingType = viewModel.supportType.value
    }
}
