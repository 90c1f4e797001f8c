/*
 * Handles a tap on a device card. When the card has a status, it checks the network and then three
 * support flags in a fixed order, and shows the toast for the first check that fails. If all
 * checks pass, it records the click, stores the status on the adapter and passes it to the
 * adapter's card-click listener.
 */
package com.heytap.smarthome.ui.main

import android.view.View
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil
import com.heytap.smarthome.ui.cards.GridContentCard
import com.heytap.smarthome.widget.NoDoubleClickListener

/**
 * The status, card and position are fixed when the listener is built, so a tap always reports the
 * values from that moment.
 */
class RoomPagerRecyclerAdapterXBindNormalHolderNoDoubleClickListenerClosure(
    private val statusResult: DeviceListAndStatusResult?,
    private val adapter: RoomPagerRecyclerAdapterX,
    private val contentCard: GridContentCard,
    private val position: Int
) :
    NoDoubleClickListener() {
    override fun noDoubleClick(v: View) {
        // A null status makes the tap do nothing, with no toast.
        if (statusResult != null) {
            // The checks stop at the first failure, so with no network only the network toast
            // appears, even if the product is also unsupported.
            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                ToastUtil.getInstance().showToast(R.string.page_view_no_network)
            } else if (!statusResult.isProductSupport) {
                ToastUtil.getInstance().showToast(R.string.product_not_support)
            } else if (!statusResult.isPlatformSupport) {
                ToastUtil.getInstance().showToast(R.string.platform_not_support)
            } else if (!statusResult.isAppVersionSupport) {
                ToastUtil.getInstance().showToast(R.string.app_no_support_desc)
            } else {
                StatisticsMainUtil.recordClickDeviceCard(statusResult)
                adapter.doStatCLickDevice(statusResult)
                // The status is stored before the listener runs, so the adapter already holds it
                // when the listener is called.
                adapter.mStatusResult = statusResult
                val listenter = adapter.mClickCardListener
                // With no listener set, the click is still recorded and stored but goes no
                // further.
                listenter?.onCardClick(
                    statusResult,
                    contentCard.cardDesc,
                    contentCard.isOnline,
                    position
                )
            }
        }
    }
}
