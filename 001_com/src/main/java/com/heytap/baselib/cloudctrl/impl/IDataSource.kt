package com.heytap.baselib.cloudctrl.impl

/**
 * @Description 数据源
 */
internal interface IDataSource<out T> {

    fun getItems(): List<T>?

}
