/*
 * Activity opened by router path that shows a product list inside a fragment container. The base
 * class calls onInitToolBar, which sets a gradient app bar, makes the status bar translucent and
 * then adds ProductLiteListFragment. The intent extras are passed on under new keys. While
 * PleaseStayViewModel reports that its dialog should show, both the hardware back key and the
 * toolbar home button open the stay page instead of leaving.
 */
package com.heytap.store.product.productlite

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View

import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.store.base.core.activity.StoreBackInterceptActivity
import com.heytap.store.util.navigationbar.SystemUiHelper
import com.heytap.store.base.core.vm.PleaseStayViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.product.databinding.PfProductProductLiteActivityBinding
import com.heytap.store.product.productlite.fragment.ProductLiteListFragment
import com.heytap.store.product.productlite.viewmodel.ProductLiteViewModel
import com.heytap.store.sdk.R

@Route(path = "/productcomponent/ProductLiteActivity")
class ProductLiteActivity : StoreBackInterceptActivity<ProductLiteViewModel, PfProductProductLiteActivityBinding>() {

    /**
     * Built lazily, so the activity-scoped ViewModel is fetched only the first time back or home
     * is handled.
     */
    val pleaseStayViewModel: PleaseStayViewModel by lazy { getActivityScopeViewModel(PleaseStayViewModel::class.java) }

    private fun addFragment() {
        // A missing or empty "listid" extra finishes the activity. The return means no fragment is
        // ever added.
        intent?.getStringExtra("listid")?.takeIf { it.isNotEmpty() } ?: let {
            this@ProductLiteActivity.finish()
            return
        }
        FragmentUtils.replace(
            fragmentManager = supportFragmentManager,
            fragment = ProductLiteListFragment.newInstance(Bundle().apply {
                // The intent extras are renamed for the fragment's arguments, for example "listid"
                // becomes "list_id" and "topsku" becomes "top_sku". Absent extras are stored as
                // null.
                putString("list_id", intent.getStringExtra("listid"))
                putString("top_sku", intent.getStringExtra("topsku"))
                putString("PleaseStay", intent.getStringExtra("PleaseStay"))
                putString("original_link", intent.getStringExtra("original_link"))
            }),
            frameId = R.id.product_lite_list_fragment_container
        )
    }

    private fun configStatusBar() {
        SystemUiHelper.setActivityTranslucent(this@ProductLiteActivity)
        // The !! throws if the base class has not created mSystemBarTintManager by the time the
        // toolbar is initialised.
        SystemUiHelper.setStatusBarHome(
            this@ProductLiteActivity,
            mSystemBarTintManager!!,
            true
        )
    }

    override fun createViewModel(): ProductLiteViewModel = getActivityScopeViewModel(
        ProductLiteViewModel::class.java
    )

    override fun getLayoutId(): Int = R.layout.pf_product_product_lite_activity

    override fun sdkInitFinish() {
        TODO("Not yet implemented")
    }

    override fun initBaseView() {

    }

    override fun onCreateActivityFragment() {

    }

    override fun getNeedAppBar(): Boolean = true

    override fun getNeedLoadingView(): Boolean = false

    override fun onInitToolBar(appBarLayout: NearAppBarLayout?, toolbar: NearToolbar?) {
        super.onInitToolBar(appBarLayout, toolbar)

        // The app bar background is a vertical gradient from opaque black at the top to fully
        // transparent at the bottom.
        appBarLayout?.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            NAV_BAR_BG_COLORS
        )
        toolbar?.tintNavigationIconDrawable(-0x1)
        // Hides the shared base toolbar layout, so only the gradient app bar remains.
        actionBarView?.dataBinding?.baseToolbarLayout?.visibility = View.GONE
        configStatusBar()
        // The fragment is added only from this toolbar hook, so the list appears only after the
        // base class has initialised the toolbar.
        addFragment()
    }

    override fun isNeedFinishActivityWhenUnexpectedRecovery(): Boolean = true

    /**
     * 拦截返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the key, so the default back handling is skipped while the stay
        // dialog is due.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pleaseStayViewModel.isShowDialog()) {
                HTAliasRouter.getInstance().navigation("oppostore://www.opposhop.cn/app/store/pleasestay", this)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles the toolbar's up button the same way as the back key, so both exits go through
        // the stay check.
        if (android.R.id.home == item.itemId) {
            if (pleaseStayViewModel.isShowDialog()) {
                HTAliasRouter.getInstance().navigation("oppostore://www.opposhop.cn/app/store/pleasestay", this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private val NAV_BAR_BG_COLORS = intArrayOf(
            Color.parseColor("#FF000000"),
            Color.parseColor("#47000000"),
            Color.parseColor("#00000000")
        )
    }
}
