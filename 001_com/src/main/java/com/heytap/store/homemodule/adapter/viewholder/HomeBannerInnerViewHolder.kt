/*
 * Plain view holder that only wraps an item view, with no binding logic.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HomeBannerInnerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {}
