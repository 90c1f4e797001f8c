/*
 * Shows the product preview layout with its toolbar pushed below the status bar and a back button
 * that finishes the activity. It keeps an error flag: setPageStatus marks the first error, adds
 * the loading view again and shows the error. reload always asks the host to refresh, and onReload
 * does so only after an error; both cast the activity to ProductDetailActivity.
 */
package com.heytap.store.product.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.mvp.view.SmartFragment
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil

class ProductPreviewFragment : SmartFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ProductPreviewFragment {
            val fragment = ProductPreviewFragment()
            return fragment
        }
    }


    var isError: Boolean = false
        private set




    private fun initView() {
        val constraintLayout = view!!.findViewById<ConstraintLayout>(R.id.preview_toolbar_layout)
        val layoutParams = constraintLayout.layoutParams as ConstraintLayout.LayoutParams
        // The top margin equals the status bar height, so the toolbar sits below it.
        layoutParams.setMargins(0, DisplayUtil.getStatusBarHeight(context), 0, 0)
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
               activity?.finish()
        }
    }

    override fun onReload() {
        super.onReload()
        // Refreshes only after an error. The activity is cast directly, so the host must be a
        // ProductDetailActivity.
        if (isError && activity != null) {
            (activity as ProductDetailActivity).onRefresh()
        }
    }

    private fun showPlaceholders() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addContentViewAfterGetData(R.layout.product_preview_fragment) {
            initView()
        }
    }

    override fun reload() {
        if (activity != null) {
            (activity as ProductDetailActivity).onRefresh()
        }
    }



    fun setError(isError: Boolean) {
        this.isError = isError
    }

    /**
     * Shows the error page; on the first error the loading view is
     * attached again before the error is set.
     */
    fun setPageStatus(e: Throwable) {
        // Later errors only update the shown error. The loading view is added to the container
        // again only the first time.
        if (isError) {
            setError(e)
        } else {
            isError = true
            hasAddContentView = false
            container.addView(mSmartLoadingView)
            stopPlaceholders()
            setError(e)
        }
    }


    fun stopPlaceholders() {

    }
}
