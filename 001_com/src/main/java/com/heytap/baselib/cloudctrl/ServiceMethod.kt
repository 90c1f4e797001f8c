/*
 * Turns a reflected service interface method into an invokable object. create checks the generic
 * return type, rejecting wildcards, type variables and primitive void. It then builds MethodParams
 * for the method and passes them, with the controller, to ServiceMethodInvoker. CloudConfigCtrl
 * caches one result per Method and calls invoke with the proxy's arguments.
 */
package com.heytap.baselib.cloudctrl

import com.heytap.baselib.cloudctrl.bean.MethodParams
import com.heytap.baselib.cloudctrl.impl.ServiceMethodInvoker
import com.heytap.baselib.cloudctrl.util.containsWildcardOrTypeVariable

import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * `Service`方法，实现为[ServiceMethodInvoker]
 *
 * @see ServiceMethodInvoker
 */
internal abstract class ServiceMethod<T> {

    /**
     * Receives an empty array, never null, for methods with no parameters.
     */
    abstract fun invoke(args: Array<Any>): T?

    companion object {
        /**
         * `Service`方法的创建，解析转化为`ServiceMethod`
         */
        fun <T> create(
            cloudConfigCtrl: CloudConfigCtrl,
            method: Method
        ): ServiceMethod<T> {
            // The generic form keeps type arguments such as List<Foo>, so the check below can
            // inspect them.
            val returnType: Type = method.genericReturnType
            if (returnType.containsWildcardOrTypeVariable()) {
                throw IllegalArgumentException(
                    "Method $method return type must not include a type variable or wildcard: $returnType"
                )
            }
            if (returnType == Void.TYPE) {
                throw IllegalArgumentException("$method : Service methods cannot return void.")
            }

            return MethodParams
                .create(cloudConfigCtrl, method)
                .let {
                    ServiceMethodInvoker.create<Any, Any>(cloudConfigCtrl, method, it) as ServiceMethod<T>
                }


        }

    }
}
