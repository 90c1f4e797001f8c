/*
 * Shows a bottom dialog listing service descriptions and a single button that closes it. Rows come
 * from `goodsDetailForm` in an activity-scoped view model: each `vipSerForm` detail item becomes
 * one `ServiceDescriptionViewHolder`, with null title or text replaced by an empty string. The
 * list is cleared and refilled on every emission, so it never shows stale entries. A null detail
 * list leaves it empty.
 */
package com.heytap.store.product.productdetail.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailDialogServiceDescriptionBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.holder.ServiceDescriptionViewHolder
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.data.ServiceDescriptionEntity
import com.heytap.store.product.productdetail.viewmodel.ServiceDescriptionViewModel
import com.heytap.store.sdk.R

class ServiceDescriptionDialogFragment : StoreBaseNearDialogFragment<ServiceDescriptionViewModel, PfProductProductDetailDialogServiceDescriptionBinding>() {

    val adapter: CommonAdapter = CommonAdapter()
    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_dialog_service_description
    }

    override fun createViewModel(): ServiceDescriptionViewModel {
        return getActivityScopeViewModel(ServiceDescriptionViewModel::class.java)
    }
    override fun afterInitView() {
        // Observed with the fragment itself as lifecycle owner rather than its view lifecycle.
        viewModel.goodsDetailForm.observe(this) {
            val list = it.vipSerForm?.detailList?.map {
                ServiceDescriptionViewHolder().apply {
                    entity.value = ServiceDescriptionEntity(it.title ?: "", it.text ?: "")
                }
            }
            adapter.clear()
            list?.let {
                adapter.addAll(it)
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this.requireContext())
        binding.recyclerView.adapter = adapter
        // A red background with a 22dp corner radius; dividing by 1 leaves the value unchanged.
        binding.tvAction.background = GradientDrawable().apply {
            setColor(Color.parseColor("#F34141"))
            cornerRadius = (SizeUtils.dp2px(22f)).toFloat() / (1).toFloat()
        }
        binding.tvAction.setOnClickListener {
            dismiss()
        }
        // The cast requires the button's parent to be a `ConstraintLayout`. The widths match the
        // 280dp/220dp button widths in `SelectProductDialogFragment`.
        val layoutParams = binding.tvAction.layoutParams as ConstraintLayout.LayoutParams
        if (DisplayUtil.isPad()) {
            layoutParams.width = SizeUtils.dp2px(280)
        } else {
            layoutParams.width = SizeUtils.dp2px(220)
        }
    }
}
