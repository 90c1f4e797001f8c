package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.MethodParams
import java.lang.reflect.Type

/** Turns a service method's call into the query result of its return type. */
interface EntityAdapter<T, R> {
    /**
     * configId may be null, since ServiceMethod turns an empty one into null; the result may be
     * null too.
     */
    fun adapt(configId: String?, methodParams: MethodParams, args: Array<Any?>): R?

    /** The entity type the adapted call reads. */
    fun entityType(): Type

    interface Factory {
        fun get(returnType: Type, annotations: Array<Annotation>, cloudConfig: TangramConfigCtrl): EntityAdapter<*, *>?
    }
}
