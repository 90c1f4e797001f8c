package com.heytap.baselib.cloudctrl.interface_

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import java.lang.reflect.Type

/** Turns a stored config row into the type a service method returns. */
interface EntityConverter<F, T> {
    /**
     * May give null, and callers must allow for it.
     */
    fun convert(value: F): T?

    interface Factory {
        // Converters always read stored [CoreEntity] rows, whatever [type] asks for.
        fun <T> create(type: Type, annotations: Array<Annotation>, retrofit: CloudConfigCtrl): EntityConverter<com.heytap.baselib.cloudctrl.bean.CoreEntity, T>?
    }
}
