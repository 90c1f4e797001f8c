/*
 * Shows system toasts through one shared Toast: each call cancels the previous one, if any, and
 * then builds a fresh toast from the application context, so only the latest message stays on
 * screen. The resource overload resolves the string and delegates to the CharSequence overload.
 */
package com.heytap.store.platform.tools

import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {

    /**
     * Declared lateinit so the first call can test isInitialized instead of checking for null.
     */
    private lateinit var toast: Toast

    //封装显示系统默认的Toast
    fun show(@StringRes stringResId: Int, duration: Int = Toast.LENGTH_SHORT,xOffset: Int = 0,yOffset: Int = 0) {
        show(ResourcesUtils.getString(stringResId), duration,xOffset,yOffset)
    }

    //封装显示系统默认的Toast
    fun show(charSequence: CharSequence, duration: Int = Toast.LENGTH_SHORT,xOffset: Int = 0,yOffset: Int = 0) {
        //如果已经创建过，则取消显示
        if (::toast.isInitialized) {
            toast.cancel()
        }
        // Made with empty text and then given the real text and duration, so any duration value is
        // passed through.
        toast = Toast.makeText(ContextGetterUtils.getApp(), "", Toast.LENGTH_SHORT)
        toast.setText(charSequence)
        toast.duration = duration
        //有坐标位置偏移值
        if (xOffset!=0||yOffset!=0){
            // Position changes only when an offset is non-zero; with both offsets at zero the
            // platform default stays.
            toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,xOffset,yOffset)
        }
        toast.show()
    }

    //封装显示系统默认的Toast
    fun show(charSequence: CharSequence,gravity: Int = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, duration: Int = Toast.LENGTH_SHORT,xOffset: Int = 0,yOffset: Int = 0) {
        //如果已经创建过，则取消显示
        if (::toast.isInitialized) {
            toast.cancel()
        }
        toast = Toast.makeText(ContextGetterUtils.getApp(), "", Toast.LENGTH_SHORT)
        toast.setText(charSequence)
        toast.duration = duration
        // Unlike the overload above, gravity is always applied here, even with zero offsets.
        toast.setGravity(gravity,xOffset,yOffset)
        toast.show()
    }
}
