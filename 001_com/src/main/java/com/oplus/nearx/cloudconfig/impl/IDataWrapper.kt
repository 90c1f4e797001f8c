/*
 * Turns raw query results into the form the caller asked for: the whole list, or only its first
 * element. When the results are null or empty, it falls back to the query's default value.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.bean.EntityQueryParams

internal interface IDataWrapper {

    companion object {
        internal val Default: IDataWrapper = object : IDataWrapper {

            // A List default is used as it is, any other non-null value becomes a one-item list,
            // and null stays null.
            private fun value(defaultValue: Any?): List<Any>? {
                if (defaultValue != null) {
                    return if (defaultValue is List<*>) {
                        defaultValue as List<Any>
                    } else
                        listOf(defaultValue)
                }
                return null
            }

            override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, queryList: List<ResultT?>?): ReturnT? {

                val fullList = queryList?.takeIf { it.isNotEmpty() } ?: value(queryParams.defaultValue) as List<ResultT?>?

                return if (queryParams.resultType() == List::class.java) {
                    fullList
                } else {
                    // Single-result queries take element 0; an empty or null list gives null.
                    fullList?.takeIf { it.isNotEmpty() }?.get(0)
                } as ReturnT?

            }

        }
    }

    fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, queryList: List<ResultT?>?): ReturnT?
}
