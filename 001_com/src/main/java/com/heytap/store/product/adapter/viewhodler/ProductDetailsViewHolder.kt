/*
 * Reuses the parameter view holder, changing only its current-type value to 4.
 */
package com.heytap.store.product.adapter.viewhodler

import android.content.Context
import android.view.View

class ProductDetailsViewHolder(context: Context, itemView: View) : ProductParamViewHolder(context, itemView) {
    override var mCurrentType: Int = 4
}
