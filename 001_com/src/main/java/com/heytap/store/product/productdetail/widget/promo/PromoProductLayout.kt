/*
 * Shows a wrapping row of bundle (Suits) tags and, below it, a list of rows for the items of the
 * selected bundle. setData stores the bundles, picks currentSuits, rebuilds the tags and calls
 * chooseSuits. chooseSuits syncs tag highlighting and replaces the adapter rows. Tag clicks and
 * item check or SKU changes are reported through currentSuitsChangeListener. Its Boolean is false
 * when the bundle itself changes and true when something inside the current bundle changes. Item
 * checked state is written straight onto the current bundle's itemList objects.
 */
package com.heytap.store.product.productdetail.widget.promo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayout
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.newdata.Suits
import com.heytap.store.product.common.utils.toast
import com.heytap.store.product.databinding.PfProductProductDetailViewLayoutPromoBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.holder.PromoViewHolder
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.sdk.R

class PromoProductLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var suits: List<Suits>? = null

    private val inflater = LayoutInflater.from(context)
    /**
     * Becomes null when setData is given a suitsId that matches no bundle.
     */
    var currentSuits: Suits? = null
    private val adapter = CommonAdapter()

    private val binding = DataBindingUtil.inflate<PfProductProductDetailViewLayoutPromoBinding>(
        inflater,
        R.layout.pf_product_product_detail_view_layout_promo,
        this,
        true
    )

    /**
     * This is a no-op by default. It must be assigned before setData to receive the initial
     * selection callback.
     */
    var currentSuitsChangeListener: (Suits?, Boolean) -> Unit = { _: Suits?, _: Boolean -> }

    init {
        ProductDetailDataReport.attachExposureLayout(
            binding.container,
            " 品项面板：套餐模块曝光",
            "0"
        )
        binding.rcv.layoutManager = LinearLayoutManager(context)
        binding.rcv.adapter = adapter
    }

    private fun chooseSuits() {
        // With no tags there is nothing to sync, and the adapter keeps its previous rows.
        if (binding.flexboxLayout.childCount == 0) {
            return
        }
        for (i in 0 until binding.flexboxLayout.childCount) {
            val promoProductTagView = binding.flexboxLayout.getChildAt(i) as PromoProductTagView
            // Highlighting uses ==, so it depends on Suits equality.
            promoProductTagView.setChoose(promoProductTagView.stutis == currentSuits)
        }

        val arrayList = ArrayList<PromoViewHolder>()
        currentSuits?.itemList?.forEachIndexed { index, suitsSpuItem ->

            val promoViewHolder = PromoViewHolder(suitsSpuItem, currentSuits?.suitsType ?: 1)
            // Looks up the tapped item by spuId in the current bundle and counts how many of its
            // items are checked, then toggles the item.
            promoViewHolder.chooseSpu = {

                val spuId = it.spuId
                val spu = currentSuits?.itemList?.find { it.spuId == spuId }

                val checkSpus = currentSuits?.itemList?.filter { it.isChecked }.orEmpty()

                spu?.let { spu ->
                    if (spu.isChecked) {
                        // Unchecking is allowed only while another item stays checked. With 2
                        // checked, the item is unchecked and 1 remains. With 1 checked, only the
                        // toast appears and nothing changes.
                        if (checkSpus.size > 1) {
                            promoViewHolder.spu.isChecked = false
                            adapter.notifyItemChanged(index)
                            // Updates every item sharing this spuId, not just the row at index.
                            currentSuits?.itemList?.forEach {
                                if (it.spuId == spuId) {
                                    it.isChecked = false
                                }
                            }
                            currentSuitsChangeListener.invoke(currentSuits, true)
                        } else {
                            // at least one item has to stay selected
                            toast("自选套餐须至少选购一个套餐商品")
                        }
                    } else {
                        promoViewHolder.spu.isChecked = true
                        adapter.notifyItemChanged(index)
                        currentSuits?.itemList?.forEach {
                            if (it.spuId == spuId) {
                                it.isChecked = true
                            }
                        }
                        // The listener fires before the click report, whereas unchecking fires the
                        // listener and sends no report.
                        currentSuitsChangeListener.invoke(currentSuits, true)
                        ProductDetailDataReport.productPageClick(
                            "品项弹窗-套餐",
                            "自选套餐-" + spu.spuId
                        )
                    }
                }

            }

            promoViewHolder.chooseSku = {
                currentSuitsChangeListener.invoke(currentSuits, true)
            }
            arrayList.add(promoViewHolder)
        }
        // Replaces all rows on every call. A null currentSuits leaves the list empty.
        adapter.setNewData(arrayList)
    }

    fun setData(suits: List<Suits>?, suitsId: Long?) {
        this.suits = suits
        // Null or empty input hides the view and returns early, leaving the old currentSuits and
        // tags in place.
        if (this.suits.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        if (suitsId != null) {
            currentSuits = this.suits?.find { it.suitsId == suitsId }
            // The listener fires before the tags and rows are rebuilt.
            currentSuitsChangeListener.invoke(currentSuits, false)
        } else {
            // Without a suitsId, the first bundle is selected.
            currentSuits = this.suits?.getOrNull(0)
            currentSuitsChangeListener.invoke(currentSuits, false)
        }
        // Tags are rebuilt from scratch on each call, so old click handlers are dropped.
        binding.flexboxLayout.removeAllViews()
        this.suits?.forEach {
            val promoProductTagView = PromoProductTagView(binding.flexboxLayout.context)
            promoProductTagView.layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = SizeUtils.dp2px(6f)
                marginEnd = SizeUtils.dp2px(6f)
                bottomMargin = SizeUtils.dp2px(6f)
            }
            promoProductTagView.setStutis(it)
            promoProductTagView.setChoose(it == currentSuits)
            promoProductTagView.setOnClickListener {
                // Clicking the already-chosen tag does nothing. Otherwise the listener fires
                // before chooseSuits refreshes the tags and rows.
                if (promoProductTagView.isChoose.not()) {
                    currentSuits = promoProductTagView.stutis
                    ProductDetailDataReport.productPageClick(
                        "品项弹窗-套餐",
                        "套餐名称-" + currentSuits?.suitsName
                    )
                    currentSuitsChangeListener.invoke(currentSuits, false)
                    chooseSuits()
                }
            }
            binding.flexboxLayout.addView(promoProductTagView)
        }
        // Fills the rows for the initial selection once all tags exist.
        chooseSuits()
    }
}
