package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import java.lang.reflect.Type

/** Converts a stored row into the entity type a service asks for. */
interface EntityConverter<F, T> {
    /**
     * Nullable result: callers must handle a row that yields no entity.
     */
    fun convert(value: F): T?

    interface Factory {
        fun <T> entityConverter(type: Type, annotations: Array<out Annotation>, retrofit: TangramConfigCtrl): EntityConverter<CoreEntity, T>?
    }

    abstract class ConverterFactory {
        /**
         * Returns null unless overridden, so a factory need only override the type pairs it
         * handles.
         */
        open fun <In, Out> createConverter(retrofit: TangramConfigCtrl, inType: Type?, outType: Type?): EntityConverter<In, Out>? = null
    }
}
