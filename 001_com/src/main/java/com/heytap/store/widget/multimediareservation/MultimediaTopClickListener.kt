package com.heytap.store.widget.multimediareservation

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.heytap.store.db.entity.bean.NewProductBean
import com.heytap.store.deeplink.DeepLinkInterpreter

/** A tap on the top picture or video of a new-product card opens the link of that medium. */
internal class MultimediaTopClickListener(private val newProduct: NewProductBean, private val view: MultimediaReservationView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 0 is the top medium.
        openMediaLink(view, newProduct, 0)
    }
}

/** Opens the link of the index-th medium of the card (if it has one). */
internal fun openMediaLink(view: MultimediaReservationView, newProduct: NewProductBean, index: Int) {
    // A missing list, or one shorter than index + 1, does nothing.
    val media = newProduct.mediaInnfoBeanList?.getOrNull(index) ?: return
    // A context that is not an Activity does nothing.
    val activity = view.context as? Activity ?: return
    if (!TextUtils.isEmpty(media.skipLink)) {
        DeepLinkInterpreter(media.skipLink).operate(activity, null)
    }
}
