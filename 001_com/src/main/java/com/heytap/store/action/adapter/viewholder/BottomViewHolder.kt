/*
 * Footer row that switches between a loading view and an end-of-list tip. showBottom with 1
 * (LOAD_MORE) shows the loading view and hides the tip, 2 (NO_MORE) does the reverse, and any
 * other value leaves both views as they are.
 */
package com.heytap.store.action.adapter.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.sdk.R

class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val loadingEndTip: TextView = itemView.findViewById(R.id.tv_load_end_tips)
    private val loadingView: View = itemView.findViewById(R.id.tv_load_tips)

    companion object {
        const val LOAD_MORE = 1
        const val NO_MORE = 2
    }

    fun showBottom(tag: Int) {
        when (tag) {
            1 -> {
                loadingView.visibility = View.VISIBLE
                loadingEndTip.visibility = View.GONE
            }
            2 -> {
                loadingView.visibility = View.GONE
                loadingEndTip.visibility = View.VISIBLE
            }
        }
    }
}
