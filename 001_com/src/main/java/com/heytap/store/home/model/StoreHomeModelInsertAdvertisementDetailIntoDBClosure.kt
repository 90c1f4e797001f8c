/*
 * Loads every announce banner row from the local database and emits that list as one item before
 * completing; despite its name, this source only reads and performs no insert.
 */
package com.heytap.store.home.model

import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.dao.DaoSession
import com.heytap.store.db.manager.DaoManager

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class StoreHomeModelInsertAdvertisementDetailIntoDBClosure : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val daoSession: DaoSession = DaoManager.getDaoSession(ContextGetter.getContext())
        // An empty table still produces one item, an empty list.
        emitter.onNext(daoSession.getAnnounceBannersDao().loadAll())
        emitter.onComplete()
    }
}
