package com.heytap.store.product.common.utils

import androidx.annotation.StringRes
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ToastUtils

fun toast(message: String?) {
    // A null message is dropped with no toast.
    message ?: return
    ToastUtils.show(message)
}

fun toast(@StringRes stringResId: Int) {
    // Resolved with the application's resources, so no activity is needed.
    val string = ContextGetterUtils.getApp().resources.getString(stringResId)
    ToastUtils.show(string)
}

/** Shows the text as a toast (the receiver form some callers use). */
@JvmName("toastText")
fun String?.toast() = toast(this)
