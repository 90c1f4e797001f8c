package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.businessbase.data.newdata.Suits
import com.heytap.store.product.databinding.PfProductProductDetailItemSkuBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.ORDER_PARAMS_CROW_FUNDING_FULL_SUPPORT
import com.heytap.store.product.productdetail.data.ORDER_PARAMS_CROW_FUNDING_ONE_SUPPORT
import com.heytap.store.product.productdetail.data.SelectProductDialogBean
import com.heytap.store.product.productdetail.data.SkuSelectBean
import com.heytap.store.product.productdetail.widget.AddAndSubView
import com.heytap.store.sdk.R
import java.util.LinkedHashMap

/**
 * 选规格弹窗：规格、套餐、众筹支持方式、购买数量
 */
class SkuSelectViewHolder : ViewHolderProxy {
    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_sku

    var suitsId: Long? = null
    var currentSuitsChangeListener: (Suits?, Boolean) -> Unit = { _, _ -> }
    var supportType: MutableLiveData<String>? = null
    var number: MutableLiveData<Int>? = null
    var map: LinkedHashMap<Int, String>? = null
    var skuSelectBean: SkuSelectBean? = null
    var onSkuSelectChangeListener: (String) -> Unit = {}
    var selectProductDialogBean: SelectProductDialogBean? = null

    /** 众筹时展示支持方式 */
    val showSkuSelect = MutableLiveData<Boolean>()

    private var onSkuSelectMapListener: (LinkedHashMap<Int, String>) -> Unit = {}
    private var unSelectAttributesChangeListener: (String) -> Unit = {}

    fun setOnSkuSelectMapListener(listener: (LinkedHashMap<Int, String>) -> Unit) {
        onSkuSelectMapListener = listener
    }

    fun setUnSelectAttributesChangeListener(listener: (String) -> Unit) {
        unSelectAttributesChangeListener = listener
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // Without selectProductDialogBean nothing is bound, so set it before the list binds.
        val entity = selectProductDialogBean ?: return
        holder.bind<PfProductProductDetailItemSkuBinding> {
            data = this@SkuSelectViewHolder
            // Set on every bind, so a reused holder does not keep a stale crowdfunding state.
            showSkuSelect.value = entity.isSupportByOne

            // Listeners go in before setData, so any callback raised by setData reaches the
            // current ones.
            newSkuLayout.onSkuSelectListener = onSkuSelectChangeListener
            newSkuLayout.onSelectMapListener = onSkuSelectMapListener
            newSkuLayout.unSelectAttributesChangeListener = unSelectAttributesChangeListener
            newSkuLayout.setData(entity.skuBeans, entity.skus, entity.skuId?.toString(), map)

            promoProductLayout.currentSuitsChangeListener = currentSuitsChangeListener
            promoProductLayout.setData(entity.suits, suitsId)

            // 支持方式：与下单按钮的主/副按钮一一对应
            val supportTypes = listOf(ORDER_PARAMS_CROW_FUNDING_FULL_SUPPORT, ORDER_PARAMS_CROW_FUNDING_ONE_SUPPORT)
            if (entity.isSupportByOne) {
                val labels = listOf(
                    entity.dialogOrderButton?.mainButton?.text.orEmpty(),
                    entity.dialogOrderButton?.subButton?.text.orEmpty()
                )
                buyType.buildItemLayout(0, "", labels)
                buyType.setListener { _, isChecked, attribute ->
                    val index = labels.indexOf(attribute.value)
                    if (isChecked && index != -1) {
                        supportType?.value = supportTypes[index]
                        buyType.optionItemViewSelectStatus(index)
                    }
                }
                // A null or unknown value falls back to 0 and is written back, e.g. null → -1 → 0
                // → FULL_SUPPORT. The shown selection and supportType then agree.
                val typeIndex = supportTypes.indexOf(supportType?.value).takeIf { it != -1 } ?: 0
                supportType?.value = supportTypes[typeIndex]
                buyType.optionItemViewSelectStatus(typeIndex)
            }
            tvText.text = skuSelectBean?.lotteryRuleDesc.orEmpty()

            // Without skuSelectBean or orderLimited the limit is 1, and the start count falls back
            // to MIN_PURCHASE_NUM.
            amountView.mMaxNum = skuSelectBean?.orderLimited ?: 1
            amountView.mCurrentNum = number?.value ?: AddAndSubView.MIN_PURCHASE_NUM
            amountView.mListener = object : AddAndSubView.OnNumChangeListener {
                override fun onNumChange(num: Int) {
                    // Changes are dropped when number is null.
                    number?.value = num
                }
            }
        }
    }
}
