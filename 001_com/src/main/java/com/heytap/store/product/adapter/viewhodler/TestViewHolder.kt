/*
 * Row holder that only looks up and exposes the test_tv TextView from its item view.
 */
package com.heytap.store.product.adapter.viewhodler

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.sdk.R

class TestViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val testTv: TextView = itemView.findViewById(R.id.test_tv)
}
