/*
 * Helpers that replace the container's fragment, resolve views lazily from the fragment's root
 * view and show toasts through the shared ToastUtil instance.
 */
package com.heytap.smarthome.ui.adddevice.main

import android.view.View

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.mainrouter.R

fun AddMainActivity.commitAllowingStateLossFragment(fragment: Fragment): Int {
    return supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
}

/**
 * The lookup runs on first access, so mRootView must already be inflated by then.
 */
fun <T : View> AddScanDeviceFragment.findViewById(@IdRes id: Int): Lazy<T> {
    return lazy { this.mRootView.findViewById(id) }
}

fun showToast(content: String) {
    ToastUtil.getInstance().showToast(content)
}

fun Fragment.showToast(@IdRes contentId: Int) {
    ToastUtil.getInstance().showToast(contentId)
}
