/*
 * Runs one query against the entity provider of the method's module and converts each resulting
 * CoreEntity to T through entityConverter. loadEntities first lets each parameter handler write
 * its call argument into a fresh EntityQueryParams. It then lets the converter rewrite the query
 * keys when the converter is a QueryConverter, and finally queries and converts. Any exception
 * during loading makes the result null instead of propagating.
 */
package com.heytap.baselib.cloudctrl.impl

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.EntityQueryParams
import com.heytap.baselib.cloudctrl.bean.MethodParams
import com.heytap.baselib.cloudctrl.interface_.EntityConverter
import com.heytap.baselib.cloudctrl.interface_.EntityProvider
import com.heytap.baselib.cloudctrl.interface_.QueryConverter

@Suppress("UNCHECKED_CAST")
internal class EntitiesProviderImpl<T>(
    ccfit: CloudConfigCtrl,
    private val methodParams: MethodParams,
    private val args: Array<out Any?>,
    private val entityConverter: EntityConverter<CoreEntity, T>
) : IDataSource<T> {

    /**
     * The provider is resolved once, at construction, and reused for every load.
     */
    private val provider: EntityProvider<CoreEntity> =
        ccfit.getEntityProvider(methodParams.moduleId, 0) as EntityProvider<CoreEntity>

    override fun loadEntities(): List<T>? {
        if (methodParams != null) {
            try {
                val params = EntityQueryParams()
                val handlers = methodParams.parameterHandlers
                handlers?.let {
                    // Arguments are consumed only by the non-null handlers
                    var count = 0
                    // With handlers [h0, null, h2] and args [a, b], h0 receives a and h2 receives
                    // b.
                    for (i in handlers.indices) {
                        val handler = handlers[i]
                        if (handler != null) {
                            handler.apply(params, args[count])
                            count++
                        }
                    }
                }

                applyQueryConverter(params)

                // A converter returning null throws here, and the catch below turns the whole
                // result into null.
                var entities: List<T> = provider.query(params).toList().map { entityConverter.convert(it)!! }
                // Nothing found: fall back to the query's default value
                if (entities.isEmpty() && params.getDefaultValue() != null) {
                    // A List default value is used as the result list; any other default becomes a
                    // one-element list.
                    entities = (if (params.getDefaultValue() is List<*>) params.getDefaultValue()
                    else listOf(params.getDefaultValue())) as List<T>
                }
                return entities
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    private fun applyQueryConverter(params: EntityQueryParams) {
        // Keys are rewritten only when the query map has entries and the converter can convert
        // queries.
        if (!params.getQueryMap().isNullOrEmpty() && entityConverter is QueryConverter<*, *>) {
            val converterQuery = (entityConverter as QueryConverter<Map<String, String>, Map<String, String>>)
                .convertQuery(params.getQueryMap())
            // The map is cleared and refilled in place, so params keeps the same map object.
            params.getQueryMap().clear()
            params.getQueryMap().putAll(converterQuery as Map<out String, String>)
        }
    }
}
