/*
 * Handles trade-in from the product detail page. changeNew gathers the current selection from the
 * activity-scoped view models and adapter into string parameters and submits them through
 * evaluationInsert. jumpToChangeNew builds the recycle page link and shows it in one reused web
 * dialog.
 */
package com.heytap.store.product.productdetail.delegate

import android.text.TextUtils

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.product.productdetail.dialog.WebDialogFragment
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.getGifts
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel


class ProductChangeNewDelegate: ProductDetailBaseDelegate() {

    /**
     * One dialog instance is created on first use and reused, with its url reset before each show.
     */
    private val webDialog: WebDialogFragment by lazy { WebDialogFragment() }

    fun changeNew(){
        val selectProductViewModel = fm.getActivityScopeViewModel(SelectProductViewModel::class.java)
        val mainViewModel = fm.getActivityScopeViewModel(ProductDetailMainViewModel::class.java)

        val params = LinkedHashMap<String,String>()

        // When no quantity has been chosen, 1 is sent.
        params["quantity"] = (selectProductViewModel.number.value ?: 1).toString()
        params["id"] = viewModel.getSkuId()
        // The brand and model are joined by a space, for example "Brand X1".
        params["modelCode"] = "${DeviceUtils.getBrand()} ${DeviceUtils.getPhoneModel()}"
        // Packages, services, suits and gifts are added only when their getters return non-null,
        // so absent keys mean none were chosen.
        adapter.getAddBuyGoods()?.let {
            params["packages"] = it
        }
        selectProductViewModel.getSelectInsuranceJson()?.let {
            params["services"] = it
        }

        mainViewModel.getOrderSuits()?.let {
            params["suits"] = it
        }

        viewModel.productEntity.value?.productDetailData?.goodsDetailForm?.let { goodsDetailForm ->
            getGifts(goodsDetailForm)?.let {
                // Each gift becomes an object of id and price, for example
                // [{"id":"11","price":99}].
                var giftJson = JsonArray()
                for( gift in it){
                    val item = JsonObject()
                    item.addProperty("id",gift.goodsSkuId)
                    item.addProperty("price",gift.price)
                    giftJson.add(item)
                }
                params["gifts"] = giftJson.toString()
            }
        }

        viewModel.evaluationInsert(params)
        ProductDetailDataReport.productPageClick("以旧换新","吸底条","")
    }

    /**
     * Every parameter is joined with "&", so recycleLink must already carry a query string. For
     * example "link?a=1" with skuIndex "2" and evaluationId 9 becomes
     * "link?a=1&source_type=501&s_channel=<channel>&skuIndex=2&evaluationId=9".
     */
    fun jumpToChangeNew(recycleLink:String,skuIndex:String?,evaluationId:Long?){
        val url = StringBuffer()
        url.append(recycleLink)
        url.append("&source_type=501")
        url.append("&s_channel=${DeviceInfoUtil.getAppMetaData(ContextGetterUtils.getApp(), "STORE_CHANNEL")}")

        // An empty or null skuIndex is left out, as is a null evaluationId.
        if(!TextUtils.isEmpty(skuIndex)){
            url.append("&skuIndex=$skuIndex")
        }
        evaluationId?.let {
            url.append("&evaluationId=$it")
        }

        webDialog.url = url.toString()
        webDialog.show(fm.childFragmentManager)
    }
}
