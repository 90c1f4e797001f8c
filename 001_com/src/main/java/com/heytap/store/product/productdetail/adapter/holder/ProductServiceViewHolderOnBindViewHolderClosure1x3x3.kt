/*
 * Fills a DialogConfig for a permission notice, using a fixed title and confirm text and the
 * message passed in. Its confirm action leads to the holder's location request.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.util.SpUtil
import com.heytap.store.product.productdetail.utils.DialogConfig

internal class ProductServiceViewHolderOnBindViewHolderClosure1x3x3(
    private val msgContent: String,
    private val viewHolder: ProductServiceViewHolder,
    private val act: AppCompatActivity?
) : (DialogConfig) -> Unit {
    override fun invoke(dialogConfig: DialogConfig) {
        dialogConfig.title = "权限获取提示"
        dialogConfig.msg = msgContent
        dialogConfig.confirmText = "知道了"
        // The flag is stored before requestLocation runs, so it is saved even when act is null and
        // no request follows.
        dialogConfig.confirmListener = {
            SpUtil.putBooleanOnBackground("key_sdk_permission_show", true)
            viewHolder.requestLocation(act)
        }
    }
}
