/*
 * Footer row with a "no more" tip whose text color follows the theme. A null or empty color
 * restores the footer color resource; any other string is parsed through
 * ThemeUtil.parseColorSafely.
 */
package com.heytap.store.common.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.listener.OnThemeChangedListener
import com.heytap.store.sdk.R
import com.heytap.store.util.ThemeUtil

class NoMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) ,
    OnThemeChangedListener{
    val tvTip: TextView = itemView.findViewById(R.id.tv_no_more_tips)

    override fun onTextColorChanged(textColor: String?) {
        if (TextUtils.isEmpty(textColor)) {
            tvTip.setTextColor(ContextCompat.getColor(tvTip.context, R.color.home_adapter_footer_text_color))
        } else {
            // textColor is non-null here because isEmpty returned false.
            val color = ThemeUtil.parseColorSafely(textColor!!)
            tvTip.setTextColor(color)
        }
    }
}
