/*
 * Callback with no arguments, fired when a dialog goes away.
 */
package com.heytap.store.product.listener

/**
 * Dialog消失监听
 */
interface IDialogDismissListener {
    fun onDismiss()
}
