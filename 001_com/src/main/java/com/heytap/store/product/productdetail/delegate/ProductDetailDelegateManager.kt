/*
 * Coordinates the product detail screen's feature delegates behind one facade that the fragment
 * calls. The init block builds ten delegates and adds each to a list. Lifecycle and data calls go
 * to all of them in that order, while UI actions go straight to the one delegate that owns them.
 * attach must run before bindData or any order action, because it stores the view model and
 * context and creates the order delegate. The manager also acts as that order delegate's params
 * source and refresh listener, and handles its dialog callbacks.
 */
package com.heytap.store.product.productdetail.delegate

import android.content.Context
import android.view.KeyEvent
import com.heytap.store.platform.imagepicker.gallerypager.LastViewFactory
import com.heytap.store.platform.imagepicker.gallerypager.OnItemChangedListener
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductProductDetailFragmentLayoutBinding
import com.heytap.store.product.productdetail.adapter.ProductDetailAdapter
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.bean.CommentImgBean
import com.heytap.store.product.productdetail.delegate.interfaces.IProductRefresh
import com.heytap.store.product.productdetail.fragment.ProductDetailFragment
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.product_support.data.OrderParamsData

/**
 * 产品详情 方法需求管理
 */
class ProductDetailDelegateManager : IOrderParamsGetter, IProductRefresh {

    private val commentDelegate: CommentDelegate
    private val scrollDelegate: ProductDetailScrollDelegate
    private val viewLargeImgDelegate: ProductDetailViewLargeImgDelegate
    private val bottomLayoutDelegate: BottomLayoutDelegate
    private val refreshDelegate: ProductDetailRefreshDelegate
    private val detailListDelegate: ProductDetailListDelegate
    private val dialogDelegate: ProductDetailDialogDelegate
    private val changeNewDelegate: ProductChangeNewDelegate
    private val galleryDelegate: ProductDetailGalleryDelegate
    /**
     * Nullable because it needs the Context, which arrives only in attach; every call through it
     * is a safe call, so order actions made before attach do nothing.
     */
    private var orderDelegate: ProductOrderDelegate? = null
    private val preWebDelegate: ProductDetailPreWebDelegate
    var viewModel: ProductDetailMainViewModel? = null
    var context: Context? = null
    /**
     * Holds the delegates in creation order, and attach, bindData, onResume, onDestroy and
     * onDestroyView walk it in that order. The order delegate is not in this list, so it gets only
     * the explicit bindData call and no lifecycle calls.
     */
    private val delegates: MutableList<ProductDetailBaseDelegate> = mutableListOf()

    /**
     * Each delegate is appended inside also, right after it is created, so the list order matches
     * the order of the assignments below.
     */
    init {
        commentDelegate = CommentDelegate().also {
            delegates.add(it)
        }
        scrollDelegate = ProductDetailScrollDelegate().also {
            delegates.add(it)
        }
        viewLargeImgDelegate = ProductDetailViewLargeImgDelegate().also {
            delegates.add(it)
        }
        bottomLayoutDelegate = BottomLayoutDelegate().also {
            delegates.add(it)
        }
        refreshDelegate = ProductDetailRefreshDelegate().also {
            delegates.add(it)
        }
        detailListDelegate = ProductDetailListDelegate().also {
            delegates.add(it)
        }
        dialogDelegate = ProductDetailDialogDelegate().also {
            delegates.add(it)
        }
        changeNewDelegate = ProductChangeNewDelegate().also {
            delegates.add(it)
        }
        galleryDelegate = ProductDetailGalleryDelegate().also {
            delegates.add(it)
        }
        preWebDelegate = ProductDetailPreWebDelegate().also {
            delegates.add(it)
        }
    }

    /**
     * Every listed delegate receives the same fragment, adapter, binding, view model, context and
     * this manager. After that, a new order delegate is built. Calling attach again attaches the
     * delegates a second time and replaces the order delegate.
     */
    fun attach(
        fm: ProductDetailFragment,
        adapter: ProductDetailAdapter,
        binding: PfProductProductDetailFragmentLayoutBinding,
        viewModel: ProductDetailMainViewModel,
        context: Context
    ) {
        this.viewModel = viewModel
        this.context = context
        delegates.forEach {
            it.attach(fm, adapter, binding, viewModel, context, this)
        }
        // The order delegate's dialog callbacks call back into this manager, which forwards them
        // to dialogDelegate, so dialogs opened during ordering take the same path as direct UI
        // calls.
        orderDelegate = ProductOrderDelegate(context).apply {
            skuExceptedDelivery = viewModel.skuExceptedDelivery
            paramsGetter = this@ProductDetailDelegateManager
            productRefreshListener = this@ProductDetailDelegateManager
            selectDialogShowAction = {
                showSelectDialog(it)
            }
            selectDialogDismissAction = {
                dismissSelectDialog()
            }
            addBuyDialogShowAction = {
                showAddBuyDialog(it)
            }
            jumpToOrderPageAction = {
                //跳转到付款页时，设置pleaseStayViewModel的页面行为标志
                fm.pleaseStayViewModel.pageBehavior = true
            }
        }
    }

    /**
     * Each listed delegate gets the whole bean first. The order delegate runs last and receives
     * only orderButton and orderParamsData.
     */
    fun bindData(data: ProductDetailDataBean) {
        delegates.forEach {
            it.bindData(data)
        }
        orderDelegate?.bindData(data.orderButton, data.orderParamsData)
    }

