/*
 * Builds the handler for one reflected service method. create picks an EntityAdapter from the
 * method's generic return type and annotations. It then gets a converter for the type that adapter
 * reports and binds it with the controller and MethodParams into an EntitiesDataSource. Each
 * invoke passes the call arguments to that data source and returns what the adapter makes of the
 * result.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.ServiceMethod
import com.heytap.nearx.cloudconfig.api.EntityAdapter
import com.heytap.nearx.cloudconfig.api.EntityConverter
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.MethodParams
import com.heytap.nearx.cloudconfig.util.methodError

import java.lang.reflect.Method
import java.lang.reflect.Type

internal class ServiceMethodInvoker<ResultT : Any, ReturnT> private constructor(
        private val adapter: EntityAdapter<ResultT, ReturnT>,
        private val dataSource: EntitiesDataSource<ResultT>) : ServiceMethod<ReturnT>() {
    /**
     * The adapter decides the result's shape; null comes back only when adapt returns null.
     */
    override fun invoke(args: Array<Any>): ReturnT? {
        return adapter.adapt(dataSource.withArgs(args))
    }

    companion object {

        fun <ResultT : Any, ReturnT> create(ccfit: CloudConfigCtrl, method: Method, params: MethodParams): ServiceMethodInvoker<ResultT, ReturnT> {
            // The adapter is created first because the converter is looked up by the adapter's
            // responseType.
            val adapter = createAdapter<ResultT, ReturnT>(ccfit, method)
            val converter = createConverter<ResultT>(ccfit, method, adapter.responseType())

            return ServiceMethodInvoker(adapter, EntitiesDataSource(ccfit, params, converter))
        }

        private fun <ResultT : Any, ReturnT> createAdapter(ctrl: CloudConfigCtrl, method: Method): EntityAdapter<ResultT, ReturnT> {
            try {
                return ctrl.adapterFor(method.genericReturnType, method.annotations)
                        as EntityAdapter<ResultT, ReturnT>
            } catch (e: RuntimeException) {
                throw methodError(method, e, "Unable to just call adapter for %s",
                        method.genericReturnType)
            }
        }

        private fun <EntityT : Any> createConverter(ctrl: CloudConfigCtrl, method: Method, type: Type): EntityConverter<CoreEntity, EntityT> {
            val annotations = method.annotations
            try {
                // A null converter fails the !! with a NullPointerException, which the catch below
                // turns into the same method error.
                return ctrl.converterFor<EntityT>(type, annotations)!!
            } catch (e: RuntimeException) {
                throw methodError(method, e, "Unable to just converter for %s", type)
            }
        }
    }
}
