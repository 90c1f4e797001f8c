/*
 * Preloads product-detail web pages into a hidden child fragment and reuses that fragment when a
 * pendant link is clicked. init observes link lists, and registerIdlerForWeb filters the URLs and
 * schedules onIdlerCreateWebFragment for when the queue is idle. That method either creates a web
 * fragment through the routed IWebService and publishes it in a static weak reference, or points
 * the existing fragment at the new URL. showPreWeb reuses the preloaded fragment through a cache
 * key when its URL matches the clicked one, and otherwise navigates plainly. deleteCountMap holds
 * each delegate's previous URL so onDestroy can restore it, or drop the shared fragment once no
 * entries remain.
 */
package com.heytap.store.product.productdetail.delegate

import android.os.Looper
import androidx.fragment.app.Fragment
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.sdk.R
import com.oppo.store.web.component.service.IWebService
import java.lang.ref.WeakReference

class ProductDetailPreWebDelegate : ProductDetailBaseDelegate() {
    /**
     * Resolved on first use; if the router returns null, every webService?. call below does
     * nothing.
     */
    private val webService: IWebService? by lazy {
        HTAliasRouter.getInstance().getService(IWebService::class.java)
    }

    var mPreWebFragment: Fragment? = null

    /**
     * 按delegate的hashCode缓存上次的url
     */
    companion object {
        /**
         * Holds a delegate's hashCode and the URL the preload fragment showed before that delegate
         * last registered, or an empty string if there was none.
         */
        class CacheMateData(val hasCode: Int, val lastUrl: String?)

        /**
         * Static, so it is shared by all delegate instances; weak, so holding it does not keep the
         * fragment alive.
         */
        var sharedFragmentRef: WeakReference<Fragment>? = null

        /**
         * Keyed by delegate hashCode and written on each qualifying registration, so a later
         * registration overwrites the earlier one; an empty map means no live delegate holds an
         * entry.
         */
        val deleteCountMap = mutableMapOf<Int, CacheMateData>()
    }

    private fun onIdlerCreateWebFragment(url: String) {
        val activity = fm.activity
        // The idle handler can run after the activity has started finishing, so creation is
        // skipped then.
        if (activity == null || activity.isFinishing) {
            return
        }
        mPreWebFragment = sharedFragmentRef?.get()
        val webContainerId = R.id.pf_product_pre_web
        // A shared fragment whose activity is finishing is discarded and a new one is created.
        if (mPreWebFragment?.activity?.isFinishing == true) {
            mPreWebFragment = null
        }
        if (mPreWebFragment == null) {
            mPreWebFragment = webService?.createWebFragment(url, true)?.run {
                sharedFragmentRef = WeakReference(this)
                FragmentUtils.add(fm.childFragmentManager, this, webContainerId, false)
                this
            }
        } else {
            updateUrl(url)
        }
    }

    private fun registerIdlerForWeb(url: String) {
        // Only URLs with this prefix are preloaded, and a case-insensitive "disablePreLoad=1" in
        // the URL opts out.
        if (url.startsWith("https://static.shop.example/store/cn/3d")
            && !url.contains("disablePreLoad=1", true)
        ) {
            val oldUrl = mPreWebFragment?.run {
                webService?.getCurrentUrl(this) ?: ""
            } ?: ""
            if (oldUrl == url) return
            /**
             * 每个delegate只绑定个fragment，Fragment销毁时，可以通过hashCode释放所有资源
             */
            hashCode().let { it ->
                deleteCountMap[it] = CacheMateData(it, oldUrl)
            }
            // Returning false removes the handler after one run, so each registration loads at
            // most once, when the current thread's queue goes idle.
            Looper.myQueue().addIdleHandler {
                onIdlerCreateWebFragment(url)
                false
            }
        }
    }

    private fun showPreWeb(url: String?) {
        if (url == null) return
        val context = fm.context ?: return
        val oldUrl = mPreWebFragment?.run {
            webService?.getCurrentUrl(this) ?: ""
        } ?: ""

        // The fragment is reused only when it already shows exactly the clicked URL.
        if (oldUrl == url && mPreWebFragment != null) {
            mPreWebFragment?.run {
                val recacheKey = this.hashCode().toString()
                webService?.cachePreViewWeb(recacheKey, this)
                // For example, with key 12345, "page?a=1" becomes
                // "page?a=1&fragment_cache_key=12345", and "page" becomes
                // "page?fragment_cache_key=12345".
                val newUrl = if (url.contains("?")) {
                    url + "&fragment_cache_key=$recacheKey"
                } else {
                    "$url?fragment_cache_key=${recacheKey}"
                }
                fm.context?.let {
                    navigation(newUrl, it)
                }

            }
        } else {
            navigation(url, context)
        }
    }

    private fun updateUrl(url: String) {
        mPreWebFragment?.run {
            // Updates only when the URL differs, so an unchanged page is not reloaded.
            val oldUrl =webService?.getCurrentUrl(this) ?: ""
            if (oldUrl != url) {
                webService?.updateUrl(this, url)
            }
        }
    }

    override fun bindData(data: ProductDetailDataBean) {
        super.bindData(data)
    }

    override fun init() {
        viewModel.galleryPendant.observe(fm) {
            // Only the first two gallery details are preloaded; getOrNull tolerates shorter lists.
            it?.details?.getOrNull(0)?.link?.let {
                registerIdlerForWeb(it)
            }
            it?.details?.getOrNull(1)?.link?.let {
                registerIdlerForWeb(it)
            }
        }
        viewModel.paramsComparison.observe(fm){
            // Covers indexes 0 to 2, the first three comparison links.
            for (index in 0..2){
                it?.getOrNull(index)?.link?.let {
                    registerIdlerForWeb(it)
                }
            }
        }
        viewModel.pendantClickEvent.observe(fm) {
            showPreWeb(it)
        }

    }

    override fun onDestroy() {
        val hashCode = hashCode()
        //如果FM销毁，则删除Hash表
        val lastUlr = deleteCountMap[hashCode]
        deleteCountMap.remove(hashCode)
        //销毁delegateFragment，销毁业务方持有Fragment的引用
        if (deleteCountMap.isEmpty()) sharedFragmentRef = null
        else{
            lastUlr?.lastUrl?.let{ url ->
                updateUrl(url)
            }

        }
    }
}
