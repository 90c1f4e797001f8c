/*
 * Turns a call on a cloud-config interface method into an entity query and returns its result. The
 * factory checks the declared return type: an Observable return gives an async adapter, and any
 * other return type gives a sync adapter. adapt builds EntityQueryParams from the config id, or
 * from the method's module id when the id is null. It lets the method's parameter handlers fill
 * those params from the call arguments, then passes them to a QueryExecutor. The executor is given
 * this object as the wrapper that shapes the result list.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.EntityAdapter
import com.oplus.nearx.cloudconfig.bean.EntityQueryParams
import com.oplus.nearx.cloudconfig.bean.MethodParams
import com.oplus.nearx.cloudconfig.observable.Observable
import com.oplus.nearx.cloudconfig.util.getParameterUpperBound
import com.oplus.nearx.cloudconfig.util.getRawType

import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class EntitiesAdapterImpl<T, R> protected constructor(
        private val ccfit: CloudConfigCtrl,
        private val returnType: Type,
        private val entityType: Type,
        private val isAsync: Boolean
) : EntityAdapter<T, R>, IDataWrapper {

    @Throws(IOException::class)
    override fun adapt(configId: String?, methodParams: MethodParams, args: Array<Any>): R? {
        val id = configId ?: methodParams.moduleId
        // The token list carries three types: the declared return type, the type given to the
        // constructor, and the element type resolved by entityType().
        val tokens = arrayOf(returnType, entityType, entityType() as Type).toList()
        val queryParams = EntityQueryParams(id, tokens = tokens )

        // each parameter consumes one argument, with or without a handler
        var argIndex = 0
        methodParams.parameterHandlers?.forEach { parameterHandler ->
            val arg = args?.get(argIndex++)
            parameterHandler?.apply(queryParams, arg)
        }
        // Runs after the handlers, so the config_code extra holds whatever configCode they set.
        queryParams.extParam("config_code", queryParams.configCode)

        val executor =  QueryExecutor.newQuery(ccfit, configId
                ?: methodParams.moduleId, isAsync)
        return executor.queryEntities(queryParams, this)
    }


    /**
     * Example for List results: a sync List<Foo> return is stored as raw List, and one unwrap
     * gives Foo. An async Observable<List<Foo>> return is stored as List, so two unwraps are
     * needed (Observable, then List) to reach Foo.
     */
    override fun entityType(): Type {
        // For List results, unwrap the element type (inside Observable when async)
        return if (entityType == List::class.java) {
            var bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
            if (isAsync) bodyType = getParameterUpperBound(0, bodyType as ParameterizedType)
            getRawType(bodyType)
        } else entityType
    }

    /**
     * Result shaping is delegated to the default IDataWrapper, with no adapter-specific handling.
     */
    override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT? {
        return IDataWrapper.default.wrap(queryParams, queryList)
    }


    companion object {

        val FACTORY: EntityAdapter.Factory = object : EntityAdapter.Factory {
            override fun get(returnType: Type, annotations: Array<Annotation>, cloudConfig: CloudConfigCtrl): EntityAdapter<*, *> {
                val rawType = getRawType(returnType)
                // An Observable return marks the adapter async, and its type argument becomes the
                // entity type; a bare Observable is rejected.
                if (rawType == Observable::class.java) {
                    if (returnType !is ParameterizedType) {
                        throw IllegalStateException(
                                "Observable" + " return type must be parameterized"
                                        + " as " + "Observable" + "<Foo> or " + "Observable" + "<? extends Foo>")
                    }
                    val entityType = getRawType(getParameterUpperBound(0, returnType))
                    return EntitiesAdapterImpl<Any, Any>(cloudConfig, returnType, entityType, true)
                }
                // For a non-Observable return, the raw class of the return type itself is the
                // entity type.
                return EntitiesAdapterImpl<Any, Any>(cloudConfig, returnType, rawType, false)
            }
        }
    }
}
