package com.heytap.store.widget.multimediareservation

import android.view.View
import com.heytap.store.db.entity.bean.NewProductBean

/** A tap on the bottom medium of a new-product card opens the link of that medium. */
internal class BottomClickListener(private val newProduct: NewProductBean, private val view: MultimediaReservationView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 1 is the bottom medium. A card with a single medium gets no bottom link.
        openMediaLink(view, newProduct, 1)
    }
}