    fun onResume() {
        delegates.forEach {
            it.onResume()
        }
    }

    fun onDestroy() {
        delegates.forEach {
            it.onDestroy()
        }
    }

    fun onDestroyView() {
        delegates.forEach {
            it.onDestroyView()
        }
    }

    fun scrollToTab(position: Int) {
        scrollDelegate.scrollToTab(position)
    }

    fun scrollToProductParam() {
        scrollDelegate.scrollToTab(3)
    }

    fun upDateCartNum(num: Int) {
        detailListDelegate.setSelectedNumber(num)
    }

    fun updateDialogSelectPromo(value: String) {
        detailListDelegate.setSelectedPromo(value)
    }

    fun updateDialogSelectService(value: List<String>) {
        detailListDelegate.setSelectedService(value)
    }

    fun changeNew() {
        changeNewDelegate.changeNew()
    }

    fun refreshVip() {
        refreshDelegate.refreshVip()
    }

    override fun refreshProductDetailData() {
        refreshDelegate.refreshProductDetailData()
    }

    override fun refreshCartCount() {
        refreshDelegate.refreshCartCount()
    }

    /**
     * The large image viewer is asked first. If it consumes the key, the comment delegate is never
     * asked. Returns false when neither one handles the key, so the caller can fall back to
     * default handling.
     */
    fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (viewLargeImgDelegate.onKeyDown(keyCode, event)) {
            return true
        }
        if (commentDelegate.handleKeyDown(keyCode, event)) {
            return true
        }
        return false
    }

    fun showSelectDialog(weakType: Int) {
        dialogDelegate.showSelectProductDialog(weakType)
    }

    fun showAddBuyDialog(cartId: String) {
        dialogDelegate.showAddBuyDialog(cartId)
    }

    fun updateStatusBarTintByGallery() {
        galleryDelegate.updateStatusBarTint()
    }

    fun pauseGalleryVideo() {
        galleryDelegate.pauseVideo()
    }

    fun groupBuyClick(id: String) {
        orderDelegate?.groupBuyButtonClick(id)
    }

    fun showLargeImage(
        position: Int,
        imageList: List<String>,
        factory: LastViewFactory? = null,
        onItemChangeListener: OnItemChangedListener? = null
    ) {
        viewLargeImgDelegate.showLargeImage(position, imageList, factory, onItemChangeListener)
    }

    fun showDeliveryAddressDialog() {
        // With no address form, this opens the address edit URL with native=1 added, using "&" if
        // the URL already has a "?", else "?". For example, "a/b?x=1" becomes "a/b?x=1&native=1",
        // and "a/b" becomes "a/b?native=1". A null URL turns into "?native=1". Nothing opens while
        // context is null. Otherwise the address dialog is shown.
        if (viewModel?.skuExceptedDelivery?.value?.addressForm == null) {
            val url = viewModel?.skuExceptedDelivery?.value?.addressEditUrl.orEmpty()
            context?.let { ctx ->
                if (url.contains("?")) {
                    navigation("${url}&native=1", ctx)
                } else {
                    navigation("${url}?native=1", ctx)
                }
            }
        } else {
            dialogDelegate.showDeliveryAddressDialog()
        }
    }

    fun showVipDialog() {
        dialogDelegate.showVipDialogFragment()
    }

    fun showServiceDialog() {
        dialogDelegate.showServiceDescriptionDialog()
    }

    fun onRequestPermissionsResult(requestCode: Int) {
        viewLargeImgDelegate.onRequestPermissionsResult(requestCode)
    }

    fun dismissSelectDialog() {
        dialogDelegate.dismissSelectProductDialog()
    }

    fun dialogButtonClick(buttonType: Int) {
        // Type 0 selects the main dialog button; any other value, including negatives, selects the
        // sub button.
        if (buttonType == 0) {
            orderDelegate?.dialogMainButtonClick()
        } else {
            orderDelegate?.dialogSubButtonClick()
        }
    }

    fun orderButtonClick(buttonType: Int) {
        // Same mapping as dialogButtonClick: 0 is the main order button, and every other value is
        // the sub button.
        if (buttonType == 0) {
            orderDelegate?.mainButtonClick()
        } else {
            orderDelegate?.subButtonClick()
        }
    }

    fun showCommentImage(it: CommentImgBean) {
        viewLargeImgDelegate.commentImage(it)
    }

    fun showPreferentialDialog(position: Int) {
        dialogDelegate.showPreferentialDialogFragment(position)
    }

    fun showComment(commentDetailPage: String, tagId: String) {
        // Passes the stored context, which stays null until attach has run.
        commentDelegate.showCommentFragment(context, commentDetailPage, tagId)
    }

    fun jumpToChangeNew(recycleLink: String, skuIndex: String?, evaluationId: Long?) {
        changeNewDelegate.jumpToChangeNew(recycleLink, skuIndex, evaluationId)
    }

    override fun updateUserSelectOrderParams(paramsData: OrderParamsData) {
        // The order delegate reaches this override, and the two refresh overrides, through
        // paramsGetter and productRefreshListener. All three are handed to refreshDelegate.
        refreshDelegate.updateUserSelectOrderParams(paramsData)
    }


}
