/*
 * Empty view holder that wraps a view and binds no data.
 */
package com.heytap.store.product.productlite.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ProductLiteGalleryGotoHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
