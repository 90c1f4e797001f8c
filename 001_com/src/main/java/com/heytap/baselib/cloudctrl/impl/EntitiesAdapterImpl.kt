/*
 * Adapts the entities loaded from an IDataSource to a method's declared return type, either
 * directly or wrapped in an Observable. The factory picks the mode from the return type. A
 * non-Observable return type gives a synchronous adapter whose entity type is the raw return type.
 * Observable<Foo> gives an async adapter whose entity type is raw Foo. In async mode, adapt maps
 * the Observable produced by action on the io scheduler and loads the entities inside that map.
 * Whenever the entity type is not List, only the first loaded entity is returned.
 */
package com.heytap.baselib.cloudctrl.impl

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.interface_.EntityAdapter
import com.heytap.baselib.cloudctrl.observable.Observable
import com.heytap.baselib.cloudctrl.observable.Scheduler
import com.heytap.baselib.cloudctrl.util.getTypeArgument
import com.heytap.baselib.cloudctrl.util.rawType

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class EntitiesAdapterImpl<T, R> private constructor(private val returnType: Type, private val entityType: Type,
                                                    private val isAsync: Boolean) : EntityAdapter<T, R> {
    override fun getEntityType(): Type {
        // Only List entity types need their element type dug out of the return type's first type
        // argument.
        if (entityType != List::class.java) {
            return entityType
        }

        // For a return type List<Config> this yields Config; for Observable<List<Config>> it
        // yields List<Config>, which the async branch unwraps once more to Config.
        var type: Type = getTypeArgument(0, returnType as ParameterizedType)

        // Async results are wrapped in an Observable, so unwrap one more level
        if (isAsync) {
            return rawType(getTypeArgument(0, type as ParameterizedType))
        }
        return rawType(type)
    }

    override fun adapt(source: IDataSource<T>, action: () -> Observable<*>): R? {
        var entities: Any? = when {
            // Each value emitted by action's Observable is replaced by a fresh load from source,
            // so the loading runs on the io scheduler.
            isAsync -> action().subscribeOn(Scheduler.io()).map {
                extractEntity(source)
            }

            else -> extractEntity(source)
        }

        // In async mode entities is the mapped Observable itself, so R is expected to be the
        // Observable type.
        return castResult(entities)
    }

    private fun extractEntity(source: IDataSource<T>): Any? {
        var entities: Any? = source.loadEntities()
        // A non-list return type takes only the first entity
        if (entityType != List::class.java) {
            // A null or empty list becomes null rather than throwing on index 0.
            entities = if (!(entities as List<T>?).isNullOrEmpty()) {
                entities[0]
            } else {
                null
            }
        }
        return entities
    }

    private fun castResult(entities: Any?): R? {
        // The cast targets an erased type parameter, so no type check happens here.
        return if (entities == null) null else entities as R?
    }

    companion object {
        val factory = object : EntityAdapter.Factory {
            override fun create(
                returnType: Type,
                annotations: Array<out Annotation>,
                retrofit: CloudConfigCtrl
            ): EntityAdapter<*, *>? {
                // This is the raw class, e.g. Observable for Observable<Foo> or String for String.
                val entityType = rawType(returnType)
                if (entityType != Observable::class.java) {
                    return EntitiesAdapterImpl<Any, Any>(returnType, entityType, false)
                }

                // A raw Observable has no type argument to read the entity type from, so it is
                // rejected.
                if (returnType !is ParameterizedType) {
                    throw IllegalStateException(
                        "Observable" + " return type must be parameterized"
                                + " as " + "Observable" + "<Foo> or " + "Observable" + "<? extends Foo>")
                }
                val realType = getTypeArgument(0, returnType)
                val type = rawType(realType)
                return EntitiesAdapterImpl<Any, Any>(returnType, type, true)

            }
        }
    }

}
