/*
 * Builds the ordered list of view holders for the product detail page from a
 * ProductDetailDataBean, wires each holder's callbacks to the manager, and starts the viewModel
 * requests whose results fill those holders later. init registers LiveData observers that push
 * each viewModel result into the adapter. bindData creates the holders, triggers the fetches and
 * hands the finished list to adapter.setNewData. A location lookup runs only for jsdEnable
 * products when permission is granted and location is on, sometimes behind a snackbar prompt, and
 * its result feeds getJsdShopDetailList. The setSelected methods pass user choices straight to the
 * adapter.
 */
package com.heytap.store.product.productdetail.delegate

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.nearx.uikit.widget.snackbar.NearCustomSnackBar
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.SpUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.InformationFlow
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.permission.PermissionsGather
import com.heytap.store.platform.permission.checkPermissions
import com.heytap.store.product.common.utils.isLoginAsync
import com.heytap.store.product.productdetail.adapter.holder.AddBuyViewHolder
import com.heytap.store.product.productdetail.adapter.holder.BottomMarginViewHolder
import com.heytap.store.product.productdetail.adapter.holder.BottomRecommendTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.BottomRecommendViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ChangeNewViewHolder
import com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ExtendInfoViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PriceBarViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductAdvertiseViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductVipViewHolder
import com.heytap.store.product.productdetail.adapter.holder.RankingViewHolder
import com.heytap.store.product.productdetail.adapter.holder.RecommendForYouViewHolder
import com.heytap.store.product.productdetail.adapter.holder.SellingPointViewHolder
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.GoodsParamBean
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.bean.AddBuyBean
import com.heytap.store.product.productdetail.data.bean.CommentImgBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.getDetailsDataViewHolderList
import com.heytap.store.product.productdetail.utils.isLocationEnabled
import com.heytap.store.product.productdetail.utils.sellingPointIsShowLast
import com.heytap.store.product.productdetail.utils.startOnceLocation
import com.heytap.store.sdk.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ProductDetailListDelegate : ProductDetailBaseDelegate() {

    /**
     * The callbacks are kept as fields so every holder built in bindData gets the same lambda
     * instances. Each one forwards to manager only when a holder invokes it.
     */
    private var showCommentListener: (
        String, String
    ) -> Unit = { commentDetailPage: String, tagId: String ->
        manager.showComment(commentDetailPage, tagId)
    }

    private var commentImageClickListener: (
        entity: CommentImgBean
    ) -> Unit = { commentImgBean: CommentImgBean ->
        manager.showCommentImage(commentImgBean)
    }

    private var refreshProductDetail:()->Unit = {
        manager.refreshProductDetailData()
    }

    private var showSelectDialog:(selectMode:Int)->Unit = { selectMode: Int ->
        manager.showSelectDialog(selectMode)
    }

    private var showServicesDialog:()->Unit = {
        manager.showServiceDialog()
    }

    private var scrollProductParam: () -> Unit = {
        manager.scrollToProductParam()
    }

    /**
     * Nothing is shown directly here. isLoginAsync receives false and two closure objects bound to
     * this delegate, and it decides which closure runs.
     */
    private var showDeliveryAddressDialog: () -> Unit = {
        isLoginAsync(
            false,
            ProductDetailListDelegateShowDeliveryAddressDialogClosure1x1(this@ProductDetailListDelegate),
            ProductDetailListDelegateShowDeliveryAddressDialogClosure1x2(this@ProductDetailListDelegate)
        )
    }

    private var showVipDialogFragment: () -> Unit = {
        manager.showVipDialog()
    }

    /**
     * The Int from the holder is passed to showPreferentialDialog unchanged.
     */
    private var showPreferentialDialogFragment: (Int) -> Unit = {
        manager.showPreferentialDialog(it)
    }

    private var changeNew: () -> Unit = {
        manager.changeNew()
    }

    /**
     * Requests one location fix and then asks the viewModel for shop details near the current sku.
     * If fm.activity is null, the isFinishing check still passes and the request is sent.
     */
    private fun getLocation() {
        startOnceLocation {
            if (fm.activity?.isFinishing != true) {
                // A new map is built for every callback. When the location is null, only skuId and
                // size are sent, for example {"skuId": viewModel.skuId, "size": "1"}.
                val resultMap = HashMap<String, String>()
                it?.let {
                    // String templates turn the coordinates into text, so 116.4 becomes "116.4".
                    resultMap["lng"] = "${it.longitude}"
                    // A missing province or city becomes an empty string, so the map never holds a
                    // null value.
                    resultMap["province"] = it.province ?: ""
                    resultMap["city"] = it.city ?: ""
                    resultMap["lat"] = "${it.latitude}"
                }
                resultMap["skuId"] = viewModel.skuId
                resultMap["size"] = "1"
                viewModel.getJsdShopDetailList(resultMap)
            }
        }
    }

    /**
     * The first three observers drop null values. The observers after them pass whatever arrives,
     * null included, to the adapter setters.
     */
    private fun initLiveData() {
        viewModel.productNewPeopleBean.observe(fm.viewLifecycleOwner) {
            it ?: return@observe

            adapter.setProductNewPeopleBean(it)
        }

        viewModel.rankingBean.observe(fm.viewLifecycleOwner) {
            it ?: return@observe

            adapter.setRankingBean(it)
        }

        viewModel.skuExceptedDelivery.observe(fm.viewLifecycleOwner) {
            it ?: return@observe

            adapter.setSkuExceptedDelivery(it)
        }

        // Unlike the observers above, this one and the ones below do not filter null before
        // calling the adapter.
        viewModel.changeNewBean.observe(fm.viewLifecycleOwner) {
            adapter.setChangeNewBean(it)
        }
        viewModel.jsdShopBean.observe(fm.viewLifecycleOwner) {
            adapter.setJsdShopBean(it)
        }

        viewModel.paramsComparison.observe(fm.viewLifecycleOwner) {
            adapter.setParamsComparison(it)
        }

        viewModel.evaluationBean.observe(fm.viewLifecycleOwner) {
            adapter.setEvaluationBean(it)
        }

        viewModel.recommendBean.observe(fm.viewLifecycleOwner) {
            adapter.setRecommendBean(it)
        }
        viewModel.products.observe(fm.viewLifecycleOwner) {
            adapter.setAdvertise(it)
        }
    }

    /**
     * Looks up IContentService through the router. If no service is registered, the safe call
     * skips the request without any error. Errors and completion are ignored, and only a non-empty
     * article list reaches the adapter.
     */
    private fun requestInformationFlow(spuId: String) {
        HTAliasRouter.getInstance().getService(IContentService::class.java)
            ?.getInformationFlow(spuId, object : Observer<InformationFlow<Articles?>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(articlesInformationFlow: InformationFlow<Articles?>) {
                    val articleList = articlesInformationFlow.articles
                    if (articleList.isNotEmpty()) {
                        // The cast only changes the static element type. Generics are erased, so
                        // no element is checked at runtime.
                        @Suppress("UNCHECKED_CAST")
                        adapter.setProductContent(articlesInformationFlow as InformationFlow<Articles>)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Shows a snackbar on binding.pfProductProductDetailView. doAction runs only when the user
     * taps the action button, so dismissing the snackbar requests nothing.
     */
    private fun showLocationTips(doAction: () -> Unit) {
        val locationSnackBar = NearCustomSnackBar.make(
            binding.pfProductProductDetailView,
            "是否开启位置信息权限？"
        )
        locationSnackBar.setOnAction("立即开启") {
            doAction()
        }
        locationSnackBar.setIconDrawable(null)
        locationSnackBar.setSubTitleText("用于查询附近门店、服务网点")
        // The action button is set to WRAP_CONTENT so it sizes to its label. The next two
        // statements add 12dp above the title and below the subtitle.
        locationSnackBar.actionView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        (locationSnackBar.findViewById<TextView>(R.id.tv_title).layoutParams as LinearLayout.LayoutParams)
            .topMargin = DisplayUtil.dip2px(12f)
        (locationSnackBar.findViewById<TextView>(R.id.tv_sub_title).layoutParams as LinearLayout.LayoutParams)
            .bottomMargin = DisplayUtil.dip2px(12f)
        locationSnackBar.show()
    }

    /**
     * The order in which holders are added here is the order of rows in the list. Several steps
     * also start viewModel requests whose results arrive later through the observers registered in
     * initLiveData.
     */
    override fun bindData(
        data: ProductDetailDataBean
    ) {
        val dataList = ArrayList<ViewHolderProxy>()

        // The price bar is always the first row, and it can ask the manager to reload the whole
        // detail.
        val priceBarHolder = PriceBarViewHolder()
        priceBarHolder.entity = data.priceBarEntity
        priceBarHolder.refreshProductDetail = refreshProductDetail
        dataList.add(priceBarHolder)

        data.extendInfo?.let { extendInfo ->
            val extendInfoHolder = ExtendInfoViewHolder()
            extendInfoHolder.entity = extendInfo
            dataList.add(extendInfoHolder)
        }

        val productIntroduceViewHolder =
            ProductIntroduceViewHolder(GoodsParamBean(data.goodsDetailForm), viewModel)
        productIntroduceViewHolder.vipDialogFragment = showVipDialogFragment
        productIntroduceViewHolder.preferentialDialogFragment = showPreferentialDialogFragment
        productIntroduceViewHolder.isJfConvertProduct = viewModel.isJfConvertProduct()
        // The comparison result comes back through the paramsComparison observer, not into this
        // holder directly.
        viewModel.getParamsComparison_2()
        dataList.add(productIntroduceViewHolder)

        // Selling points get a row only when sellParameters exists and has at least one entry.
        data.goodsDetailForm?.sellParameters?.let { sellParams ->
            if (sellParams.isNotEmpty()) {
                val sellHolder = SellingPointViewHolder()
                if (data.productDetailListBean.sellingPointIsShowLast()) {
                    sellHolder.isShowLastItem = true
                }
                sellHolder.list = sellParams.toMutableList()
                sellHolder.scrollProductParam = scrollProductParam
                dataList.add(sellHolder)
            }
        }

        val productServiceHolder =ProductServiceViewHolder()
        viewModel.getDelivery(true)
        // find takes the first sku item whose skuId matches the current one. If no item matches,
        // the five keys keep their existing values. A null key becomes "".
        data.goodsDetailForm?.attributes?.skuItems?.find { it.skuId == viewModel.skuId }?.apply {
            productServiceHolder.entity.skuKey1=this.key1 ?: ""
            productServiceHolder.entity.skuKey2=this.key2 ?: ""
            productServiceHolder.entity.skuKey3=this.key3 ?: ""
            productServiceHolder.entity.skuKey4=this.key4 ?: ""
            productServiceHolder.entity.skuKey5=this.key5 ?: ""
        }

        data.goodsDetailForm?.attributesColorParams?.let {
            // Each color param maps to exactly one URL, and a missing URL becomes "". The
            // resulting list therefore has the same size as the source.
            productServiceHolder.entity.attributesColorParams = it.map { item -> item.colorUrl ?: "" }
        }
        productServiceHolder.entity.isJfConvertProduct=viewModel.isJfConvertProduct()
        // hasService is true only when serviceForm is non-null and non-empty.
        productServiceHolder.entity.hasService =
            !data.goodsDetailForm?.serviceForm.isNullOrEmpty()
        productServiceHolder.entity.serviceList =
            data.goodsDetailForm?.vipSerForm?.nameList ?: emptyList()
        productServiceHolder.entity.jsdEnable = data.goodsDetailForm?.jsdEnable == true
        productServiceHolder.entity.jsdTitle =
            data.goodsDetailForm?.vipSerForm?.copywriting ?: ""
        productServiceHolder.entity.laserPersonal = data.goodsDetailForm?.laserPersonal
        productServiceHolder.entity.hasPromo = !data.selectProductDialogBean.suits.isNullOrEmpty()
        // Location is requested up front only when isJfConvertProduct() is false, jsdEnable is
        // true, the location permission is granted and location is enabled. In every other case
        // the holder's getLocation LiveData can still trigger it later.
        if (!viewModel.isJfConvertProduct() && data.goodsDetailForm?.jsdEnable == true) {
            val activity = fm.requireActivity()
            if (activity.checkPermissions(PermissionsGather.LOCATION)
                && isLocationEnabled()
            ) {
                // With isNeedShowPermissionTips set, nothing happens until the snackbar action is
                // tapped. Then the key_sdk_permission_show flag is written in the background
                // before getLocation runs.
                if (AppConfig.getInstance().isNeedShowPermissionTips) {
                    showLocationTips {
                        SpUtil.putBooleanOnBackground(
                            "key_sdk_permission_show",
                            true
                        )
                        getLocation()
                    }
                } else {
                    getLocation()
                }
            }
        }
        // Each dialog code the holder emits maps to an action. 1 opens the select dialog in mode
        // 0. 2 opens the services dialog. 3 reports the click and opens the select dialog in mode
        // 3. Any other value is ignored.
        productServiceHolder.dialog.observe(fm.viewLifecycleOwner) {
            when (it) {
                1 -> {
                    showSelectDialog(0)
                }
                2 -> {
                    showServicesDialog()
                }
                3 -> {
                    ProductDetailDataReport.productPageClick(
                        "拉起选择浮层",
                        attach = "镭雕定制"
                    )
                    showSelectDialog(3)
                }
            }
        }

        productServiceHolder.getLocation.observe(fm.viewLifecycleOwner) {
            // The comparison with true also covers a null value, which is ignored.
            if (it == true) {
                getLocation()
            }
        }
        productServiceHolder.addressDialog.observe(fm.viewLifecycleOwner) {
            if (it == true) {
                showDeliveryAddressDialog()
            }
        }
        dataList.add(productServiceHolder)

        // The VIP row is added only when both buttonDesc and desc are non-empty. Tapping it only
        // sets isVipRefresh on the viewModel.
        data.goodsDetailForm?.heytapInfo?.takeIf {
            !it.buttonDesc.isNullOrEmpty() && !it.desc.isNullOrEmpty()
        }?.let { heytapInfoForm ->
            val productVipHolder = ProductVipViewHolder(heytapInfoForm)
            productVipHolder.clickAction = {
                viewModel.isVipRefresh = true
            }
            dataList.add(productVipHolder)
        }

        // 以旧换新
        if (!viewModel.isJfConvertProduct()) {
            // The ranking and trade-in rows and their requests are skipped entirely when
            // isJfConvertProduct() is true.
            dataList.add(RankingViewHolder())
            viewModel.getRankingDetail()
            val changeNewHolder = ChangeNewViewHolder()
            // The wrapper reads the changeNew field at the moment of the tap, so it calls whatever
            // lambda the field holds then.
            changeNewHolder.productChangeNew = { changeNew() }
            dataList.add(changeNewHolder)
            viewModel.getOldSkuInfo()
        }

        // 搭配购
        data.goodsDetailForm?.packageList?.takeIf { it.isNotEmpty() }?.let { packageList ->
            val totalSaveMoney = data.goodsDetailForm?.totalSaveMoney ?: 0.0
            // A missing totalSaveMoney defaults to 0.0, so the add-buy row still shows when a
            // non-empty packageList exists without a total.
            val addBuyHolder = AddBuyViewHolder()
            val addBuyBean = AddBuyBean(totalSaveMoney, packageList)
            addBuyHolder.entity = addBuyBean
            dataList.add(addBuyHolder)
        }

        val evaluationViewHolder = EvaluationViewHolder()
        evaluationViewHolder.imageClickListener = commentImageClickListener
        evaluationViewHolder.showCommentListener = showCommentListener
        dataList.add(evaluationViewHolder)
        viewModel.getEvaluationData()

        // shouldShowRecommend() is evaluated here and again further down. The top recommendation
        // row and the bottom recommendation block each depend on their own call.
        if (viewModel.shouldShowRecommend()) {
            val recommendForYouViewHolder = RecommendForYouViewHolder()
            recommendForYouViewHolder.mHostGoodsSkuId = viewModel.skuId
            recommendForYouViewHolder.mHostGoodsSpuId = viewModel.getSpuId()
            dataList.add(recommendForYouViewHolder)
            viewModel.getRecommendBean_2()
        }

        // The advertise row is always added. Its content arrives later through the products
        // observer, and the rebate request runs only when recommendRebateSwitch is on.
        dataList.add(ProductAdvertiseViewHolder())
        viewModel.getProductAd()
        if (AppConfig.getInstance().recommendRebateSwitch) {
            viewModel.getRecommendRebate()
        }
        // Detail rows, the extra holders from getDetailsDataViewHolderList and the purchase-note
        // rows are appended in that order. Each detail row passes its realPosition along.
        dataList.addAll(data.productDetailListBean.listDetails.map {
            ProductDetailsViewHolder.newInstance(
                it, it.realPosition
            )
        })
        val addViewHolderList = data.productDetailListBean.getDetailsDataViewHolderList()
        dataList.addAll(addViewHolderList)
        val purchaseNotesUrl = data.productDetailListBean.purchaseNotesUrl.map {
            ProductDetailsViewHolder.newInstance(
                it, it.realPosition
            )
        }

        dataList.addAll(purchaseNotesUrl)

        if (viewModel.shouldShowRecommend()) {
            dataList.add(BottomRecommendTitleViewHolder())
            val bottomRecommendViewHolder = BottomRecommendViewHolder()
            bottomRecommendViewHolder.skuId = viewModel.skuId
            bottomRecommendViewHolder.spuId = viewModel.getSpuId()
            dataList.add(bottomRecommendViewHolder)
        } else {
            // Without recommendations, a bottom margin row ends the list instead.
            dataList.add(BottomMarginViewHolder())
        }

        // The built list goes to the adapter in a single setNewData call.
        adapter.setNewData(dataList)

        adapter.getVideoViewHolder()

        // The check is != true, so a null sdkEnv also allows the information-flow request.
        if (AppConfig.getInstance().sdkEnv != true) {
            requestInformationFlow(viewModel.getSpuId())
        }
    }

    /**
     * The only setup step is registering the LiveData observers for the adapter updates.
     */
    override fun init() {
        initLiveData()
    }

    /**
     * These setters only forward the user's selected quantity, promo and services to the adapter.
     */
    fun setSelectedNumber(value: Int) {
        adapter.setSelectedNumber(value)
    }

    fun setSelectedPromo(value: String) {
        adapter.setSelectedPromo(value)
    }

    fun setSelectedService(value: List<String>) {
        adapter.setSelectedService(value)
    }
}
