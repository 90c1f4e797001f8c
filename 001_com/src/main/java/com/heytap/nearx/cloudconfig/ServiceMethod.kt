/*
 * Builds the invoker for a reflected service method. It first rejects return types it cannot
 * serve, then hands the parsing of the method's parameters to MethodParams and the call itself to
 * ServiceMethodInvoker.
 */
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.bean.MethodParams
import com.heytap.nearx.cloudconfig.impl.ServiceMethodInvoker
import com.heytap.nearx.cloudconfig.util.containsTypeVariableOrWildcard
import java.lang.reflect.Method

internal abstract class ServiceMethod<T> {
    abstract fun invoke(args: Array<Any>): T?

    companion object {
        fun <T> create(cloudConfigCtrl: CloudConfigCtrl, method: Method): ServiceMethod<T> {
            val returnType = method.genericReturnType
            // A generic return such as List<T> or List<?> is refused, because the concrete entity
            // type must be known.
            if (returnType.containsTypeVariableOrWildcard()) {
                throw IllegalArgumentException("Method " + method +
                        " return type must not include a type variable or wildcard: " + returnType)
            }
            if (returnType === Void.TYPE) {
                throw IllegalArgumentException(method.toString() + " : Service methods cannot return void.")
            }
            return ServiceMethodInvoker.create(cloudConfigCtrl, method, MethodParams.parse(cloudConfigCtrl, method))
        }
    }
}
