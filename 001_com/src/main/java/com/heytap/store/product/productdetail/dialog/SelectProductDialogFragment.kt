/*
 * Runs a bottom dialog where the user picks a SKU, quantity, laser customization, insurance
 * services and add-on goods, then orders through `orderDelegate`. After an item is added to the
 * cart, it switches to an add-buy recommendation panel. Data flows in a loop: `viewModel.skuId`
 * triggers `productDetailMainViewModel.requestDetailData`. The resulting `productEntity` is copied
 * into `viewModel.entity`, and that observer rebuilds the adapter rows through `transformData`.
 * When the delegate places an order, it pulls the user's choices back through
 * `updateUserSelectOrderParams`. Both view models are activity-scoped, so their state is shared
 * with the detail page. `weakTyp`, stored by `show`, steers how the laser row behaves.
 */
package com.heytap.store.product.productdetail.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.RxBus
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.vm.PleaseStayViewModel
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.common.utils.toast
import com.heytap.store.product.databinding.PfProductProductDetailDialogSelectProductBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.AddBuyMatchingTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.AddBuyMatchingViewHolder
import com.heytap.store.product.productdetail.adapter.holder.DialogAddBuyViewHolder
import com.heytap.store.product.productdetail.adapter.holder.InsuranceSelectViewHolder
import com.heytap.store.product.productdetail.adapter.holder.LaserViewHolder
import com.heytap.store.product.productdetail.adapter.holder.SkuDiscountInformationViewHolder
import com.heytap.store.product.productdetail.adapter.holder.SkuSelectViewHolder
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.data.AddBuyRecommendSkuItem
import com.heytap.store.product.productdetail.data.OrderButtonDataBean
import com.heytap.store.product.productdetail.data.SelectProductDialogBean
import com.heytap.store.product.productdetail.delegate.IOrderParamsGetter
import com.heytap.store.product.productdetail.delegate.ProductOrderDelegate
import com.heytap.store.product.productdetail.delegate.interfaces.IProductRefresh
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.addTouchArea
import com.heytap.store.product.productdetail.utils.getStock
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.showNearAlertDialog
import com.heytap.store.product.productdetail.utils.toPrice
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel
import com.heytap.store.product.productdetail.widget.newsku.SkuLayout
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.sdk.R
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The same text is passed to `orderDelegate` as `reservePlace`.
 */
const val SELECT_DIALOG_TAG: String = "品相弹窗"


/**
 * Implements `IOrderParamsGetter` and `IProductRefresh` so that `orderDelegate` can call back into
 * this fragment for order parameters and refreshes.
 */
