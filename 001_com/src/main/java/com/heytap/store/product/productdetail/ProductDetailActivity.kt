/*
 * Hosts the product detail screen. On base-view setup it reads the launch extras and asks the view
 * model for the first batch of detail data. The result callback then places either the detail
 * fragment or an empty fragment in R.id.product_detail_layout, or shows the network-error view on
 * failure. The global SensorsBean tracking fields are snapshotted into viewModel.transparentBean
 * at setup, restored on every resume and reset on every pause. Page load time is fixed by the
 * first callback and is reported, together with stay time, when the activity is destroyed.
 */
package com.heytap.store.product.productdetail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

import com.heytap.store.base.core.activity.StoreBackInterceptActivity
import com.heytap.store.base.core.creator.LoadingPageCreator
import com.heytap.store.util.RxBus
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.platform.videoplayer.bean.VideoControlBean
import com.heytap.store.product.databinding.PfProductProductMainActivityBinding
import com.heytap.store.product.productdetail.creator.ProductDetailNetworkErrorCreator
import com.heytap.store.product.productdetail.creator.ProductDetailPreviewCreator
import com.heytap.store.product.productdetail.data.DataCallaBack
import com.heytap.store.product.productdetail.data.ProductEntity
import com.heytap.store.product.productdetail.data.bean.TransparentBean
import com.heytap.store.product.productdetail.fragment.ProductDetailFragment
import com.heytap.store.product.productdetail.fragment.ProductEmptyFragment
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.sdk.R
import com.readystatesoftware.systembartint.SystemBarTintManager

/**
 * @描述:商品详情页主页面
 */
