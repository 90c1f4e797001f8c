/*
 * Turns a call on a config interface method into an entity query, then returns the query's result
 * as the method's return value. adapt() builds EntityQueryParams from the config id and three
 * generic types, and each parameter handler fills it from the call arguments. It then passes the
 * params to QueryExecutor, together with this adapter, which also acts as the result wrapper.
 * FACTORY chooses the mode from the return type: Observable<Foo> gives an async adapter whose
 * entity type is Foo's raw type, and any other return type gives a sync adapter.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.EntityAdapter
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.bean.MethodParams
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.util.getParameterUpperBound
import com.heytap.nearx.cloudconfig.util.getRawType
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class EntitiesAdapterImpl<T, R> protected constructor(
    private val ccfit: CloudConfigCtrl,
    private val returnType: Type,
    private val entityType: Type,
    private val isAsync: Boolean
) : EntityAdapter<T, R>, IDataWrapper {

    @Throws(IOException::class)
    override fun adapt(
        configId: String?,
        methodParams: MethodParams,
        args: Array<Any?>
    ): R? {
        // A non-null configId wins; otherwise the method's moduleId is used. The same choice is
        // repeated for the query executor below.
        val realConfigId = configId ?: methodParams.moduleId
        // Example for a sync method returning List<Foo>: the list holds List<Foo>, then List, then
        // Foo as resolved by entityType().
        val genericList = listOf(returnType, entityType, entityType())
        val params = EntityQueryParams(realConfigId, genericTypes = genericList)

        // each parameter consumes one argument, with or without a handler
        var argIndex = 0
        methodParams.parameterHandlers?.also { handlers ->
            for (handler in handlers) {
                // argIndex advances once per handler, even when the handler is null, so handler
                // positions stay aligned with argument positions. There must be no more handlers
                // than arguments, or indexing throws.
                val arg = args?.let { pits -> pits[argIndex++] }
                handler?.apply(
                    params,
                    arg
                )
            }
        }
        // This runs after the handlers, so the value stored under config_code is whatever
        // configCode holds once the arguments have been applied.
        params.extParam("config_code", params.configCode)

        return QueryExecutor.newQuery(
            ccfit,
            configId ?: methodParams.moduleId,
            isAsync
        )
            .queryEntities(
                params,
                this
            )
    }

    override fun entityType(): Type {
        var entityType = this.entityType
        // Only a List entity type is resolved further. Sync List<Foo>: the first type argument is
        // Foo. Async Observable<List<Foo>>: the first step gives List<Foo> and the second gives
        // Foo. A non-parameterized type here fails the cast.
        if (entityType == List::class.java) {
            val returnType = this.returnType
            var responseType = getParameterUpperBound(0, returnType as ParameterizedType)
            if (isAsync) {
                responseType = getParameterUpperBound(0, responseType as ParameterizedType)
            }
            entityType = getRawType(responseType)
        }
        return entityType
    }

    override fun <ResultT, ReturnT> wrap(
        queryParams: EntityQueryParams,
        queryList: List<ResultT>?
    ): ReturnT? {
        // Wrapping is delegated entirely to the shared default wrapper.
        return IDataWrapper.default.wrap(queryParams, queryList)
    }

    companion object {
        val FACTORY: EntityAdapter.Factory = object : EntityAdapter.Factory() {
            override fun get(
                returnType: Type,
                annotations: Array<out Annotation>,
                cloudConfig: CloudConfigCtrl
            ): EntityAdapter<*, *>? {
                val entityType = getRawType(returnType)
                return if (entityType != Observable::class.java) {
                    EntitiesAdapterImpl<Any?, Any?>(
                        cloudConfig,
                        returnType,
                        entityType,
                        false
                    )
                } else {
                    if (returnType !is ParameterizedType) {
                        throw IllegalStateException(
                            Observable::class.java.simpleName +
                                    " return type must be parameterized" +
                                    " as " + Observable::class.java.simpleName +
                                    "<Foo> or " +
                                    Observable::class.java.simpleName +
                                    "<? extends Foo>"
                        )
                    }

                    // The upper bound makes Observable<? extends Foo> resolve to Foo, the same as
                    // Observable<Foo>.
                    val innerType =
                        getParameterUpperBound(
                            0,
                            returnType
                        )

                    EntitiesAdapterImpl<Any?, Any?>(
                        cloudConfig,
                        returnType,
                        getRawType(innerType),
                        true
                    )
                }
            }
        }
    }
}