class SelectProductDialogFragment :
    StoreBaseNearDialogFragment<SelectProductViewModel, PfProductProductDetailDialogSelectProductBinding>(),
    IOrderParamsGetter, IProductRefresh {

    /**
     * Holds the select-panel rows built by `transformData`. `isLaser`, the number observer,
     * `getAddBuyGoodIds` and `getAddBuyGoods` all find their rows by scanning its data by type.
     */
    val adapter = CommonAdapter()
    /**
     * Holds one `DialogAddBuyViewHolder` per recommendation bean. `displayMaxSavedMoney()` sums
     * prices over these rows.
     */
    private val addBuyAdapter = CommonAdapter()
    /**
     * True from `onSaveInstanceState` until the next `onResume`. While it is set, `show` returns
     * early and `onDismiss` skips the superclass call.
     */
    private var isSaveState = false
    /**
     * Set when the add-buy panel appears; `onDismiss` reports a mask-click event only while this
     * is true. The continue-shopping and go-to-cart handler classes clear it first, so those
     * dismissals are not counted twice.
     */
    var needStatistics = false
    /**
     * Registered in `initDataObserve` and unregistered from RxBus in `onDismiss`. `subscription`
     * receives the `Disposable` from `onSubscribe`.
     */
    private var observable: Observable<RxBus.Event>? = null
    private var subscription: Disposable? = null
    /**
     * Passed into `show` and to the order button's `setData`. A value of 1 hides the laser row. A
     * value of 3 makes the row checkable and runs the stock check (`selectLaserPersonal`) as soon
     * as data arrives.
     */
    private var weakTyp = 0

    private var buttonData: OrderButtonDataBean? = null

    /**
     * Activity-scoped, so the product entity, selected suits, skuId and cart count are shared with
     * the product detail page.
     */
    private val productDetailMainViewModel by lazy {
        getActivityScopeViewModel(ProductDetailMainViewModel::class.java)
    }

    internal val pleaseStayViewModel by lazy {
        getActivityScopeViewModel(
            PleaseStayViewModel::class.java
        )
    }

    /**
     * The order button's original params, captured the first time the visible-button count
     * changes. They are restored whenever more than one button is visible.
     */
    private var layoutParams: LinearLayout.LayoutParams? = null

    /**
     * Runs when the user picks another SKU. `updateOrderButtonEnable` must run before `skuId` is
     * assigned, because it compares against the current value; afterwards the two would always be
     * equal. Setting `skuId` fires the observer from `initBundle`, which re-requests detail data.
     * Insurance choices, quantity (back to 1) and the spec map are reset because they belong to
     * the old SKU.
     */
    private var onSkuSelectChangeListener: (String) -> Unit = { it ->
        updateOrderButtonEnable(it)
        viewModel.skuId.value = it
        viewModel.insuranceBean.value = arrayListOf()
        viewModel.insurance.value = arrayListOf()
        viewModel.number.value = 1
        //reset
        viewModel.map = null
    }

    /**
     * `showLoadingView` comes first; the `entity` observer replaces it with `showLoadSuccess`, and
     * an error replaces it with `showLoadFailed`. Without arguments, no request is made here, and
     * the dialog renders whatever `productEntity` the shared view model already holds.
     */
    override fun afterInitView() {
        showLoadingView()
        binding.containerSelectProduct.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight())
        arguments?.let { initBundle(it) }

        // With exactly one visible button, a fixed-width centred layout from
        // `getOneOrderButtonLayoutParam` is used. The original params are saved before they are
        // first replaced, so they can be put back later.
        binding.pfProductDialogOrderButton.setButtonVisibleNumberChangeListener {
            if (layoutParams == null) {
                layoutParams = binding.pfProductDialogOrderButton.layoutParams as? LinearLayout.LayoutParams
            }
            if (it == 1) {
                binding.pfProductDialogOrderButton.layoutParams = getOneOrderButtonLayoutParam()
            } else {
                binding.pfProductDialogOrderButton.layoutParams = layoutParams
            }
        }

        initDataObserve()
        // Enlarges the close icon's touch area by 11dp.
        binding.ivClose.addTouchArea(SizeUtils.dp2px(11f))
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // The radius is 23dp converted with the system density, e.g. 69px at density 3.
        binding.tvGoCart.setRectRadius(Resources.getSystem().displayMetrics.density * 23)
        binding.pfProductDialogOrderButton.action = orderButtonAction
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // These widths match the 280dp/220dp used in `getOneOrderButtonLayoutParam`.
        if (DisplayUtil.isPad()) {
            binding.addBuyContinueShopping.maxWidth = SizeUtils.dp2px(280f)
            binding.tvGoCart.maxWidth = SizeUtils.dp2px(280f)
        } else {
            binding.addBuyContinueShopping.maxWidth = SizeUtils.dp2px(220f)
            binding.tvGoCart.maxWidth = SizeUtils.dp2px(220f)
        }
    }

    /**
     * Returns the smaller of the panel maximum and a target height. Example at density 3: 740dp is
     * 2220px. A 2400px screen exceeds that, so the target is 700dp = 2100px. A 2000px screen gets
     * 2000 − 120 = 1880px.
     */
    override fun getHeight(): Int {
        val maxHeight = getPanelMaxHeight(context) // 基础最大高度
        val screenHeight = DisplayUtil.getScreenHeight(context) // 屏幕高度

        val targetHeight = if (screenHeight > SizeUtils.dp2px(740f)) {
            SizeUtils.dp2px(700f) // 固定高度
        } else {
            screenHeight - SizeUtils.dp2px(40f) // 屏幕高度减去偏移量
        }

        return minOf(maxHeight, targetHeight)
    }

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_dialog_select_product
    }

    /**
     * A missing key becomes an empty string. These values are written into the activity-scoped
     * view model, so they also affect the detail page's state.
     */
    private fun initBundle(bundle: Bundle) {
        val skuId: String = bundle.getString("skuId") ?: ""
        val streamCode: String = bundle.getString("streamCode") ?: ""
        val secKillRoundId: String = bundle.getString("secKillRoundId") ?: ""
        val crowdfundingId: String = bundle.getString("cfId") ?: ""
        val integralId: String = bundle.getString("jfId") ?: ""
        val referId: String = bundle.getString("referId") ?: ""
        val ut: String = bundle.getString("ut") ?: ""

        viewModel.skuId.value = skuId
        // Cleared so a previous product's entity is not rendered. The `productEntity` observer
        // ignores null until new data arrives.
        productDetailMainViewModel.productEntity.value = null
        productDetailMainViewModel.streamCode = streamCode
        productDetailMainViewModel.secKillRoundId = secKillRoundId
        productDetailMainViewModel.crowdFundingId = crowdfundingId
        productDetailMainViewModel.skuId = skuId
        productDetailMainViewModel.ut = ut
        productDetailMainViewModel.integralId = integralId
        productDetailMainViewModel.referId = referId
        viewModel.insuranceBean.value = arrayListOf()
        viewModel.number.value = 1
        viewModel.selectProductIds.value = arrayListOf()


        // Delivers the value set just above once the view lifecycle starts, and again on every
        // later SKU change from `onSkuSelectChangeListener`. Each delivery starts a new detail
        // request.
        viewModel.skuId.observe(viewLifecycleOwner) {
            productDetailMainViewModel.requestDetailData(it)
        }
    }

    private fun initDataObserve() {
        // For each non-null entity: refreshes the dialog data and price bar, binds the order
        // button through the delegate (which creates the lazy `orderDelegate` on first use), and
        // hides the no-stock hint. With `weakTyp` 3 it re-runs the laser stock check against the
        // new data.
        productDetailMainViewModel.productEntity.observe(viewLifecycleOwner) {
            it ?: return@observe
            viewModel.entity.value = it.productDetailData?.selectProductDialogBean
            viewModel.priceBarEntity.value =
                it.productDetailData?.priceBarEntity

            it.productDetailData?.let { detailData ->
                detailData.selectProductDialogBean.dialogOrderButton?.let { orderButton ->
                    orderDelegate.bindData(orderButton, detailData.orderParamsData)
                    binding.pfProductDialogOrderButton.setData(
                        weakTyp,
                        orderButton
                    )
                    binding.tvNoStock.visibility = View.GONE
                    if (weakTyp == 3 && it.productDetailData?.selectProductDialogBean?.laserPersonal != null) {
                        selectLaserPersonal()
                    }
                }
            }
        }

        // Shows the failure state; `onLoadRetry` issues the request again.
        productDetailMainViewModel.errorData.observe(viewLifecycleOwner) {
            showLoadFailed()
        }

        // A null entity closes the dialog. Otherwise the header is bound and the rows are built
        // before the loading view is swapped for content.
        viewModel.entity.observe(viewLifecycleOwner) {
            if (it == null) {
                dismiss()
                return@observe
            }
            onBindView(it)
            transformData(it)
            showLoadSuccess()
        }

        // Quantity changes matter only when a checkable laser row exists. Example: laser stock 2
        // and quantity 3 make `selectLaserPersonal` show `tvNoStock` and reset the order button.
        viewModel.number.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            val data = adapter.data.firstOrNull {
                it is LaserViewHolder
            } as? LaserViewHolder ?: return@observe

            if (data.isCheckable) {
                selectLaserPersonal()
            }
        }

        // `DialogAddBuyViewHolder` rows share `viewModel.clickHolder` (wired in the
        // `listAddBuyRecommend` observer). A click stores the row there, and this observer asks
        // the view model to add that row's current SKU to the cart.
        viewModel.clickHolder.observe(viewLifecycleOwner) {
            it ?: return@observe
            viewModel.upDateCartAddBuy()
        }
        // On success, reports the add, marks the clicked row's current SKU as added, and
        // recomputes the totals shown in the header.
        viewModel.addBuySuccess.observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.clickHolder.value?.let { holder ->
                    holder.currentSku.value?.let { currentHolder: AddBuyRecommendSkuItem ->
                        val sensorsBean = SensorsBean()
                        sensorsBean.setValue("page_id", "300")
                        sensorsBean.setValue("page_name", "商品详情页")
                        sensorsBean.setValue("module_id", "10")
                        sensorsBean.setValue("module", "加购浮层弹窗")
                        sensorsBean.setValue("position_id", "03")
                        sensorsBean.setValue("element_id", "3001003")
                        sensorsBean.setValue("element_name", "加购浮层添加商品")
                        sensorsBean.setValue("sku_id", currentHolder.goodsSkuId.toString())
                        sensorsBean.setValue("sku_name", currentHolder.goodsName)
                        sensorsBean.setValue("goods_num", "1")
                        StatisticsUtil.sensorsStatistics("ElementClick", sensorsBean)

                        currentHolder.hasAdd2Cart = true
                        currentHolder.also {
                            // The same object is reassigned to re-emit `currentSku`, so observers
                            // see the changed `hasAdd2Cart` flag.
                            holder.currentSku.value = it
                        }
                        displayMaxSavedMoney()
                    }
                }

            }
        }

        viewModel.priceBarEntity.observe(viewLifecycleOwner) {
            it ?: return@observe

            binding.productJiFenValueView.priceBarEntity = it
        }

        // An empty recommendation list means there is nothing to upsell: the dialog closes with a
        // success toast. Otherwise the select panel is hidden, the add-buy panel is shown and
        // animated, and its rows are built.
        viewModel.listAddBuyRecommend.observe(viewLifecycleOwner) {
            it ?: return@observe

            if (it.isEmpty()) {
                dismiss()
                "加入购物车成功".toast()
                return@observe
            }
            binding.addBuyContinueShopping.noFastClickListener {
                dismiss()
            }
            binding.tvGoCart.noFastClickListener {
                dismiss()
            }
            binding.containerSelectProduct.isGone = true
            binding.containerAddBuy.isGone = false
            needStatistics = true
            startAnim()
            binding.addBuyRcv.layoutManager = LinearLayoutManager(binding.addBuyRcv.context)
            binding.addBuyRcv.adapter = addBuyAdapter

            val adapters = arrayListOf<ViewHolderProxy>()
            var totalSavedMoney = 0.0
            // Each bean's goods are sorted by `sort`, highest first. Every good's `saveMoney`
            // across all beans is summed into the headline. Example: savings of 50.0 and 30.0 pass
            // 80.0 to `displayMaxSavedMoney`.
            it.forEach { bean ->
                bean.addPriceGoods = bean.addPriceGoods.sortedByDescending {
                    it.sort
                }
                bean.addPriceGoods.forEach {
                    totalSavedMoney += it.saveMoney
                }
                adapters.add(DialogAddBuyViewHolder(bean).also { viewHolder: DialogAddBuyViewHolder ->
                    viewHolder.clickHolder = viewModel.clickHolder
                })
            }
            displayMaxSavedMoney(totalSavedMoney)
            addBuyAdapter.setNewData(adapters)
        }

        // Listens on the main thread for bus events. Only the `image_gallery_select` tag is
        // handled, and it reports a `PopView` event; other tags are ignored.
        observable = RxBus.get().register(RxBus.Event::class.java)
        observable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<RxBus.Event> {
                override fun onSubscribe(d: Disposable) {
                    subscription = d
                }

                override fun onNext(event: RxBus.Event) {
                    when (event.tag) {
                        "image_gallery_select" -> {
                            SensorsBean().apply {
                                setValue("page_id", "300")
                                setValue("page_name", "商品详情页")
                                setValue("module_id", "02")
                                setValue("module", "品相图")
                                setValue("position_id", "02")
                                setValue("element_id", "3000202")
                                setValue("element_name", "品相图")
                                StatisticsUtil.sensorsStatistics("PopView", this)
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Writes the headline only for a positive amount. For zero or less, `tvDes` keeps its current
     * text.
     */
    private fun displayMaxSavedMoney(saveMoney: Double) {
        if (saveMoney > 0) {
            binding.tvDes.text = "搭配购买最高省 ${saveMoney.toPrice()}"
            binding.tvTags.isGone = true
        }
    }

    /**
     * Sums only goods flagged `hasAdd2Cart`. Example: one good with price 199, raise 99 and save
     * 100 shows "合计 99 " followed by 199 struck through, plus a "省 100" tag. With nothing added,
     * all sums are 0, so the `else` branch calls the one-argument form with 0, which changes
     * nothing.
     */
    private fun displayMaxSavedMoney() {

        var addPrice = 0.0
        var addGoodsPrice = 0.0 // 加购价

        var raisePrice = 0.0 //总加价

        addBuyAdapter.data.forEach { p ->
            if (p is DialogAddBuyViewHolder) {
                p.entity.addPriceGoods.forEach {
                    if (it.hasAdd2Cart) {
                        addGoodsPrice += it.goodsPrice
                        addPrice += it.saveMoney
                        raisePrice += it.raiseMoney
                    }
                }
            }
        }
        if (raisePrice < addGoodsPrice) {

            binding.tvDes.text = SpannableStringBuilder().also {
                it.append("合计 ${raisePrice.toPrice()} ")
                val span = StrikethroughSpan()
                val start = it.length
                it.append(addGoodsPrice.toPrice())
                // The strike covers only the original-price text appended after `start`.
                it.setSpan(span, start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.run {
                // Converted to an immutable `SpannedString` before it is assigned to `tvDes`.
                SpannedString(this)
            }
            binding.tvTags.text = "省 ${addPrice.toPrice()}"

            binding.tvTags.isVisible = true
        } else {
            displayMaxSavedMoney(addPrice)
        }
    }

    /**
     * The confirm dialog is needed only when more than one unit would get the same laser
     * customization.
     */
    private fun isShowLaserDialog(): Boolean {
        return (viewModel.number.value ?: 0) > 1 && isLaser()
    }

    /**
     * Returns false if the product reports no stock (a null stock result does not count as false),
     * if there is no laser row, if the row is not checkable, or if the no-stock hint is visible.
     * Otherwise the result depends on the laser event type being present.
     */
    private fun isLaser(): Boolean {
        if (productDetailMainViewModel.productEntity.value?.productDetailData?.goodsDetailForm?.getStock() == false) {
            return false
        } else {
            val data = adapter.data.firstOrNull {
                it is LaserViewHolder
            } as? LaserViewHolder ?: return false
            if (data.isCheckable && binding.tvNoStock.isGone) {
                return viewModel.entity.value?.laserPersonal?.eventType != null
            }
        }
        return false
    }

    /**
     * Posted so the view has been laid out and `top` is known. The title grows from 8 to 16
     * (500ms), then moves up by its own top offset (400ms). After that, the list, description and
     * tag fade in together (600ms), about 1.5s in total.
     */
    private fun startAnim() {
        binding.addCartSuccessTitleGhost.post {

            val text = ObjectAnimator.ofFloat(binding.addCartSuccessTitleGhost, "textSize", 8f, 16f).setDuration(500)
            val offsetY = -binding.addCartSuccessTitleGhost.top.toFloat()
            println("--------------------->$offsetY")
            val translationY =
                ObjectAnimator.ofFloat(binding.addCartSuccessTitleGhost, "translationY", 0f, offsetY).setDuration(400)
            val recyclerViewAnim = ObjectAnimator.ofFloat(binding.addBuyRcv, "alpha", 0f, 1f).setDuration(600)
            val des = ObjectAnimator.ofFloat(binding.tvDes, "alpha", 0f, 1f).setDuration(600)
            val tag = ObjectAnimator.ofFloat(binding.tvTags, "alpha", 0f, 1f).setDuration(600)

            val text1 = AnimatorSet()
            text1.playTogether(recyclerViewAnim, des, tag)

            val animation1 = AnimatorSet()
            animation1.playSequentially(text, translationY, text1)
            animation1.start()
        }
    }

    /**
     * Rows are added in a fixed order: promotion tips, SKU selector, laser, insurance, then the
     * add-on title followed by one row per add-on. Any null section is skipped.
     */
    private fun transformData(entity: SelectProductDialogBean) {
        val dataList = arrayListOf<ViewHolderProxy>()

        //优惠信息
        entity.dialogPromotionTips?.let {
            dataList.add(SkuDiscountInformationViewHolder(it))
        }

        entity.skuSelectBean?.let {
            dataList.add(SkuSelectViewHolder().apply {
                // Starts from the suits already chosen on the detail page. Only a user click
                // triggers a price recalculation through `getSuitsCal`.
                suitsId = productDetailMainViewModel.selectedSuits.value?.suitsId
                currentSuitsChangeListener = { it, isUserClick ->
                    productDetailMainViewModel.selectedSuits.value = it
                    if (isUserClick) {
                        // 触发重新获取价格
                        productDetailMainViewModel.getSuitsCal()
                    }
                }
                supportType = viewModel.supportType
                number = viewModel.number
                // The spec map is kept in the view model so a rebuild restores the selection. It
                // is cleared on SKU change and on dismiss.
                map = viewModel.map
                skuSelectBean = it
                onSkuSelectChangeListener = this@SelectProductDialogFragment.onSkuSelectChangeListener
                setOnSkuSelectMapListener {
                    viewModel.map = it
                    map = it
                }
                selectProductDialogBean = entity
                // Cached so `getUnSelectAttributes` has a fallback when no `SkuLayout` is found in
                // the view tree.
                setUnSelectAttributesChangeListener {
                    unSelectAttributesTips = it
                }
            })
        }

        entity.laserPersonal?.let {
            // The laser row appears only when `weakTyp` is not 1 and the dialog was opened without
            // arguments.
            if (weakTyp != 1 && arguments == null) {
                dataList.add(LaserViewHolder().apply {
                    isCheckable = weakTyp == 3
                    laserOnChangeListener = {
                        if (it) {
                            selectLaserPersonal()
                        } else {
                            binding.tvNoStock.visibility = View.GONE
                            binding.pfProductDialogOrderButton.reset()
                        }
                        ProductDetailDataReport.productPageClick(
                            "免费定制",
                            attach = if (it) {
                                "选中"
                            } else {
                                "取消"
                            }
                        )
                    }
                    // Runs during the build; `viewModel.entity` is already set, so the stock check
                    // sees the new data.
                    if (weakTyp == 3) {
                        selectLaserPersonal()
                    }
                })
            }
        }

        entity.insuranceServiceList?.takeIf { it.isNotEmpty() }?.let {
            dataList.add(InsuranceSelectViewHolder().apply {
                serviceRuleLink = entity.serviceRuleLink
                // A copy of the current choices, so the rows keep the chosen services when they
                // are rebuilt.
                selectService = viewModel.insuranceBean.value?.toMutableList() ?: arrayListOf()
                list = it
                // Stores the chosen beans and also a display string for each one: the name
                // followed by the formatted fee.
                onSelectChangeListener = { list ->
                    viewModel.insuranceBean.value = list
                    val insurances = arrayListOf<String>()
                    list.forEach { bean ->
                        insurances.add(bean.name + DecimalFormatUtils.priceFormat(bean.promotedFee, true))
                    }
                    viewModel.insurance.value = insurances
                }
            })
        }
        entity.additionGoodsInfo?.let {
            dataList.add(AddBuyMatchingTitleViewHolder(it))
            it.forEach { info ->
                dataList.add(AddBuyMatchingViewHolder(info).apply {
                    // Pre-checks add-ons whose SKU id is already in `selectProductIds`. Each
                    // toggle recomputes the whole id list.
                    isCheck.value = (viewModel.selectProductIds.value?.contains(info.goodsSkuId) == true)
                    checkAction = {
                        getAddBuyGoodIds()
                    }
                })
            }
        }

        adapter.setNewData(dataList)
    }

    /**
     * Rebuilds the id list from every checked add-on row. Rows with a null SKU id are skipped.
     */
    private fun getAddBuyGoodIds() {
        val ids = arrayListOf<Long>()
        adapter.data.forEach {
            if (it is AddBuyMatchingViewHolder) {
                if (it.isCheck.value == true) {
                    it.bean.goodsSkuId?.let { id ->
                        ids.add(id)
                    }
                }
            }
        }
        viewModel.selectProductIds.value = ids
    }

    private var unSelectAttributesTips = ""
    /**
     * An empty result means every attribute is chosen; `orderButtonAction` relies on this to allow
     * ordering.
     */
    private fun getUnSelectAttributes(): String {
        val layout = binding.root.findViewById<SkuLayout>(R.id.newSkuLayout)
            ?: return unSelectAttributesTips
        return layout.getUnSelectAttributes()
    }

    /**
     * The large-picture icon shows only when `largePic` exists. Tapping the card opens the gallery
     * through `SelectProductDialogFragmentOnBindViewClosure`.
     */
    private fun onBindView(it: SelectProductDialogBean) {
        binding.ivLarge.visibility =
            if (it.largePic == null) View.GONE else View.VISIBLE
        binding.cardView.noFastClickListener(SelectProductDialogFragmentOnBindViewClosure(it, this))
    }

    /**
     * Disables ordering while the newly picked SKU's data is still loading.
     */
    private fun updateOrderButtonEnable(skuId: String) {
        if (skuId != viewModel.skuId.value) {
            binding.pfProductDialogOrderButton.disableButton()
        }
    }

    /**
     * `ldType` 0 is the main button; any other value is the secondary button. Missing attributes
     * block both with a "请选择" toast. The main button asks for confirmation first when laser
     * customization applies to more than one unit.
     */
    private val orderButtonAction: (Int) -> Unit = { ldType ->
        val unSelectAttributes = getUnSelectAttributes()
        if (unSelectAttributes.isEmpty()) {
            if (ldType == 0) {
                if (isShowLaserDialog()) {
                    showNearAlertDialog(requireActivity()) {
                        selectLaserPersonal()
                    }
                } else {
                    orderDelegate.dialogMainButtonClick()
                }
            } else {
                orderDelegate.dialogSubButtonClick()
            }
        } else {
            "请选择 $unSelectAttributes".toast()
        }
    }

    /**
     * Has three outcomes. With no laser event type or no product stock, the hint is hidden and the
     * button reset. With the quantity above laser stock (null quantity counts as 1, null stock as
     * 0), the hint is shown and the button reset. Otherwise the hint is hidden and
     * `updateLdButton` is called. Example: stock 5 and quantity 6 show the hint.
     */
    private fun selectLaserPersonal() {
        if (viewModel.entity.value?.laserPersonal?.eventType == null) {
            binding.tvNoStock.visibility = View.GONE
            binding.pfProductDialogOrderButton.reset()
            return
        }
        if (productDetailMainViewModel.productEntity.value?.productDetailData?.goodsDetailForm?.getStock() == false) {
            binding.tvNoStock.visibility = View.GONE
            binding.pfProductDialogOrderButton.reset()
        } else {
            if ((viewModel.number.value ?: 1) > (viewModel.entity.value?.laserPersonal?.stock
                    ?: 0L)
            ) {
                binding.tvNoStock.visibility = View.VISIBLE
                binding.pfProductDialogOrderButton.reset()
            } else {
                binding.tvNoStock.visibility = View.GONE
                binding.pfProductDialogOrderButton.updateLdButton()
            }
        }
    }

    /**
     * Invoked from `onDismiss`; callers can assign their own cleanup.
     */
    var releaseAction: () -> Unit = {
    }

    /**
     * Created on first access. Dismissing after a select action, before showing the add-buy
     * dialog, or on jumping to the order page closes this dialog.
     */
    internal val orderDelegate: ProductOrderDelegate by lazy {
        ProductOrderDelegate(requireActivity()).apply {
            skuExceptedDelivery = productDetailMainViewModel.skuExceptedDelivery
            paramsGetter = this@SelectProductDialogFragment
            productRefreshListener = this@SelectProductDialogFragment
            reservePlace = "品相弹窗"
            selectDialogDismissAction = {
                dismiss()
            }
            addBuyDialogShowAction = {
                dismiss()
            }
            jumpToOrderPageAction = {
                dismiss()
            }
        }
    }

    override fun createViewModel() = getActivityScopeViewModel(SelectProductViewModel::class.java)

    /**
     * Skipped while state is saved, because `DialogFragment.show` commits a fragment transaction,
     * which is not allowed after `onSaveInstanceState`. `weakTyp` is read later by the observers
     * and `transformData`.
     */
    fun show(manager: FragmentManager, tag: String?, weakTyp: Int) {
        if (isSaveState) {
            return
        }
        super.show(manager, tag)
        this.weakTyp = weakTyp
    }

    /**
     * Clears add-buy state and reports a mask dismissal if the add-buy panel was showing and no
     * button handler cleared the flag. It then runs `releaseAction`, stops bus events and drops
     * the spec map. The superclass call is skipped while state is saved.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.clearAddBuy()
        if (needStatistics) {
            val sensorsBean = SensorsBean()
            sensorsBean.setValue("page_id", "300")
            sensorsBean.setValue("page_name", "商品详情页")
            sensorsBean.setValue("module_id", "10")
            sensorsBean.setValue("module", "加购浮层弹窗")
            sensorsBean.setValue("position_id", "10")
            sensorsBean.setValue("element_id", "3001010")
            sensorsBean.setValue("element_name", "加购浮层蒙层点击")
            StatisticsUtil.sensorsStatistics("ElementClick", sensorsBean)
        }
        releaseAction()
        observable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
        viewModel.map = null
        if (!isSaveState) {
            super.onDismiss(dialog)
        }
    }

    /**
     * Re-requests without an argument, unlike the SKU-driven request in `initBundle`.
     */
    override fun onLoadRetry() {
        productDetailMainViewModel.requestDetailData()
    }

    /**
     * Resuming clears the saved-state flag, so `show` and `onDismiss` behave normally again.
     */
    override fun onResume() {
        super.onResume()
        isSaveState = false
        StatisticsUtil.updateInternalUtmParam(productDetailMainViewModel.ut)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isSaveState = true
    }

    /**
     * Called by `orderDelegate` through `IProductRefresh`.
     */
    override fun refreshCartCount() {
        productDetailMainViewModel.getShopCartCount()
    }

    override fun refreshProductDetailData() {
        productDetailMainViewModel.requestDetailData()
    }

    /**
     * Filled at order time from the current choices; the quantity defaults to "1". When laser
     * applies and the product has a laser activity id, that id is set and a click is reported. A
     * null id returns early, leaving `activityId` as it was.
     */
    override fun updateUserSelectOrderParams(paramsData: OrderParamsData) {
        paramsData.quantity = viewModel.number.value?.toString() ?: "1"
        paramsData.services = viewModel.getOrderInsurance()

        paramsData.suits = productDetailMainViewModel.getOrderSuits()
        paramsData.addBuyPackages = getAddBuyGoods()
        paramsData.crowdFundingType = viewModel.supportType.value
        if (isLaser()) {
            ProductDetailDataReport.productPageClick(
                "免费个性化定制"
            )
            paramsData.activityId =
                productDetailMainViewModel.productEntity.value?.productDetailData?.goodsDetailForm?.laserPersonal?.activityId?.toString()
                    ?: return
        } else {
            paramsData.activityId = ""
        }
    }

    /**
     * With no add-on rows, the view model's stored value is used, or "" if it is null. Otherwise
     * the result is a JSON array of `{"id","price"}` for each checked row, and `[]` when none are
     * checked.
     */
    private fun getAddBuyGoods(): String {
        if (adapter.data.none { it is AddBuyMatchingViewHolder }) {
            return viewModel.addBuyGoods.value ?: ""
        }

        val array = JsonArray()
        adapter.data.forEach {
            if (it is AddBuyMatchingViewHolder) {
                if (it.isCheck.value == true) {
                    val obj = JsonObject().apply {
                        addProperty("id", it.bean.goodsSkuId)
                        addProperty("price", it.bean.price)
                    }
                    array.add(obj)
                }
            }
        }
        return array.toString()
    }

    fun setLayoutParams(params: LinearLayout.LayoutParams?) {
        this.layoutParams = params
    }

    fun getLayoutParams(): LinearLayout.LayoutParams? {
        return layoutParams
    }

    /**
     * 280dp wide on a pad and 220dp elsewhere, 44dp tall, with 16/20dp vertical and 24dp
     * horizontal margins, centred horizontally.
     */
    fun getOneOrderButtonLayoutParam(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            if (DisplayUtil.isPad()) SizeUtils.dp2px(280f) else SizeUtils.dp2px(220f),
            SizeUtils.dp2px(44f)
        ).apply {
            topMargin = SizeUtils.dp2px(16f)
            bottomMargin = SizeUtils.dp2px(20f)
            leftMargin = SizeUtils.dp2px(24f)
            rightMargin = SizeUtils.dp2px(24f)
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    /**
     * Returns the select-panel container, whose height `afterInitView` fixes with `getHeight`.
     */
    override fun getWrappedView(): View? {
        return binding.containerSelectProduct
    }
}
