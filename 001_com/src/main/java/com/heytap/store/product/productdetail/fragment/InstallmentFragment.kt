/*
 * Fills an installment dialog list from an activity-scoped InstallmentViewModel. When the content
 * view is shown, a CommonAdapter is set up and two LiveData sources are observed. The goods detail
 * form rebuilds the rows, and the pay entry info patches the title rows already in the list.
 * Callers push data in through setGoodsDetailForm and getHeyTapPayInfo, and can wait on
 * initializedListener to know the observers are in place.
 */
package com.heytap.store.product.productdetail.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product.common.utils.isLoginAsync
import com.heytap.store.product.databinding.PfProductProductDetailDialogInstallmentBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.holder.InstallmentTitleViewHolder
import com.heytap.store.product.productdetail.utils.getInstallmentDialogFragmentHolder
import com.heytap.store.product.productdetail.viewmodel.InstallmentViewModel
import com.heytap.store.sdk.R

class InstallmentFragment : StoreBaseFragment<InstallmentViewModel, PfProductProductDetailDialogInstallmentBinding>() {
    /**
     * Set to true only after both observers are registered and initializedListener has run.
     */
    var initialized = false
    override val layoutId: Int = R.layout.pf_product_product_detail_dialog_installment

    override fun createViewModel(): InstallmentViewModel {
        return getActivityScopeViewModel(InstallmentViewModel::class.java)
    }

    override fun showFragmentContentView() {
        super.showFragmentContentView()
        afterInitView()
    }

    override val needLoadingView: Boolean by lazy { false }

    private fun afterInitView() {
        binding?.apply {
            val dialogAdapter = CommonAdapter()
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = dialogAdapter
            // Observers are tied to the activity's lifecycle, not the fragment view's.
            viewModel.goodsDetailForm.observe(requireActivity()) {
                dialogAdapter.setNewData(getInstallmentDialogFragmentHolder(it))
            }

            viewModel.heyTapPayEntryInfo.observe(requireActivity()) { heyTapPayEntry ->
                dialogAdapter.data.forEachIndexed { index, viewHolderProxy ->
                    if (viewHolderProxy is InstallmentTitleViewHolder) {
                        // Only the row whose type is "heytap" takes the pay entry fields. A null
                        // entry or detail makes the row INVISIBLE, which keeps its space, and
                        // blanks its text and URL.
                        if (viewHolderProxy.type == "heytap") {
                            viewHolderProxy.hasInstallmentEntry = if (heyTapPayEntry?.detail?.hasInstallmentEntry == true) View.VISIBLE else View.INVISIBLE
                            viewHolderProxy.displayText = heyTapPayEntry?.detail?.displayText.orEmpty()
                            viewHolderProxy.jumpUrl = heyTapPayEntry?.detail?.jumpUrl.orEmpty()
                            heyTapPayEntry?.detail?.sdk?.let { viewHolderProxy.sdk = GsonUtils.toJsonString(it) }
                        }
                        // Runs for every title row, not only the "heytap" one.
                        dialogAdapter.notifyItemChanged(index, null)
                    }
                }
            }
            // Runs before initialized becomes true, so the listener itself still reads false.
            initializedListener()
            initialized = true
        }
    }

    var initializedListener: () -> Unit = {}

    fun getHeyTapPayInfo() {
        // Payment info is requested only once the async login check calls back.
        isLoginAsync(false, {
            viewModel.getHeyTapPayInfo()
        })
    }

    fun setGoodsDetailForm(goodsDetailForm: GoodsDetailForm) {
        viewModel.goodsDetailForm.value = goodsDetailForm
    }
}
