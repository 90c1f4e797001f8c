package com.heytap.nearx.tangramconfig.anotation

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import java.lang.reflect.Method
import java.lang.reflect.Type

/** Turns a parameter annotation the SDK does not know itself into the handler of that argument. */
interface AnnotationParser {
    /**
     * Should return true only for annotations parseParamAnnotationHandler can turn into a handler.
     */
    fun isSupport(annotation: Annotation): Boolean

    /**
     * position is the argument's index in the method's parameter list.
     */
    fun <T> parseParamAnnotationHandler(
        cloudConfigCtrl: TangramConfigCtrl,
        method: Method,
        position: Int,
        type: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<T>
}
