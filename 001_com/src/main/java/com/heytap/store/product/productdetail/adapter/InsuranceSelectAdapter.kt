/*
 * Shows one row per insurance service group, and each row lists its SKU options as checkable tags
 * inside a flexbox. All rows share one selection list, mCurrentSelect. A tag is drawn checked when
 * any selected SKU has the same type. Clicking a tag adds or removes that SKU, drops selected SKUs
 * whose types the new one excludes, rebinds the row and reports the whole list through
 * onSelectChangeListener. Each bind also links the service description to the row's checked SKU,
 * or its first SKU, and colours the row title from the checked SKU.
 */
package com.heytap.store.product.productdetail.adapter

import android.app.Activity
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.product.databinding.PfProductProductDetailItemInsuranceSelectBinding
import com.heytap.store.product.databinding.PfProductProductDetailItemInsuranceSelectTagBinding
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder
import com.heytap.store.product.productdetail.data.InsuranceServiceBean
import com.heytap.store.product.productdetail.data.ServicesSkuBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.SpaceSpan
import com.heytap.store.product.productdetail.utils.changeAlpha
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.sdk.R

class InsuranceSelectAdapter : RecyclerListAdapter<InsuranceServiceBean, ViewDataBinding>() {


    /**
     * Selection shared by all rows. It is handed to onSelectChangeListener as the same list
     * object, so holders of it see later edits. Tags are matched against it by type.
     */
    var mCurrentSelect = mutableListOf<ServicesSkuBean>()

    // 取消选中与新选服务互斥的已选服务
    private fun removeRepelType(skuBean: ServicesSkuBean) {

        // Checks every SKU of every row. A SKU whose type is in the repel list is removed from the
        // selection when some selected SKU shares its type, and that row is rebound.
        val repelTypeList = skuBean.getRepelTypeList()
        data.forEachIndexed { index, insuranceServiceBean ->

            insuranceServiceBean.detail.forEach {
                if (repelTypeList.contains(it.type) ){

                    if (mCurrentSelect.any { select -> select.type == it.type }){
                        mCurrentSelect.remove(it)
                        notifyItemChanged(index)
                    }

                }
            }
        }
    }

    override fun getItemLayoutId(position: Int) =
        R.layout.pf_product_product_detail_item_insurance_select

    /**
     * Called after every tag click with the full current selection; by default it does nothing.
     */
    var onSelectChangeListener: (List<ServicesSkuBean>) -> Unit = {}

    override fun onBindItemView(vh: ItemViewHolder<ViewDataBinding>, position: Int) {

        val dataBinding = vh.binding as PfProductProductDetailItemInsuranceSelectBinding

        val data = get(position)

        dataBinding.data = data

        // Tags are rebuilt on each bind, so a recycled row never keeps tags from an earlier group.
        dataBinding.flexboxLayout.removeAllViews()



        // Ends as the last checked tag in detail order, or null when none is checked. It drives
        // both the title and the description link.
        var currentSkuBean: ServicesSkuBean? = null

        data.detail.forEach { skuBean ->

            val flexItemBinding =
                DataBindingUtil.inflate<PfProductProductDetailItemInsuranceSelectTagBinding>(
                    itemInflater,
                    R.layout.pf_product_product_detail_item_insurance_select_tag,
                    dataBinding.flexboxLayout,
                    true
                )
            flexItemBinding.tagView.data = skuBean

            // Checked state is derived from the shared selection by type, not kept by the tag, so
            // a rebind restores it.
            flexItemBinding.tagView.isChecked = mCurrentSelect.any { select -> select.type == skuBean.type }

            if (flexItemBinding.tagView.isChecked) {
                currentSkuBean = skuBean
            }


            flexItemBinding.tagView.setOnClickListener {

                // The tag is toggled first, and its new state then decides whether the SKU is
                // added or removed.
                flexItemBinding.tagView.toggle()

                if (flexItemBinding.tagView.isChecked) {
                    mCurrentSelect.add(skuBean)
                    // Runs after the add so that excluded types are cleared; rows it changes are
                    // rebound inside removeRepelType.
                    removeRepelType(skuBean)
                } else {

                    mCurrentSelect.remove(skuBean)
                }

                // 刷新HolderView
                notifyItemChanged(position)
                onSelectChangeListener.invoke(mCurrentSelect)
            }
        }

        dataBinding.tvInsuranceDes.setOnClickListener {


            // Falls back to the first SKU when nothing is checked. With an empty detail list
            // skuBean is null, so the report gets an empty name and the deep link gets a null URL.
            val skuBean = currentSkuBean ?: data.detail.getOrNull(0)

            ProductDetailDataReport.productPageClick(
                "\u670d\u52a1\u4ecb\u7ecd",
                skuBean?.name ?: "",
                "",
                ProductDetailDataReport.page
            )

            // Requires the clicked view's context to be an Activity; otherwise the cast throws.
            DeepLinkInterpreter(skuBean?.detailUrl).operate(it.context as Activity, null)
        }


        // 服务标题处理
        if (currentSkuBean == null) {
            dataBinding.tvTitle.text = data.name
        } else {
            // With a checked SKU the title is the group name in 85% alpha black. Both colours here
            // pass through darkColor with white as the other choice.
            dataBinding.tvTitle.text = buildSpannedString {
                val span = ForegroundColorSpan(
                    darkColor(
                        dataBinding.tvTitle.context,
                        Color.WHITE,
                        changeAlpha(Color.BLACK, 0.85f)
                    )
                )

                inSpans(span) {
                    append(data.name)
                }

                // A spacer span sized dp2px(6) and the shortDesc in 55% alpha black are added only
                // when shortDesc is non-empty; otherwise only the name shows.
                if (!currentSkuBean?.shortDesc.isNullOrEmpty()) {
                    inSpans(SpaceSpan(SizeUtils.dp2px(6))) {
                        append("\u95f4\u8ddd")
                    }

                    val span1 = ForegroundColorSpan(
                        darkColor(
                            dataBinding.tvTitle.context,
                            Color.WHITE,
                            changeAlpha(Color.BLACK, 0.55f)
                        )
                    )
                    inSpans(span1) {
                        append(currentSkuBean?.shortDesc)
                    }
                }
            }
        }
    }

    override fun release() {

    }


}
