/*
 * ViewHolder extensions that reach views, colors, strings and context through itemView.
 * setTextView looks its view up on every call, while findView defers a single lookup and caches
 * it.
 */
package com.heytap.smarthome.basic.util

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The lookup runs on the first access of the returned Lazy, and that result is reused afterwards.
 */
fun <T : View> RecyclerView.ViewHolder.findView(@IdRes resId: Int): Lazy<T> =
    lazy { itemView.findViewById(resId) }


@ColorInt
fun RecyclerView.ViewHolder.getColor(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(itemView.context, resId)
}

val RecyclerView.ViewHolder.mContext: Context
    get() = itemView.context

fun RecyclerView.ViewHolder.setTextView(@IdRes resId: Int, text: String?) {
    // The id must exist under itemView, or the text assignment fails.
    itemView.findViewById<TextView>(resId).text = text
}

fun RecyclerView.ViewHolder.setTextView(@IdRes resId: Int, @StringRes resText: Int) {
    itemView.findViewById<TextView>(resId).text = mContext.getText(resText)
}

fun RecyclerView.ViewHolder.getString(@StringRes resId: Int): String {
    return itemView.context.getString(resId)
}
