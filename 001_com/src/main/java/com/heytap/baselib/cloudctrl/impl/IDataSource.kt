/*
 * Supplies a list of entities, which may be null.
 */
package com.heytap.baselib.cloudctrl.impl

/**
 * @Description 数据源
 */
interface IDataSource<out T> {

    fun loadEntities(): List<T>?

}
