/*
 * Exposes product-page layout heights, report data and search helpers to other components through
 * a service registered under a router path. The heights and experiment id are held in fields of
 * this instance and change only through its setters. Category and product ids are read live from
 * the shared ProductDetailDataReport object, so they reflect whatever the detail page last stored
 * there. Search-related calls are forwarded to ISearchService looked up through HTAliasRouter on
 * each call.
 */
package com.heytap.store.product.common.services

import android.content.Context
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.businessbase.data.CommonConfig
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.service.IProductService
import com.heytap.store.product.service.ISearchService

@Route(path = "/productcomponent/productservice")
class ProductServiceImpl : IProductService {

    private var actionBarHeight = 0
    private var bottomTabHeight = 0
    private var experimentId: String = ""

    override fun getActionBarHeight(): Int {
        return actionBarHeight
    }

    override fun getBottomTabHeight(): Int {
        return bottomTabHeight
    }

    /**
     * Not stored here: each call reads ProductDetailDataReport, so callers get the current page's
     * value rather than a snapshot.
     */
    override fun getFirstCategory(): String {
        return ProductDetailDataReport.firstCategory
    }

    override fun getSecondCategory(): String {
        return ProductDetailDataReport.secondCategory
    }

    override fun getProductId(): String {
        return ProductDetailDataReport.skuId
    }

    override fun getProductIdSpu(): String {
        return ProductDetailDataReport.spuId
    }

    override fun getExperimentId(): String {
        return experimentId
    }

    /**
     * Needs no setup, because every value lives in fields or in shared objects.
     */
    override fun init(p0: Context?) {
    }


    override fun setActionBarHeight(actionBarHeight: Int) {
        this.actionBarHeight = actionBarHeight
    }

    override fun setBottomTabHeight(bottomTabHeight: Int) {
        this.bottomTabHeight = bottomTabHeight
    }

    override fun setExperimentId(value: String) {
        experimentId = value
        // Copies the id into CommonConfig too, so code that reads CommonConfig sees the same value
        // as getExperimentId.
        CommonConfig.experimentId = experimentId
    }

    override fun clearSearchId() {
        // If no ISearchService is registered, getService yields null and the call is skipped
        // without error.
        HTAliasRouter.getInstance().getService(ISearchService::class.java)?.clearSearchId()
    }

    override fun saveProductBrowseHistory(skuId: String) {
        HTAliasRouter.getInstance().getService(ISearchService::class.java)?.saveSkuBrowserProviderSkuId(skuId)
    }

    override fun getSearchId(): String {
        // Returns an empty string when the search service is missing or reports no id.
        return HTAliasRouter.getInstance().getService(ISearchService::class.java)?.getSearchId() ?: ""
    }
}
