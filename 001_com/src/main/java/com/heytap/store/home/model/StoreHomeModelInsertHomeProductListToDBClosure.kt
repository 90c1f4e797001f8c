/*
 * Replaces the cached home product list in the local database with the list given at construction,
 * as the body of an Observable.create source.
 */
package com.heytap.store.home.model

import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.dao.DaoSession
import com.heytap.store.db.entity.home.HomeProductsEntity
import com.heytap.store.db.manager.DaoManager

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class StoreHomeModelInsertHomeProductListToDBClosure internal constructor(private val list: List<Any>) : ObservableOnSubscribe<Any> {

    override fun subscribe(it: ObservableEmitter<Any>) {
        val daoSession: DaoSession = DaoManager.getDaoSession(ContextGetter.getContext())
        val dao = daoSession.getHomeProductsEntityDao()
        // replace the cached product list with the new one
        if (dao != null && list.size > 0) {
            // Clearing the table first leaves it holding just the one new entity afterwards.
            dao.deleteAll()
            val homeProductsEntity = HomeProductsEntity()
            // The whole list is stored as the details of a single entity, not as one row per item.
            homeProductsEntity.setDetails(list)
            dao.insert(homeProductsEntity)
        }
    }
}
