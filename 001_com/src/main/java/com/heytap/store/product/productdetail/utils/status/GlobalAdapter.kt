/*
 * Supplies a StatusView to Gloading. getView adopts a StatusView passed in as convertView,
 * otherwise reuses the stored one or creates it once with the holder's retry task, then applies
 * the status.
 */
package com.heytap.store.product.productdetail.utils.status

import android.view.View

class GlobalAdapter : Gloading.Adapter {
    var statusView: StatusView? = null
    override fun getView(holder: Gloading.Holder, convertView: View?, status: Int): View {
        if (convertView != null && convertView is StatusView) {
            statusView = convertView
        }
        if (statusView == null) {
            statusView = StatusView(holder.context, holder.retryTask)
        }
        statusView?.setStatus(status)
        return statusView!!
    }
}
