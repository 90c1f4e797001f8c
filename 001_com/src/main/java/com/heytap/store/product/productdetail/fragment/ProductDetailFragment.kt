/*
 * Hosts a product detail screen built on a RecyclerView whose sections are driven by a delegate
 * manager, with its data coming from an activity-scoped view model. Launch extras are copied into
 * that view model by initViewModel, which also registers the LiveData observers that push product
 * data into the delegates. onStart does one-time setup: the list, the key listener and an RxBus
 * subscription. Clicks, hardware keys and bus events all end in view model calls, delegate calls
 * or navigation. When the please-stay view model says a dialog is due, both the toolbar back
 * button and the hardware back key open that page instead of finishing the activity.
 */
package com.heytap.store.product.productdetail.fragment

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.util.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.fragment.SDKStoreBaseFragment
import com.heytap.store.util.RxBus
import com.heytap.store.util.statistics.exposure.ExposureUtil
import com.heytap.store.base.core.vm.PleaseStayViewModel
import com.heytap.store.content.bean.Articles
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.share.bean.ShareResultBean
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductProductDetailFragmentLayoutBinding
import com.heytap.store.product.productdetail.adapter.ProductDetailAdapter
import com.heytap.store.product.productdetail.data.ProductEntity
import com.heytap.store.product.productdetail.delegate.ProductDetailDelegateManager
import com.heytap.store.product.productdetail.delegate.ProductDetailShareDelegate
import com.heytap.store.product.productdetail.utils.NoFastClickListener
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.sdk.R
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class ProductDetailFragment : SDKStoreBaseFragment<ProductDetailMainViewModel,PfProductProductDetailFragmentLayoutBinding>() {

    override val layoutId by lazy {
        R.layout.pf_product_product_detail_fragment_layout
    }

    override val needLoadingView: Boolean = false

    /**
     * Guards onStart so the list, key listener and bus subscription are set up once per fragment
     * instance; it is set only at the end of onStart.
     */
    var isInit = false
    /**
     * Kept so destroyRxBus can unregister the same stream that initRxBus registered.
     */
    private var observable: Observable<RxBus.Event>? = null
    private var productDetailAdapter = ProductDetailAdapter()
    private val delegateManager = ProductDetailDelegateManager()
    /**
     * Captured in onSubscribe and disposed in onDestroy.
     */
    private var subscription: Disposable? = null
    /**
     * Built on the first share click, not at construction.
     */
    private val shareProxy: ProductDetailShareDelegate by lazy {
        ProductDetailShareDelegate(this, viewModel)
    }
    /**
     * Looked up through getActivityScopeViewModel, the same way createViewModel gets the main view
     * model.
     */
    val pleaseStayViewModel: PleaseStayViewModel by lazy {
        getActivityScopeViewModel<PleaseStayViewModel>(PleaseStayViewModel::class.java)
    }

    /**
     * One listener, given to the binding in initProductDetailView, serves every clickable view and
     * branches on the view id.
     */
    private val onClickListener = object : NoFastClickListener() {
        override fun onNoFastClick(v: View) {
            when (v.id) {
                R.id.pf_product_product_detail_home_button_stub -> {
                    val value = viewModel.getProductEntity().value
                    val domain = value?.productDetailData?.integralJHomePageUrl ?: ""
                    context?.let { domain.navigation(it) }
                }
                R.id.pf_product_service_layout -> {
                    val activity = this@ProductDetailFragment.activity
                    activity?.let { viewModel.startCustomService(it) }
                    ProductDetailDataReport.productPageClick("客服")
                }
                R.id.pf_product_shopping_cart_layout -> {
                    val activity = this@ProductDetailFragment.activity
                    activity?.let {
                        // The lambda goes to startShoppingCard; when it runs, it sets
                        // pleaseStayViewModel.pageBehavior to true.
                        viewModel.startShoppingCard(it) {
                            pleaseStayViewModel.pageBehavior = true
                        }
                    }
                    ProductDetailDataReport.productPageClick("购物车")
                }
                R.id.pf_product_product_detail_back_button -> {
                    // Matches the hardware back handling in handleKeyDown, so both back paths act
                    // the same way.
                    if (pleaseStayViewModel.isShowDialog()) {
                        HTAliasRouter.getInstance().navigation(PLEASE_STAY, requireActivity())
                    } else {
                        nativeOnBackPressed()
                    }
                }
                R.id.pf_product_product_detail_share -> {
                    // The poster QR code is requested before the panel opens. The boolean is false
                    // for the plain share button and true for the rebate layout.
                    viewModel.getPosterQrCode()
                    shareProxy.showSharePanel(v.context,false)
                }
                R.id.pf_product_product_detail_share_rebate_layout -> {
                    viewModel.getPosterQrCode()
                    shareProxy.showSharePanel(v.context,true)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Both steps are null-safe, so this is harmless if onStart never ran. The subscription is
     * disposed before the stream is unregistered.
     */
    private fun destroyRxBus() {
        subscription?.dispose()
        observable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
    }

    private fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Checked before anything else, so a pending please-stay dialog takes the back key before
        // the delegates can see it.
        if (keyCode == KeyEvent.KEYCODE_BACK && pleaseStayViewModel.isShowDialog()) {
            HTAliasRouter.getInstance().navigation(PLEASE_STAY, requireActivity())
            return true
        }
        return when(keyCode) {
            // Volume keys post a VIDEO_TAG event carrying 10006 for down and 10005 for up. They
            // return false so the key stays unconsumed.
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                //监听声音键
                RxBus.get()
                    .post(
                        RxBus.Event(
                            "VIDEO_TAG",
                            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                                10006
                            } else {
                                10005
                            }
                        )
                    )
                false
            }
            KeyEvent.KEYCODE_BACK -> {
                // Delegates get the first chance at back. If none takes it, the activity is
                // finished, and nativeOnBackPressed's false is returned as the result.
                if (delegateManager.handleKeyDown(keyCode, event)) {
                    true
                } else {
                    nativeOnBackPressed()
                }
            }
            else -> false
        }
    }

    private fun handleShareResult(result:ShareResultBean) {
        // RxBus events are global, so the result is handled only when ActivityCollectionManager
        // reports the host activity as a product activity.
        val activity = this@ProductDetailFragment.activity ?: return
        if (!ActivityCollectionManager.getInstance()
                .isProductActivity(activity, activity.hashCode())
        ) {
            return
        }

        // A result code of 0 counts as success. Only success is pushed to the view model, but
        // every outcome is reported.
        val isSuccess = result.result == 0
        if (isSuccess) {
            viewModel.pushShareResult()
        }
        ProductDetailDataReport.shareResult(is_success = isSuccess)
    }

    private fun initKeyEvent(view: View) {
        // The view must be focusable and hold focus, or its key listener gets no key events.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                handleKeyDown(keyCode, event)
            } else {
                false
            }
        }
    }

    private fun initProductDetailView() {
        // If the binding is null, nothing is wired and the delegates are never attached.
        binding?.let {
            it.click = onClickListener
            val productDetailRecycleView = it.pfProductProductDetailView
            // Setting itemAnimator to null turns off the item change animations.
            productDetailRecycleView.itemAnimator = null
            val linearLayoutManager = LinearLayoutManager(context)
            productDetailRecycleView.layoutManager = linearLayoutManager
            productDetailRecycleView.adapter =  productDetailAdapter
            val context = requireContext()
            // Attached after the adapter is set, so the delegates work with the adapter the list
            // already uses.
            delegateManager.attach(this, productDetailAdapter, it, viewModel, context)
        }
    }

    private fun initRxBus() {
        val observable = RxBus.get().register(RxBus.Event::class.java)
        // Events are observed on the main thread, so the handlers below can touch the adapter and
        // LiveData directly.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {
                subscription = d;
            }

            override fun onNext(event: RxBus.Event) {
                if (event.tag == "share") {
                    val action = event.o
                    if (action is ShareResultBean) {
                        handleShareResult(action)
                    }
                } else if (event.tag == "event_like") {
                    val action = event.o
                    if (action != null) {
                        productDetailAdapter.setProductContent(action as Articles)
                    }
                } else if (event.tag == "addAddress") {
                    // The address form is stored before getDelivery runs, so the delivery request
                    // sees the new address.
                    val action = event.o
                    if (action is JSONObject) {
                        viewModel.getAddressForm().value = action.getJson()
                        viewModel.getDelivery()
                    }
                }
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
        this.observable = observable
    }

    /**
     * Missing arguments or keys become empty strings before they reach the setters. This runs from
     * both initBaseView and sdkInitFinish. Each observer uses this fragment as its lifecycle
     * owner.
     */
    private fun initViewModel(viewModel: ProductDetailMainViewModel, arguments:Bundle?) {
        val skuId = arguments?.getString("skuId", "") ?: ""
        val pleaseStay = arguments?.getString("PleaseStay", "") ?: ""
        viewModel.setSkuId(skuId)

        val secKillRoundId = arguments?.getString("secKillRoundId", "") ?: ""
        viewModel.setSecKillRoundId(secKillRoundId)
        val cfId = arguments?.getString("cfId", "") ?: ""
        viewModel.setCrowdFundingId(cfId)
        val jfId = arguments?.getString("jfId", "") ?: ""
        viewModel.setIntegralId(jfId)

        val referId = arguments?.getString("referer", "") ?: ""
        viewModel.setReferId(referId)

        viewModel.getProductEntity()
            .observe(this, androidx.lifecycle.Observer<ProductEntity?> { commodityDetail ->
                commodityDetail?.let { entity ->
                    entity.productDetailData?.let {
                        // Each non-null product detail emission is passed to the delegates, so a
                        // refresh rebinds every section.
                        delegateManager.bindData(it)

                        // The please-stay setup runs only when the PleaseStay extra is non-empty,
                        // and it repeats on every emission that carries detail data.
                        if (pleaseStay.isNotEmpty()) {
                            pleaseStayViewModel.skuId = it.goodsDetailForm?.goodsSkuId.toString()
                            pleaseStayViewModel.pleaseStay = pleaseStay
                            val putLink = arguments?.getString("original_link", "") ?: ""
                            pleaseStayViewModel.putLink = putLink
                            pleaseStayViewModel.addetail = "商详"
                            pleaseStayViewModel.getData()
                        }
                    }
                }
        })

        viewModel.getSearchHint().observe(this, androidx.lifecycle.Observer {
            binding?.pfProductProductToolbarView?.tvSearch?.text = it
        })
        // Any error emission shows the network error view; onReload and reload then refresh
        // through the delegate manager.
        viewModel.getErrorData().observe(this, androidx.lifecycle.Observer {
            showNetWorkErrorView()
        })
    }

    /**
     * Finishes the activity unless it is already finishing, and always returns false.
     */
    private fun nativeOnBackPressed():Boolean {
        val activity = this@ProductDetailFragment.activity
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
        return false
    }

    /**
     * Turns an address JSON from the bus into the form string the view model expects. optString
     * gives an empty string for absent keys. The source key "id" becomes "addressId". The plain
     * "address" text is passed through viewModel.encrypt into "deliveryAddress". It is a member
     * extension so it can reach viewModel.
     */
    fun JSONObject.getJson(): String {
        val jsonObject = JSONObject()
        jsonObject.put("province", optString("province"))
        jsonObject.put("city", optString("city"))
        jsonObject.put("district", optString("district"))
        jsonObject.put("town", optString("town"))

        jsonObject.put("provinceId", optString("provinceId"))
        jsonObject.put("cityId", optString("cityId"))
        jsonObject.put("districtId", optString("districtId"))
        jsonObject.put("townId", optString("townId"))
        jsonObject.put("addressId", optString("id"))

        val address = optString("address")
        jsonObject.put(
            "deliveryAddress",
            viewModel.encrypt(address)
        )
        return jsonObject.toString()
    }

    override fun initBaseView() {
        initViewModel(viewModel, arguments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Delegates are released before the bus, after the base class has done its own teardown.
        delegateManager.onDestroy()
        destroyRxBus()
    }

    /**
     * Only view-level cleanup goes to the delegates here; the bus subscription lasts until
     * onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        delegateManager.onDestroyView()
    }

    override fun onReload() {
        delegateManager.refreshProductDetailData()
    }

    /**
     * This is not a framework override, so the host has to forward the request code.
     */
    fun onRequestPermissionsResult(requestCode: Int) {
        delegateManager.onRequestPermissionsResult(requestCode)
    }

    override fun onResume() {
        // Cart count, live state and VIP data are refreshed on every resume, not just the first.
        super.onResume()
        delegateManager.refreshCartCount()
        viewModel.getLive()
        delegateManager.refreshVip()
        delegateManager.onResume()
    }

    override fun onStart() {
        super.onStart()
        if (isInit) {
            return
        }
        // Runs after the view exists, so the binding and the view are available for the one-time
        // setup.
        initProductDetailView()
        view?.let {
            initKeyEvent(it)
        }
        initRxBus()
        isInit = true
    }

    override fun onStop() {
        super.onStop()
        // clearHasExposureSet runs on every stop.
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    override fun reload() {
        delegateManager.refreshProductDetailData()
    }

    override fun sdkInitFinish() {
        initViewModel(viewModel, arguments)
    }

    override fun createViewModel(): ProductDetailMainViewModel {
        return getActivityScopeViewModel(ProductDetailMainViewModel::class.java)
    }

    companion object {
        private const val PLEASE_STAY = "shopapp://www.shop.example/app/store/pleasestay"

        /**
         * Copies the intent extras as arguments. initViewModel reads skuId, PleaseStay,
         * secKillRoundId, cfId, jfId, referer and original_link from them. If the intent has no
         * extras, every id becomes an empty string.
         */
        fun create(intent: Intent): ProductDetailFragment {
            val result = ProductDetailFragment()
            result.arguments = intent.extras
            return result
        }
    }
}
