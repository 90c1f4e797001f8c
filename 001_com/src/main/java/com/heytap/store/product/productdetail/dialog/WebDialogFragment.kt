/*
 * A dialog that embeds a ChangeNewFragment, passing the url property to it under the "url" key,
 * with both the back icon and the close icon dismissing the dialog. The url is read only once, in
 * afterInitView, so it must be assigned before the view is initialised.
 */
package com.heytap.store.product.productdetail.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.heytap.store.util.DisplayUtil
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailDialogWebBinding
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.fragment.ChangeNewFragment
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.viewmodel.WebDialogViewModel
import com.heytap.store.sdk.R

class WebDialogFragment :
    StoreBaseNearDialogFragment<WebDialogViewModel, PfProductProductDetailDialogWebBinding>() {

    var url: String = ""

    override fun afterInitView() {
        binding.ivWebBack.noFastClickListener { dismiss() }
        binding.ivWebClose.noFastClickListener { dismiss() }
        val fragment: Fragment = ChangeNewFragment()
        fragment.arguments = Bundle().apply {
            putString("url", url)
        }
        // Added through childFragmentManager into the R.id.frl container, so the page is placed
        // inside this dialog's own layout.
        FragmentUtils.add(childFragmentManager, fragment, R.id.frl)
    }

    override fun getHeight(): Int {
        val sh = DisplayUtil.getScreenHeight(context)
        // Screens taller than 740 dp get a fixed 700 dp height; shorter screens get their full
        // height minus 40 dp. At density 3, a 2000 px screen is under 2220 px, so it gets 1880 px.
        return if (sh > SizeUtils.dp2px(740)) SizeUtils.dp2px(700) else sh - SizeUtils.dp2px(40)
    }

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_dialog_web
    }

    override fun createViewModel(): WebDialogViewModel {
        return getActivityScopeViewModel(WebDialogViewModel::class.java)
    }
}
