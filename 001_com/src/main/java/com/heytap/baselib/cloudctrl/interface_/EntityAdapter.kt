package com.heytap.baselib.cloudctrl.interface_

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.impl.IDataSource
import com.heytap.baselib.cloudctrl.observable.Observable
import java.lang.reflect.Type

/** Shapes the entities a service method loads into its return type (a value, a list, an [Observable]). */
interface EntityAdapter<T, R> {
    /**
     * The element type [source] yields, before it is shaped into the return type.
     */
    fun getEntityType(): Type

    fun entityType(): Type = getEntityType()

    /**
     * [action] builds the loading stream; the adapter chooses whether and when to call it.
     */
    fun adapt(source: IDataSource<T>, action: () -> Observable<*>): R?

    interface Factory {
        fun create(returnType: Type, annotations: Array<out Annotation>, retrofit: CloudConfigCtrl): EntityAdapter<*, *>?
    }
}
