/*
 * Fills a `DialogConfig` with an empty title, a message that includes the fragment's current
 * quantity, and a confirm action that calls the order delegate's main button click.
 */
package com.heytap.store.product.productdetail.dialog

import com.heytap.store.product.productdetail.utils.DialogConfig

internal class SelectProductDialogFragmentOrderButtonActionClosure1x1(private val fragment: SelectProductDialogFragment) : (DialogConfig) -> Unit {
    override fun invoke(dialogConfig: DialogConfig) {
        dialogConfig.title = ""
        dialogConfig.msg = "\n确定为 ${fragment.viewModel.number.value} 台手机添加相同的个性化定制内容吗？"
        dialogConfig.confirmText = "确定"
        dialogConfig.confirmListener = {
            fragment.orderDelegate.dialogMainButtonClick()
        }
    }
}
