/*
 * Extension helpers for lazily finding views in an Activity, dropping a StringBuffer's last
 * character, and showing toasts through ToastUtil.
 */
package com.heytap.smarthome.debugger.utils

import android.app.Activity
import android.view.View

import androidx.fragment.app.Fragment

import com.heytap.smarthome.basic.util.ToastUtil

/**
 * The lookup runs on first access and its result is cached, so read the property only after the
 * content view is set.
 */
inline fun <reified T : View> Activity.findView(rsaId: Int): Lazy<T> = lazy { findViewById<T>(rsaId) }
fun StringBuffer.removeLast(): StringBuffer {
    // On an empty buffer, length - 1 is -1 and deleteCharAt throws.
    deleteCharAt(length - 1)
    return this
}
fun Activity.toast(msg: String) = ToastUtil.getInstance().showToast(msg)
fun Fragment.toast(msg: String) = ToastUtil.getInstance().showToast(msg)
