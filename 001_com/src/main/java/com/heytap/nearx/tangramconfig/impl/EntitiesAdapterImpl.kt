/*
 * Turns a config interface method's declared return type into an entity query. FACTORY inspects
 * the return type: an Observable return makes the adapter async and takes its element type from
 * the type argument, while any other return is queried synchronously. adapt builds the query
 * parameters, lets each parameter handler apply its matching argument, and then passes the query
 * to QueryExecutor with this adapter as the wrapper for results.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.util.getParameterUpperBound
import com.heytap.nearx.tangramconfig.util.getRawType
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The constructor is protected, so outside subclasses, instances come from FACTORY. isAsync is
 * true only for Observable returns.
 */
open class EntitiesAdapterImpl<T, R> protected constructor(
        private val ccfit: TangramConfigCtrl,
        private val returnType: Type,
        private val entityType: Type,
        private val isAsync: Boolean
) : EntityAdapter<T, R>, IDataWrapper {

    companion object {
        val FACTORY: EntityAdapter.Factory = object : EntityAdapter.Factory {
            override fun get(
                returnType: Type,
                annotations: Array<Annotation>,
                cloudConfig: TangramConfigCtrl
            ): EntityAdapter<*, *>? {
                val rawType: Type = returnType.getRawType()
                return when (rawType) {
                    Observable::class.java -> {
                        if (returnType !is ParameterizedType) {
                            throw IllegalStateException(
                                "Observable" + " return type must be parameterized"
                                        + " as " + "Observable" + "<Foo> or " + "Observable" + "<? extends Foo>"
                            )
                        }
                        // Raw type of the first type argument. For example, Observable<List<Foo>>
                        // gives List and Observable<Foo> gives Foo.
                        val type =
                            getParameterUpperBound(0, returnType).getRawType()
                        EntitiesAdapterImpl<Any?, Any?>(
                            cloudConfig,
                            returnType, type, true
                        )
                    }
                    else -> EntitiesAdapterImpl<Any?, Any?>(
                        cloudConfig,
                        returnType, rawType, false
                    )
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun adapt(configId: String?, methodParams: MethodParams, args: Array<Any?>): R? {
        // A null configId falls back to moduleId. For Observable<List<Foo>>, entityTypes is
        // [Observable<List<Foo>>, List, Foo].
        val queryParams = EntityQueryParams(
                configId ?: methodParams.moduleId,
                entityTypes = listOf(*arrayOf(
                        returnType,
                        entityType,
                        entityType()
                )))
        // Handlers and args are matched by position. A null handler still consumes its argument's
        // index, and having fewer args than handlers makes get throw.
        var p = 0
        methodParams.parameterHandlers?.forEach {
            val arg = args?.get(p++)
            if (null != it) {
                it.apply(queryParams, arg)
            }
        }
        // Added after all handlers have run.
        queryParams.extParam("config_code", queryParams.configCode)
        return QueryExecutor.newQuery<Any>(ccfit, configId ?: methodParams.moduleId, isAsync).queryEntities(queryParams, this)
    }

    override fun entityType(): Type {
        // For a List entity, the element type is unwrapped. Sync List<Foo> takes one step to reach
        // Foo, while async Observable<List<Foo>> takes two steps, through List<Foo> to Foo. A raw,
        // unparameterized type fails the ParameterizedType cast.
        return if (entityType == List::class.java) {
            var type: Type = getParameterUpperBound(0, returnType as ParameterizedType)
            if (this.isAsync)
                type = getParameterUpperBound(0, type as ParameterizedType)
            type.getRawType()
        } else entityType
    }

    /**
     * Result wrapping is delegated unchanged to IDataWrapper.default.
     */
    override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT? =
        IDataWrapper.default.wrap(queryParams, queryList)
}
