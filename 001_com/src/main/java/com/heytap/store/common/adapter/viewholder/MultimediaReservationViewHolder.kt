/*
 * Wraps a MultimediaReservationView, created from the parent's context, as the item view. Every
 * method casts itemView back to that view and forwards to it: binding, sensor fields, tab name,
 * clearing, and starting or stopping playback.
 */
package com.heytap.store.common.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.db.entity.bean.NewProductBean
import com.heytap.store.widget.multimediareservation.MultimediaReservationView

/**
 * 多媒体预约 viewholder
 */
class MultimediaReservationViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(MultimediaReservationView(parent.context)) {

    fun bind(newProduct: NewProductBean) {
        (this.itemView as MultimediaReservationView).setData(newProduct)
    }

    fun clear() {
        (this.itemView as MultimediaReservationView).clear()
    }

    /**
     * The module name and the integer position are stored on the view as given; the tab name is
     * set separately through setTabName.
     */
    fun setSensorData(moduleName: String, position: Int) {
        (itemView as MultimediaReservationView).mModuleName = moduleName
        (itemView as MultimediaReservationView).mAdPosition = position
    }

    fun setTabName(tabName: String) {
        (this.itemView as MultimediaReservationView).mTabName = tabName
    }

    fun startPlay() {
        (this.itemView as MultimediaReservationView).startPlay()
    }

    fun stopPlay() {
        (this.itemView as MultimediaReservationView).stopPlay()
    }
}
