/*
 * Wraps a downstream subscriber for a database read and forwards the cached list when it has
 * entries. If the read is empty, it sends the earlier error given at construction or, without one,
 * an empty list.
 */
package com.heytap.store.home.model

import com.heytap.http.HttpResultSubscriber
import com.heytap.store.entity.TypeWithValue
import com.heytap.store.util.LogUtil

import java.util.ArrayList

/**
 * The e parameter is the error from an earlier step, reported only when the database has nothing
 * to show.
 */
class StoreHomeModelGetHomeProductListFromDBClosure2 internal constructor(private val observable: HttpResultSubscriber<List<TypeWithValue<Any>>>, private val e: Throwable?) : HttpResultSubscriber<List<TypeWithValue<Any>>>() {

    override fun onFailure(e: Throwable?) {
        super.onFailure(e)
        LogUtil.d("StoreMainContentModel", "load data from db: error [$e] happened")
        // A null failure is logged but not forwarded, so the wrapped subscriber gets no event in
        // that case.
        if (e != null) {
            observable.onError(e)
        }
    }

    override fun onSuccess(t: List<TypeWithValue<Any>>?) {
        LogUtil.d("StoreMainContentModel", "load data from db: result is " + t?.size)
        // A null result and a zero-size result are treated the same way.
        if (t == null || t.size == 0) {
            if (e != null) {
                observable.onError(e)
            } else {
                observable.onNext(ArrayList<TypeWithValue<Any>>())
            }
            return
        }
        observable.onNext(t)
    }
}
