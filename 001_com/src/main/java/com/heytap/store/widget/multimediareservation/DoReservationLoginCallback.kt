package com.heytap.store.widget.multimediareservation

import com.heytap.http.HttpResultSubscriber
import com.heytap.http.RetrofitManager
import com.heytap.store.api.LiveBroadcastService
import com.heytap.store.protobuf.Operation
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.statistics.bean.SensorsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Once signed in, reserves the card's product by SMS; the card shows the reservation when the server took it. */
internal class DoReservationLoginCallback(private val view: MultimediaReservationView, private val sensorsBean: SensorsBean) :
    ILoginCallback<String> {

    override fun onLoginSuccessed(userInfo: String?) {
        // Without a product skuId, nothing is requested.
        val skuId = view.mNewProduct?.subscribeBean?.skuId ?: return
        RetrofitManager.getInstance().getApiService(LiveBroadcastService::class.java)
            .getGoodsSubscribe(skuId.toString(), RESERVATION_TYPE_SMS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<Operation>() {
                override fun onSuccess(t: Operation?) {
                    // Only meta code 200 counts. Other codes and failures leave the card
                    // unchanged.
                    if (t?.meta?.code == 200) {
                        view.reservationSuccess(true)
                    }
                }
            })
    }

    /**
     * A failed sign-in reserves nothing.
     */
    override fun onLoginFailed() {
    }

    companion object {
        private const val RESERVATION_TYPE_SMS = "1"
    }
}
