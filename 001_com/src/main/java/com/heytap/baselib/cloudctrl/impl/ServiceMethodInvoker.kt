/*
 * Backs a reflected service method. create first resolves an EntityAdapter from the method's
 * generic return type and annotations, then a converter for the adapter's entity type. Any
 * RuntimeException from either lookup is wrapped with methodError, which names the method. invoke
 * hands the adapter an EntitiesProviderImpl built from the controller, the method params, the call
 * arguments and the converter. It also passes a lambda that supplies the method observable for
 * this particular call.
 */
package com.heytap.baselib.cloudctrl.impl

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.ServiceMethod
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.MethodData
import com.heytap.baselib.cloudctrl.bean.MethodParams
import com.heytap.baselib.cloudctrl.interface_.EntityAdapter
import com.heytap.baselib.cloudctrl.interface_.EntityConverter
import com.heytap.baselib.cloudctrl.util.methodError
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Invokes a service method through its entity adapter and converter.
 *
 * @param <ResultT>
 * @param <ReturnT>
 */
internal class ServiceMethodInvoker<ResultT : Any, ReturnT : Any> private constructor(
    private val cloudConfig: CloudConfigCtrl,
    private val adapter: EntityAdapter<ResultT, ReturnT>,
    private val params: MethodParams,
    private val converter: EntityConverter<CoreEntity, ResultT?>
) : ServiceMethod<ReturnT>() {

    /**
     * The observable lambda is passed unevaluated, so whether and when it runs is up to the
     * adapter. The cast drops the nullable result type from the stored converter.
     */
    override fun invoke(args: Array<Any>): ReturnT? {
        return adapter.adapt(
            EntitiesProviderImpl(
                cloudConfig, params, args,
                converter as EntityConverter<CoreEntity, ResultT>
            ),
        ) {
            // MethodData carries the module id, method and this call's arguments, so the
            // observable is specific to these arguments.
            cloudConfig.getMethodObservable(MethodData(params.moduleId, params.method, args))
        }
    }

    companion object {
        /**
         * Inspects the annotations on the specified {@code method} to create a ServiceMethod.
         * @param <ResultT> 转换后的数据类型
         * @param <ReturnT> 自定义返回类型
         */
        fun <ResultT : Any, ReturnT : Any> create(
            ccfit: CloudConfigCtrl,
            method: Method,
            params: MethodParams
        ): ServiceMethodInvoker<ResultT, ReturnT> {
            //解析方法上的注解 获取返回数据类型以及自定义适配器
            val adapter: EntityAdapter<ResultT, ReturnT> = createAdapter(ccfit, method)
            // Must come after createAdapter, because the converter is chosen by the adapter's
            // entityType.
            val converter: EntityConverter<CoreEntity, ResultT?> =
                createConverter(ccfit, method, adapter.entityType())
            return ServiceMethodInvoker<ResultT, ReturnT>(
                ccfit,
                adapter,
                params,
                converter
            )
        }

        /**
         * 根据方法的返回类型和注解获取对应的适配器
         */
        @Suppress("UNCHECKED_CAST")
        private fun <ResultT : Any, ReturnT : Any?> createAdapter(
            ctrl: CloudConfigCtrl,
            method: Method
        ): EntityAdapter<ResultT, ReturnT> {
            // Only RuntimeException is wrapped; the message is formatted with the method's generic
            // return type.
            return try {
                ctrl.getEntityAdapter(
                    method.genericReturnType,
                    method.annotations
                ) as EntityAdapter<ResultT, ReturnT>
            } catch (e: RuntimeException) {
                throw methodError(
                    method,
                    e,
                    "Unable to just call adapter for %s",
                    method.genericReturnType
                )
            }
        }

        /**
         * 根据方法上的注解获取对应的转换器
         */
        @Suppress("UNCHECKED_CAST")
        private fun <EntityT : Any> createConverter(
            ctrl: CloudConfigCtrl,
            method: Method,
            type: Type
        ): EntityConverter<CoreEntity, EntityT?> {
            val annotations = method.annotations
            return try {
                // The !! turns a null converter into a NullPointerException. Since that is a
                // RuntimeException, it is also reported through methodError with the entity type.
                ctrl.getEntityConverter<Any>(
                    type,
                    annotations
                )!! as EntityConverter<CoreEntity, EntityT?>
            } catch (e: RuntimeException) {
                throw methodError(
                    method,
                    e,
                    "Unable to just converter for %s",
                    type
                )
            }
        }
    }
}
