/*
 * Click listener that posts a Constants.SHOW_PREFERENTIAL event with an empty payload on RxBus,
 * whichever view was clicked.
 */
package com.heytap.store.product.adapter.viewhodler

import android.view.View
import com.heytap.store.config.Constants
import com.heytap.store.util.NoFastClickListener
import com.heytap.store.util.RxBus

class ProductGoodsViewHolderClosure5 constructor(animationDuration: Long) : NoFastClickListener(animationDuration) {

    override fun onNoFastClick(v: View?) {
        val event = RxBus.Event(Constants.SHOW_PREFERENTIAL, "")
        RxBus.get().post(event)
    }

}
