/*
 * Stateless singleton label listener that ignores the label, item and position, and posts a
 * Constants.SHOW_PREFERENTIAL event with an empty payload on RxBus.
 */
package com.heytap.store.product.adapter.viewhodler

import android.widget.TextView
import com.heytap.store.config.Constants
import com.heytap.store.product.widget.ProductLabelsView
import com.heytap.store.util.RxBus

object ProductGoodsViewHolderClosure6 : ProductLabelsView.OnLabelClickListener {

    override fun onLabelClick(label: TextView?, item: Any?, position: Int) {
        val event = RxBus.Event(Constants.SHOW_PREFERENTIAL, "")
        RxBus.get().post(event)
    }

}
