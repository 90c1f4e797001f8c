/*
 * Opens the product-detail dialogs (offers and instalments, item selection, service description,
 * membership, delivery address) and passes what the selection dialog reports back to the page.
 * Each dialog fragment and each activity-scoped view model is created lazily on first use and then
 * reused. bindData keeps the latest product data, and the show methods copy it into the matching
 * view model just before showing a dialog. init must run first to register the observers: a
 * changed SKU reloads the detail, and quantity, services and bundle name go to the manager.
 */
package com.heytap.store.product.productdetail.delegate

import com.heytap.store.product.common.utils.toast
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.dialog.PreferentialAndInstallmentDialogFragment
import com.heytap.store.product.productdetail.dialog.ProductDetailDeliveryAddressDialog
import com.heytap.store.product.productdetail.dialog.SelectProductDialogFragment
import com.heytap.store.product.productdetail.dialog.ServiceDescriptionDialogFragment
import com.heytap.store.product.productdetail.dialog.VipDialogFragment
import com.heytap.store.product.productdetail.viewmodel.DeliveryAddressViewModel
import com.heytap.store.product.productdetail.viewmodel.PreferentialAndInstallmentModel
import com.heytap.store.product.productdetail.viewmodel.ProductVipViewModel
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel
import com.heytap.store.product.productdetail.viewmodel.ServiceDescriptionViewModel

class ProductDetailDialogDelegate : ProductDetailBaseDelegate() {

    /**
     * Latest bean from bindData; null until the first bind, so the show methods pass null fields
     * before that.
     */
    private var data: ProductDetailDataBean? = null

    /**
     * Created once and reused, so values set on it before one showing remain for the next.
     */
    private val preferentialDialogFragment by lazy {
        PreferentialAndInstallmentDialogFragment()
    }
    private val preferentialAndInstallmentModel by lazy {
        fm.getActivityScopeViewModel(PreferentialAndInstallmentModel::class.java)
    }

    private val selectProductDialogFragment by lazy {
        SelectProductDialogFragment()
    }

    private val selectProductViewModel by lazy {
        fm.getActivityScopeViewModel(SelectProductViewModel::class.java)
    }

    private val serviceDescriptionDialogFragment by lazy {
        ServiceDescriptionDialogFragment()
    }

    private val serviceDescriptionViewModel by lazy {
        fm.getActivityScopeViewModel(ServiceDescriptionViewModel::class.java)
    }

    private val vipDialogFragment by lazy {
        VipDialogFragment()
    }

    private val vipViewModel by lazy {
        fm.getActivityScopeViewModel(ProductVipViewModel::class.java)
    }

    private val deliveryAddressViewModel by lazy {
        fm.getActivityScopeViewModel(DeliveryAddressViewModel::class.java)
    }
    private val deliveryAddressDialog by lazy {
        ProductDetailDeliveryAddressDialog()
    }

    private fun initSelectProductDialogViewModel() {
        with(selectProductViewModel) {
            skuId.observe(fm) {
                // Only a SKU that differs from the one held in viewModel is stored and triggers a
                // reload, so a repeated emission does nothing.
                if (it != viewModel.skuId) {
                    viewModel.skuId = it
                    refreshProductDetail()
                }
            }
            selectProductIds.observe(fm) {
                it ?: return@observe
                adapter.setAddBuyGoodIds(it)
            }
            listAddBuyRecommend.observe(fm) {
                it ?: return@observe
                // Runs after showAddBuyDialog's request; while the selection dialog is closed, an
                // empty list only shows an added-to-cart toast, otherwise the dialog opens with
                // type 0.
                if (selectProductDialogFragment.dialog?.isShowing != true) {
                    if (it.isEmpty()) {
                        toast("加入购物车成功")
                    } else {
                        showSelectProductDialog(0)
                    }
                }
            }
            insurance.observe(fm) {
                updateSelectService(it)
            }
            number.observe(fm) {
                it ?: return@observe
                updateSelectNum(it)
            }
        }
        deliveryAddressViewModel.list.observe(fm) {
        }
        viewModel.selectedSuits.observe(fm) {
            // With no bundle selected, the label falls back to the single-item text.
            updateSelectPromo(it?.suitsName ?: "单品")
        }

    }

    private fun refreshProductDetail() {
        manager.refreshProductDetailData()
    }

    private fun updateSelectNum(num: Int) {
        manager.upDateCartNum(num)
    }

    private fun updateSelectPromo(services: String) {
        manager.updateDialogSelectPromo(services)
    }

    private fun updateSelectService(services: List<String>) {
        manager.updateDialogSelectService(services)
    }

    override fun bindData(data: ProductDetailDataBean) {
        with(data) {
            this@ProductDetailDialogDelegate.data = this
            //初始化首先设置单品的skuid
            if (selectProductViewModel.skuId.value == null) {
                // Seeds the SKU only on the first bind; later binds keep whatever the selection
                // dialog chose.
                selectProductViewModel.skuId.value = goodsDetailForm?.goodsSkuId.toString()
            }

            preferentialAndInstallmentModel.goodsDetailForm.value = data.goodsDetailForm

        }
    }

    /**
     * 关闭选品弹窗
     */
    fun dismissSelectProductDialog() {
        selectProductDialogFragment.dismiss()
    }

    override fun init() {
        initSelectProductDialogViewModel()
    }

    fun showAddBuyDialog(cartId: String) {
        // Only requests the recommendations; the dialog or toast comes from the
        // listAddBuyRecommend observer, so init must have run first.
        selectProductViewModel.getAddBuyDialogRecommend(cartId)
    }

    fun showDeliveryAddressDialog() {
        deliveryAddressDialog.show(fm.childFragmentManager)
    }

    /**
     * 显示优惠弹窗
     * */
    fun showPreferentialDialogFragment(position: Int) {
        // Sets the tab the dialog opens on.
        preferentialDialogFragment.tabSelectPosition = position
        // postValue hands the value over on the main thread later, not at once as setValue in
        // bindData does.
        preferentialAndInstallmentModel.goodsDetailForm.postValue(data?.goodsDetailForm)
        //弹窗显示优惠券
        if (!viewModel.isJfConvertProduct()) {
            preferentialDialogFragment.hopInfoCoupons = true
        }
        preferentialDialogFragment.show(fm.childFragmentManager, "优惠弹窗")

    }

    /**
     * 显示选配商品弹窗
     */
    fun showSelectProductDialog(weakType: Int) {
        // Copies the adapter's current add-on ids and goods into the view model, so the dialog
        // starts from the page's selection.
        selectProductViewModel.selectProductIds.value = adapter.getAddBuyGoodIds()
        selectProductViewModel.addBuyGoods.value = adapter.getAddBuyGoods()
        selectProductDialogFragment.show(fm.childFragmentManager, "品相弹窗", weakType)
    }

    /**
     * 服务描述弹窗
     */
    fun showServiceDescriptionDialog() {
        serviceDescriptionViewModel.goodsDetailForm.value = data?.goodsDetailForm
        serviceDescriptionDialogFragment.show(fm.childFragmentManager, "服务弹窗")

    }

    /**
     * vip 弹窗
     */
    fun showVipDialogFragment() {
        // Passes only the member promotion part of the product form.
        vipViewModel.data.value = data?.goodsDetailForm?.oppoMemberPromotion
        vipDialogFragment.show(fm.childFragmentManager)
    }
}
