/*
 * Data binding adapters that set a view's visibility, text color, image resource and debounced
 * click handler from layout attributes.
 */
package com.heytap.store.product.common.databinding

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.heytap.store.product.productdetail.utils.NoFastClickListener

object ViewKt {

    @JvmStatic
    @BindingAdapter("isInVisible")
    fun View.isInVisible(value: Boolean) {
        visibility = if (value) View.INVISIBLE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("isGone")
    fun View.isGone(value: Boolean) {
        visibility = if (value) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("bindingTextColor")
    fun TextView.isGone(value: Int) {
        setTextColor(value)
    }

    @JvmStatic
    @BindingAdapter("textColorString")
    fun TextView.setTextColorString(textColor: String?) {
        // A null string leaves the current color untouched, while an unparseable one turns the
        // text black.
        if (textColor == null) return
        try {
            val colorParsed = Color.parseColor(textColor)
            setTextColor(colorParsed)
        } catch (error: Throwable) {
            // Falls back to black when the color string can't be parsed
            setTextColor(Color.BLACK)
        }
    }

    @JvmStatic
    @BindingAdapter("noFastClickListener")
    fun View.noFastClickListener(run: Runnable?) {
        // Each binding installs a new NoFastClickListener, and a null Runnable still installs one,
        // which then does nothing on click.
        setOnClickListener(object : NoFastClickListener() {
            override fun onNoFastClick(v: View) {
                run?.run()
            }
        })
    }

    @JvmStatic
    @BindingAdapter("imageResId")
    fun ImageView.setSrc(resId: Int?) {
        if (resId == null) return
        setImageResource(resId)
    }

}
