/*
 * Wraps a given view in a holder that adds no behavior.
 */
package com.heytap.store.product.adapter.viewhodler

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder

class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView)
