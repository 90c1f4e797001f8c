/*
 * Router interceptor that turns two routes into dialogs on the current activity instead of
 * starting activities. A path containing the SKU activity path shows the spec selection dialog,
 * and one containing the please-stay path shows the retention dialog. Both dialogs take the
 * postcard bundle as arguments, and both routes are then interrupted; everything else continues.
 * Without an AppCompatActivity context, both dialog routes are interrupted and no dialog is shown.
 */
package com.heytap.store.product.productdetail.interceptor

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Interceptor
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback
import com.heytap.store.platform.htrouter.facade.template.IInterceptor
import com.heytap.store.product.productdetail.dialog.PleaseStayDialogFragment
import com.heytap.store.product.productdetail.dialog.SelectProductDialogFragment

/**
 * 拦截规格选择页与挽留页
 *
 */
@Interceptor(priority = 1)
class ProductSkuInterceptor : IInterceptor {

    /**
     * One dialog instance lives as long as the interceptor and is reused for every spec route;
     * each call assigns its arguments before showing it.
     */
    private val dialogFragment = SelectProductDialogFragment()

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // A null path counts as no match.
        val isSku = postcard.path?.contains("/productcomponent/ProductSKUActivity") ?: false
        val isPleaseStay = postcard.path?.contains("/productcomponent/PleaseStayActivity") ?: false
        when {
            isSku -> {//规格弹窗
                val activity = postcard.context as? AppCompatActivity
                if (activity == null) {
                    callback.onInterrupt(Exception(""))
                    return
                }
                // Adds the current UT value to the bundle before it becomes the dialog's
                // arguments.
                postcard.bundle.putString("ut", StatisticsUtil.UT)
                dialogFragment.arguments = postcard.bundle
                // weakType is trimmed and parsed as an int; " 2 " gives 2, while a missing, blank
                // or non-numeric value gives 0.
                val type: String = postcard.bundle.getString("weakType", "0")
                val supportFragmentManager = activity.supportFragmentManager
                dialogFragment.show(supportFragmentManager, "品相弹窗", type.trim().toIntOrNull() ?: 0)
                callback.onInterrupt(Exception(""))
            }

            isPleaseStay -> {//挽留弹窗
                val activity = postcard.context as? AppCompatActivity
                if (activity == null) {
                    callback.onInterrupt(Exception(""))
                    return
                }
                // Unlike the spec dialog, a new retention dialog is created for each route.
                val leaveDialogFragment = PleaseStayDialogFragment()
                leaveDialogFragment.arguments = postcard.bundle
                val supportFragmentManager = activity.supportFragmentManager
                leaveDialogFragment.show(supportFragmentManager, "挽留弹窗")
                callback.onInterrupt(Exception(""))
            }

            else -> {
                // Non-matching routes pass on to later interceptors.
                callback.onContinue(postcard)
            }
        }
    }

    override fun init(context: Context?) {

    }
}
