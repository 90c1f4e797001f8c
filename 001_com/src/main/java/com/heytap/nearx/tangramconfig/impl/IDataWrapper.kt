/*
 * Turns a raw query result list into the value a caller asked for, falling back to the query's
 * default value.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.bean.EntityQueryParams

interface IDataWrapper {
    fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT?
    companion object {
        internal val default = object : IDataWrapper {

            // A list default is used as is, any other non-null value becomes a one-element list,
            // and null stays null.
            private fun value(defaultValue: Any?) = (defaultValue?.let {
                when (defaultValue) {
                    is List<*> -> defaultValue
                    else -> listOf(defaultValue)
                }
            })

            override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT? {
                var resultList: List<ResultT>? = queryList
                // Both null and empty query results fall back to the default.
                if (queryList == null || queryList.isEmpty()) {
                    resultList = value(queryParams.defaultValue) as List<ResultT>?
                }
                var result: ReturnT?
                if (List::class.java == queryParams.resultType()) {
                    result = resultList as ReturnT?
                } else {
                    result = if (resultList == null || resultList.isEmpty()) {
                        null
                    } else {
                        // For a non-list result type only the first element is returned: with an
                        // empty query, default "x" and result type String, the result is "x".
                        resultList[0] as ReturnT?
                    }
                }
                return result
            }
        }
    }
}
