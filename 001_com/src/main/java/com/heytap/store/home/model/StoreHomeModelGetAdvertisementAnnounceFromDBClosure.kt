/*
 * Reads every cached announce banner row from the local database, then emits that list as a single
 * item and completes, as the body of an Observable.create source.
 */
package com.heytap.store.home.model

import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.dao.DaoSession
import com.heytap.store.db.manager.DaoManager

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class StoreHomeModelGetAdvertisementAnnounceFromDBClosure : ObservableOnSubscribe<Any> {

    override fun subscribe(it: ObservableEmitter<Any>) {
        val daoSession: DaoSession = DaoManager.getDaoSession(ContextGetter.getContext())
        // An empty table yields an empty list rather than no item; an exception thrown here
        // reaches subscribers through onError.
        it.onNext(daoSession.getAnnounceBannersDao().loadAll())
        it.onComplete()
    }
}
