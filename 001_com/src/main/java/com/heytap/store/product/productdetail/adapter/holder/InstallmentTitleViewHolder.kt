/*
 * Binds an installment-option title row in a RecyclerView by setting its top margin from its
 * position and sending taps on the title text and the skip icon to one shared handler. The handler
 * reads the public fields when the tap happens, not when the row is bound. For TYPE_HUABE it does
 * nothing. For TYPE_HUANTAI it logs the fields, and only when hasInstallmentEntry is 0 and the
 * view's context is an Activity does it fetch IStorePayService from the router and open the pay
 * web page with jumpUrl and sdk.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.pay.IStorePayService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailDialogInstallmentTitleBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy

class InstallmentTitleViewHolder : ViewHolderProxy {
    override fun getLayoutId() = com.heytap.store.sdk.R.layout.pf_product_product_detail_dialog_installment_title
    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailDialogInstallmentTitleBinding> {
            titleLayout.setItemHeight(position)

            titleContent.setOnClickListener {
                setTitleOnclick(it)
            }

            ivSkip.setOnClickListener {
                setTitleOnclick(it)
            }

        }
    }
    /**
     * The first row (position 0) gets no top margin and every later row gets 6dp, so position 3
     * gets dp2px(6F). If the params are not RecyclerView.LayoutParams, the margin is left
     * unchanged.
     */
    private fun ConstraintLayout.setItemHeight(position: Int) {
        val params = layoutParams as? RecyclerView.LayoutParams ?: return
        params.topMargin = SizeUtils.dp2px(if (position == 0) 0F else 6F)
        layoutParams = params
    }


    private fun setTitleOnclick(v: View) {

        when (type) {
            TYPE_HUABE -> {
            }
            TYPE_HUANTAI -> {
                /**
                 * 点击欢太条目时，跳转欢太分期h5
                 */
                LogUtils.e(
                    "InstallmentTitleViewHolder",
                    """
                                displayText = $displayText   
                                jumpUrl = $jumpUrl
                                sdk = $sdk
                            """.trimIndent()
                )
                // The default value of 4 opens nothing. A context that is not an Activity, or a
                // null service from the router, also ends the tap silently.
                if (hasInstallmentEntry == 0) {
                    val activity = v.context as? Activity ?: return
                    HTAliasRouter.getInstance().getService(IStorePayService::class.java)?.startHeytapPayWeb(
                        activity,
                        jumpUrl, sdk
                    )
                }
            }
        }
    }

    var typeDesc = ""
    /**
     * With this default, taps do nothing until type is set to TYPE_HUANTAI.
     */
    var type = TYPE_HUABE
    var hasInstallmentEntry = 4// 是否有分期入口，0:是
    var displayText: String = ""
    var jumpUrl = ""
    var sdk = ""
    var tips = ""
}
