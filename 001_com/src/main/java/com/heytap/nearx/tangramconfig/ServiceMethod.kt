package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.bean.MethodParams
import java.lang.reflect.Method

/** One method of a config service: its arguments' handlers and the adapter of its return type. */
internal class ServiceMethod private constructor(
    private val configId: String?,
    private val params: MethodParams,
    private val adapter: EntityAdapter<*, *>
) {
    fun invoke(args: Array<Any?>): Any? = adapter.adapt(configId, params, args)

    companion object {
        fun create(ctrl: TangramConfigCtrl, method: Method, configId: String?): ServiceMethod {
            val returnType = method.genericReturnType
            // Void-returning methods are refused: the call's result is the query, so it needs a
            // return type.
            require(returnType !== Void.TYPE) { "$method : Service methods cannot return void." }
            val params = MethodParams.parseAnnotations(ctrl, method)
            // An empty configId becomes null, so the adapter sees a single "no id" value.
            return ServiceMethod(configId?.takeIf { it.isNotEmpty() }, params, ctrl.entityAdapter(returnType, method.annotations))
        }
    }
}
