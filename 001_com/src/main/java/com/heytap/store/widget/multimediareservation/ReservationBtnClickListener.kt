package com.heytap.store.widget.multimediareservation

import android.view.View
import com.heytap.store.db.entity.bean.NewProductBean

/** The reservation button of a new-product card: reserves the product (after signing in). */
internal class ReservationBtnClickListener(private val newProduct: NewProductBean, private val view: MultimediaReservationView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Sign-in and the request are the view's. What follows sign-in is in
        // DoReservationLoginCallback.
        view.doReservation()
    }
}
