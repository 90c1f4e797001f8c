/*
 * Shows a list of preferential items, such as a final price row and coupon rows, inside a dialog,
 * using a view model scoped to the activity. When the content view is shown, the fragment binds a
 * RecyclerView to the view model's list and observes the auto-fill, close and coupon-status
 * signals. Only after that does it call initializedListener and set initialized. A coupon status
 * change updates the matching rows and, for the first coupon activity, sets couponStatus on the
 * type 3 price items in the activity's product entity and publishes the entity again.
 */
package com.heytap.store.product.productdetail.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.holder.PreferentialCouponViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialFinalPriceViewHolder
import com.heytap.store.product.productdetail.viewmodel.PreferentialViewModel
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.sdk.R

class PreferentialFragment : StoreBaseFragment<PreferentialViewModel, PfProductProductDetailDialogPreferentialBinding>() {

    /**
     * Shared with the host activity, so writing its productEntity notifies every observer of that
     * LiveData in the activity.
     */
    private val activityViewModel by lazy { getActivityScopeViewModel(ProductDetailMainViewModel::class.java) }

    var dismissListener: (() -> Unit) = {}
    var initialized: Boolean = false
    var initializedListener: (() -> Unit) = {}
    val adapter: CommonAdapter = CommonAdapter()

    override val layoutId: Int = R.layout.pf_product_product_detail_dialog_preferential
    override val needLoadingView: Boolean by lazy { false }
    /**
     * Activity scope means this view model and its LiveData outlive the fragment and are shared
     * with other users in the same activity.
     */
    override fun createViewModel(): PreferentialViewModel =
        getActivityScopeViewModel(PreferentialViewModel::class.java)

    private fun afterInitView() {
        binding?.apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            // Observers are bound to the activity's lifecycle, not the fragment view, so they stay
            // active while the activity lives.
            viewModel.list.observe(requireActivity()) {
                adapter.setNewData(it.orEmpty())
            }
            viewModel.autoFull.observe(requireActivity()) {
                if (it == true) {
                    autoFull()
                }
            }
            viewModel.closeDialog.observe(requireActivity()) {
                if (it == true) {
                    dismissListener.invoke()
                }
            }
            // Pair of (item position, coupon status)
            viewModel.couponsStatus.observe(requireActivity(), Observer {
                it ?: return@Observer
                val (position, status) = it

                // Position 0 with status 1 updates every coupon row whose activity id equals the
                // first coupon activity id, not only row 0.
                if (position == 0 && status == 1) {
                    updateGoodsDetailFormCouponStatus()
                    adapter.data.forEachIndexed { i, viewHolderProxy ->
                        if (viewHolderProxy is PreferentialCouponViewHolder) {
                            if (viewHolderProxy.couponsInfo?.couponsActivityId == viewModel.getFirstCouponsActivityId()) {
                                viewHolderProxy.couponsStatus = status
                                adapter.notifyItemChanged(i)
                            }
                        }
                    }
                } else {
                    (adapter.data.getOrNull(position) as? PreferentialCouponViewHolder)?.let {
                        it.couponsStatus = status
                        if (viewModel.getFirstCouponsActivityId() == it.couponsInfo?.couponsActivityId && it.couponsInfo?.couponsActivityId != null) {
                            updateGoodsDetailFormCouponStatus()
                        }
                    }
                    adapter.notifyItemChanged(position)
                }
            })

            initializedListener()

            initialized = true
        }
    }

    private fun autoFull() {
        val recyclerView = binding?.recyclerView ?: return
        // The 50 ms delay lets layout finish so that visible positions and screen coordinates are
        // valid.
        recyclerView.postDelayed(
            {
                val llm = recyclerView.layoutManager as LinearLayoutManager
                if (isFullScreen(llm)) return@postDelayed
                val lastPosition = llm.findLastVisibleItemPosition()
                val bottomY = getLocationY(binding!!.tvAction)
                val bottomPadding = SizeUtils.dp2px(54)
                // For example, with the button top at y=1800 and 54dp equal to 162px at density 3,
                // the target is 1638. A last item with its top at 1200 gets 438px of top padding.
                // Negative values are clamped to 0.
                val paddingBottom = (bottomY - bottomPadding)

                // Pad the last visible item so the list reaches down to the action button
                llm.findViewByPosition(lastPosition)?.run {
                    val top = getLocationY(this)
                    val top2 = paddingBottom - top
                    setPadding(0, if (top2 < 0) 0 else top2, 0, 0)
                }
            },
            50
        )
    }

    private fun getLocationY(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    private fun isFullScreen(llm: LinearLayoutManager): Boolean {
        // Returns true, which skips padding, unless every item is completely visible. With 5 items
        // all shown, 4+1==5 and the first is 0, so it returns false. An empty list returns true
        // because the first position is -1.
        val lastVisibleItem: Int = llm.findLastCompletelyVisibleItemPosition()
        val totalItemCount = (viewModel.list.value?.size ?: 0)
        val firstCompletelyVisibleItemPosition = llm.findFirstCompletelyVisibleItemPosition()
        return (lastVisibleItem + 1) != totalItemCount || firstCompletelyVisibleItemPosition != 0
    }

    fun getShopInfoCoupons() {
        viewModel.getShopInfoCoupons()
    }

    fun setGoodsDetailForm(goodsDetailForm: GoodsDetailForm) {
        viewModel.goodsDetailForm.value = goodsDetailForm
        (adapter.getOrNull(0) as? PreferentialFinalPriceViewHolder)?.run {
            entity = goodsDetailForm.priceTag ?: return
            adapter.notifyItemChanged(0)
        }
    }

    override fun showFragmentContentView() {
        super.showFragmentContentView()
        // Runs here because afterInitView needs the binding to exist.
        afterInitView()
    }

    private fun updateGoodsDetailFormCouponStatus() {
        val productEntity = activityViewModel.productEntity
        val entity = activityViewModel.productEntity.value
        val cacheGoodsDetailForm = entity?.productDetailData?.goodsDetailForm
        cacheGoodsDetailForm?.priceTag?.priceExpression?.item?.forEach {
            if (it.type == 3) {
                it.couponStatus = true
            }
        }
        // Assigning the same entity back republishes it, so observers see the updated coupon
        // flags.
        productEntity.value = entity
    }
}