@Route(path = "/productcomponent/ProductDetailActivity")
class ProductDetailActivity :
    StoreBackInterceptActivity<ProductDetailMainViewModel, PfProductProductMainActivityBinding>() {

    /**
     * Either an existing instance found in the fragment manager or one created from the launch
     * intent. It is shown by the success callback.
     */
    private var productDetailFragment: ProductDetailFragment? = null
    private val TAG = "ProductDetailActivity"

    /**
     * Read by getNeedAppBar, so the base class is told this screen has no app bar.
     */
    private val needAppBarLazy: Boolean by lazy{
        return@lazy false
    }
    private val needLoadingViewLazy: Boolean by lazy {
        return@lazy true
    }

    private val layoutIdLazy by lazy {
        R.layout.pf_product_product_main_activity
    }

    private val contract = Contract()

    /**
     * Registered during construction, so the loading, empty and error creators are in place before
     * onCreate runs.
     */
    init {
        addLoadingViewCreator(ProductDetailPreviewCreator(this))
        addEmptyViewCreator(LoadingPageCreator(this))
        addNetworkErrorViewCreator(ProductDetailNetworkErrorCreator(this))
    }

    override fun getLayoutId(): Int = layoutIdLazy

    override fun getNeedAppBar(): Boolean = needAppBarLazy

    override fun getNeedLoadingView(): Boolean = needLoadingViewLazy

    override fun createViewModel(): ProductDetailMainViewModel {
        return getActivityScopeViewModel(ProductDetailMainViewModel::class.java)
    }

    override fun onCreateActivityFragment() {

    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /* 重新拉取数据 */
    override fun reload() {
        // Shows the empty view, then requests again with the original extras. The callback later
        // replaces it with a fragment or the error view.
        showEmptyView()
        requestData(intent.extras)
    }

    override fun initBaseView() {
        val bundle = intent.extras
        if (mSystemBarTintManager == null) {
            mSystemBarTintManager =
                SystemBarTintManager(this)
        }

        // The status bar is made transparent before any fragment is attached.
        SystemUIUtils.transparentStatusBar(this)

        // Resolved before requestData so the success callback has a fragment to show. Reusing an
        // existing instance avoids adding a second one after recreation.
        productDetailFragment = getProductDetailFragment()

        requestData(bundle)

        // The "enter" event carries zero load and stay times. The "leave" event in onDestroy
        // carries the measured ones.
        ProductDetailDataReport.appViewScreen(
            "300", "商品详情页", "enter", 0L, 0L
        )
        // Copies the current global tracking values into the view model, so onResume can put them
        // back after onPause resets them.
        val transparent =
            TransparentBean()
        transparent.transparent = SensorsBean.transparent
        transparent.adid = SensorsBean.adid
        transparent.exp_id = SensorsBean.exp_id
        transparent.log_id = SensorsBean.log_id
        transparent.retrieve_id = SensorsBean.retrieve_id
        transparent.scene_id = SensorsBean.scene_id
        transparent.section_id = SensorsBean.section_id
        transparent.strategy_id = SensorsBean.strategy_id

        viewModel.transparentBean = transparent
        updateUtParams(bundle)
    }

    override fun isNeedFinishActivityWhenUnexpectedRecovery(): Boolean = false

    @Suppress("BlockingMethodInNonBlockingContext")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code reaches the fragment; permissions and grant results are not
        // forwarded.
        productDetailFragment?.onRequestPermissionsResult(requestCode)
    }

    override fun onRestart() {
        super.onRestart()
        // Recalculates suits with the flag set to true, then re-applies this page's stored ut
        // value to the statistics parameters.
        viewModel.getSuitsCal(true)
        StatisticsUtil.updateInternalUtmParam(viewModel.ut)
    }

    override fun onResume() {
        super.onResume()

        // Puts back the tracking values captured in initBaseView. Nothing is restored if
        // initBaseView has not set transparentBean.
        var transparent = viewModel.transparentBean
        if (transparent != null) {
            SensorsBean.transparent = transparent.transparent
            SensorsBean.adid = transparent.adid
            SensorsBean.exp_id = transparent.exp_id
            SensorsBean.log_id = transparent.log_id
            SensorsBean.retrieve_id = transparent.retrieve_id
            SensorsBean.scene_id = transparent.scene_id
            SensorsBean.section_id = transparent.section_id
            SensorsBean.strategy_id = transparent.strategy_id
        }

        // Report data is refreshed only once an entity has loaded; before the first success this
        // step is skipped.
        if (viewModel.productEntity.value != null) {
            ProductDetailDataReport.updateReportData(viewModel.productEntity.value!!)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the global tracking fields while this page is in the background; onResume
        // restores them.
        SensorsBean.resetValue()
    }

    private fun getProductDetailFragment(): ProductDetailFragment {
        var detailFragment: ProductDetailFragment? = null
        detailFragment = supportFragmentManager.fragments.find {
            it is ProductDetailFragment
        } as ProductDetailFragment?
        if (detailFragment == null) {
            detailFragment = ProductDetailFragment.create(intent)
        }
        return detailFragment
    }

    /**
     * If an empty fragment already exists, it is reused as is and keeps its original skuId and
     * message. A new one gets "" when the entity or its errorMessage is null.
     */
    private fun getProductEmptyFragment() : ProductEmptyFragment {
        var productEmptyFragment: ProductEmptyFragment? = null
        productEmptyFragment = supportFragmentManager.fragments.find {
            it is ProductEmptyFragment
        } as ProductEmptyFragment?
        if (productEmptyFragment == null) {
            productEmptyFragment = ProductEmptyFragment.create(
                viewModel.skuId,
                viewModel.productEntity.value?.errorMessage ?: ""
            )
        }
        return productEmptyFragment
    }

    /**
     * 请求数据
     */
    private fun requestData(bundle: Bundle?) {
        // Without extras there is no skuId, so a blank ProductEmptyFragment is shown and no
        // request is made.
        if (bundle == null) {
            replaceFragment(ProductEmptyFragment())
            return
        }

        // Each missing key falls back to "".
        val skuId = bundle.getString("skuId", "")
        val referer = bundle.getString("referer", "")
        val secKillRoundId = bundle.getString("secKillRoundId", "")
        val cfId = bundle.getString("cfId", "")
        val jfId = bundle.getString("jfId", "")
        val channel = bundle.getString("channel", "")
        val productLink = bundle.getString("product_link", "")
        val suitsId = bundle.getString("suitsId", "")
        // Report state is reset for each request: spuId is cleared and both skuId and
        // originalSkuId take the launch skuId.
        ProductDetailDataReport.skuId = skuId
        ProductDetailDataReport.spuId = ""
        ProductDetailDataReport.page = "商详页"
        ProductDetailDataReport.productLink = productLink
        ProductDetailDataReport.originalSkuId = skuId
        // True only when jfId is non-empty.
        ProductDetailDataReport.isJfConvertProduct =
            !(jfId == null || jfId.isEmpty())
        viewModel.channel = channel
        viewModel.suitsId = suitsId
        viewModel.originalSkuId = skuId
        viewModel.getDetailDataFirstTime(
            skuId,
            secKillRoundId,
            cfId,
            jfId,
            referer,
            dataCallaBack
        )
    }

    /**
     * Nullable so onDestroy can drop the activity's reference to it.
     */
    private var dataCallaBack: DataCallaBack<ProductEntity>? =
        object : DataCallaBack<ProductEntity> {
            override fun onSuccess(data: ProductEntity) {
                // Results that arrive after the activity is finishing or destroyed are ignored, so
                // no fragment transaction runs on a dead activity.
                if (!isDestroyed && !isFinishing) {
                    // A sold-out product shows the empty fragment instead of the detail fragment.
                    if (data.isSoldOut) {
                        showEmptyFragment()
                    } else {
                        productDetailFragment?.apply {
                            replaceFragment(this)
                        }
                    }
                    // Only the first callback sets the load time. For example, with enterTime 1000
                    // and a callback at 1800, pageLoadTime becomes 800, and later reload callbacks
                    // leave it at 800.
                    if (pageLoadTime == 0L) {
                        pageLoadTime = System.currentTimeMillis() - enterTime
                    }
                }
            }

            override fun onError(error: Throwable) {
                if (!isDestroyed && !isFinishing) {
                    // On failure the base class's network-error view is shown; its creator was
                    // registered in init.
                    showNetWorkErrorView()
                    if (pageLoadTime == 0L) {
                        pageLoadTime = System.currentTimeMillis() - enterTime
                    }
                }
            }
        }

    /**
     * 显示异常view
     */
    private fun showEmptyFragment() {
        replaceFragment(getProductEmptyFragment())
    }

    /**
     * 加载fragment
     */
    private fun replaceFragment(loadFragment: Fragment) {
        // The loading view is hidden first, so it does not stay over the new fragment.
        hideLoadingView()
        FragmentUtils.replace(
            supportFragmentManager,
            loadFragment,
            R.id.product_detail_layout,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        dataCallaBack = null
        // Stay time is measured from enterTime to destruction and sent with the stored load time.
        pageStayTime = System.currentTimeMillis() - enterTime
        ProductDetailDataReport.appViewScreen(
            "300", "商品详情页", "leave", pageLoadTime, pageStayTime
        )
    }

    override fun sdkInitFinish() {}
    // 全屏接收关闭全屏回调
    private fun fullScreenVideoResult(intent: Intent?) {
        // A result with no data intent is ignored.
        if(intent==null)return
        try{
            // Missing extras default as follows: progress -1, control type and URL "", playing
            // true, status 1, muted true.
            var videoProgress = intent.getIntExtra("VIDEO_PROGRESS", -1)
            var controlType = intent.getStringExtra("CONTROL_TYPE") ?: ""
            var isPlayState = intent.getBooleanExtra("VIDEO_IS_PLAY",true)
            var videoStatus = intent.getIntExtra("VIDEO_STATUS",1)
            var videoUrl = intent.getStringExtra("VIDEO_URL") ?: ""
            var videoIsMute = intent.getBooleanExtra("VIDEO_IS_MUTE", true)
            // The flag is cleared before the video state is posted on the bus.
            viewModel.needRefreshData = false
            RxBus.get().post(RxBus.Event("VIDEO_RESULT", VideoControlBean(videoProgress, controlType, videoUrl,isPlayState,videoStatus,videoIsMute)))
        }catch (e:Exception){
        }
    }

    /**
     *  已经全屏返回判断及全屏结果返回值
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode 10002 is acted on; requestCode is not checked.
        when (resultCode) {
            10002 -> {
                fullScreenVideoResult(data)
            }
            else -> {
            }
        }

    }

    /**
     * Passes the input intent through, using an empty Intent when it is null. It returns the
     * result intent unchanged, whatever the result code.
     */
    private class Contract : ActivityResultContract<Intent, Intent?>() {
        override fun createIntent(context: Context, input: Intent?): Intent {
            return input ?: Intent()
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Intent? = intent
    }

    private fun updateUtParams(bundle: Bundle?) {
        // The value defaults to "direct" when the key is absent. With a null bundle, utSource is
        // null and viewModel.ut becomes "".
        val utSource = bundle?.getString("ut", "direct")
        viewModel.ut = utSource ?: ""
        // Kotlin's nullable equals is used here, so the statistics parameter is updated only when
        // the value differs from StatisticsUtil.UT. A null utSource is passed on unless UT is also
        // null.
        if (!utSource.equals(StatisticsUtil.UT)) {
            StatisticsUtil.updateInternalUtmParam(utSource)
        }
    }
}
