/*
 * Shapes a raw query result into what the query's result type asks for: the whole list when the
 * type is `List`, otherwise its first element. It falls back to the query's default value when the
 * result is null or empty.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.bean.EntityQueryParams

internal interface IDataWrapper {

    fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT?

    companion object {

        internal val Default = object : IDataWrapper {

            // Normalises the default to a list: null stays null, a list is used as is, and any
            // other value `v` becomes `[v]`.
            private fun value(defaultValue: Any?): List<*>? {
                return defaultValue?.run { if (this is List<*>) this else listOf(this) };
            }

            override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT? {
                var baseList: List<*>? = queryList
                if (baseList.isNullOrEmpty()) {
                    baseList = value(queryParams.defaultValue)
                }
                // The type must be exactly `List`. Otherwise an empty or null list yields null;
                // for example, result `[]` with default 5 gives 5.
                return if (List::class.java == queryParams.resultType()) {
                    baseList
                } else {
                    baseList?.run { if (this.isEmpty()) null else this[0] }
                } as ReturnT?
            }

        }

    }

}
