/*
 * Turns a reflected interface method into a MethodParams that holds its config id, the method
 * itself and one handler per parameter. The Builder reads the method and parameter annotations
 * when it is created. build first resolves the config id, from a Key annotation or from the
 * declaring class's config info, and reconciles the config type stored on that id's trace. It then
 * maps each parameter to a handler. The method step must run first, because its nonull flag
 * decides whether a Default parameter is required.
 */
package com.oplus.nearx.cloudconfig.bean

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.anotation.Default
import com.oplus.nearx.cloudconfig.anotation.Key
import com.oplus.nearx.cloudconfig.anotation.QueryLike
import com.oplus.nearx.cloudconfig.anotation.QueryMap
import com.oplus.nearx.cloudconfig.anotation.QueryName
import com.oplus.nearx.cloudconfig.proxy.ParameterHandler
import com.oplus.nearx.cloudconfig.util.getParameterUpperBound
import com.oplus.nearx.cloudconfig.util.getRawType
import com.oplus.nearx.cloudconfig.util.hasUnresolvableType
import com.oplus.nearx.cloudconfig.util.methodError
import com.oplus.nearx.cloudconfig.util.parameterError

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The handler array is indexed by parameter position, and a slot is null where no annotation
 * produced a handler.
 */
internal class MethodParams private constructor(internal val moduleId: String,
                            internal val method: Method,
                            internal val parameterHandlers: Array<ParameterHandler<Any>?>?) {

    class Builder(private val ccfit: CloudConfigCtrl, private val method: Method) {

        private val methodAnnotations: Array<Annotation> = this.method.annotations

        private val parameterAnnotationsArray = this.method.parameterAnnotations

        /**
         * If the generic parameter types cannot be read, the array is empty, and every handler
         * slot then stays null.
         */
        private val parameterTypes = try {
            this.method.genericParameterTypes
        } catch (e: Exception) {
            arrayOf<Type>()
        }

        private var parameterHandlers: Array<ParameterHandler<Any>?>? = null

        /**
         * Shared check for QueryMap and QueryLike parameters. Map<String, String> passes, while
         * Map<Int, String> or a raw Map fails with a parameter error.
         */
        private fun checkAnnotationParamenter(p: Int, type: Type) {
            validateResolvableType(p, type)
            val rawType = getRawType(type)
            if (Map::class.java.isAssignableFrom(rawType)) {
                val genericType = Util.getSupertype(type, rawType, Map::class.java)
                if (genericType is ParameterizedType) {
                    val keyType = getParameterUpperBound(0, genericType)
                    if (String::class.java != keyType) {
                        throw parameterError(method, p, "@QueryMap or @QueryLike keys must be of type String: $keyType")
                    }
                } else {
                    throw parameterError(method, p, "Map must include generic types (e.g., Map<String, String>)")
                }
            } else {
                throw parameterError(method, p, "@QueryMap or @QueryLike parameter type must be Map.")
            }
        }

        /**
         * Returns the config id paired with the nonull flag. configType starts at -1, meaning no
         * Key was found, and becomes 0 when a Key is present.
         */
        private fun parseMethodAnnotation(): Pair<String, Boolean> {
            var startId = ""
            var nonull = false
            var configType = -1
            for (annotation in methodAnnotations) {
                if (annotation is Key) {
                    // Only a previously seen non-blank id counts as a duplicate, so a first Key
                    // with a blank configId is not reported.
                    if (startId.isNotBlank()) {
                        methodError(method, "unsupport duplicate Key annotation")
                    }
                    startId = annotation.configId
                    nonull = annotation.nonull
                    configType = 0
                }
            }
            // The fallback id is the first element of the declaring class's config info, and if it
            // is also blank the method is rejected.
            if (startId.isBlank()) {
                startId = ccfit.innerConfigInfo(method.declaringClass).first
            }
            if (startId.isBlank()) {
                throw IllegalArgumentException("Key method annotation is required.")
            }
            val trace = ccfit.trace(startId)
            if (configType == -1) {
                configType = ccfit.innerConfigInfo(method.declaringClass).second
            }
            // A trace type of 0 counts as unset. It takes a positive class-level type, or falls
            // back to 1 with an error log. For example, a Key-annotated method keeps configType at
            // 0, so a fresh trace becomes 1. An already set, differing trace type is only logged
            // and left unchanged.
            if (trace.configType == 0) {
                if (configType > 0) {
                    trace.configType = configType
                } else {
                    trace.configType = 1
                    ccfit.logger.e("MethodParams", "ConfigType类型未设置!....请检查Type类型参数设置! ")
                }
            } else if (trace.configType != configType) {
                ccfit.logger.e("MethodParams", "@Config注解设置Type与Trace中的type类型不一致.ConfigTrace configType：${trace.configType}  Config configType：$configType")
            }
            return Pair(startId, nonull)
        }

        /**
         * Keeps the one annotation that yields a handler. Annotations that yield null are ignored,
         * but two that both yield handlers are rejected. With none, an error is logged and null is
         * returned.
         */
        private fun parseParameter(p: Int, parameterType: Type, annotations: Array<Annotation>): ParameterHandler<Any>? {
            var result: ParameterHandler<Any>? = null
            if (annotations.isNotEmpty()) {
                for (annotation in annotations) {
                    val annotationAction = parseParameterAnnotation(p, parameterType, annotations, annotation)
                    if (annotationAction != null) {
                        if (result != null) {
                            throw parameterError(method, p, "Multiple annotations found, only one allowed.")
                        }
                        result = annotationAction
                    }
                }
            }
            if (result == null) {
                ccfit.logger.e("CloudConfig", "No annotation found.")
            }
            return result
        }

        @Suppress("UNCHECKED_CAST")
        private fun parseParameterAnnotation(p: Int, type: Type, annotations: Array<Annotation>, annotation: Annotation): ParameterHandler<Any>? {
            // Built-in annotations map to fixed handler types, and any other annotation is passed
            // to the controller. A null result from the controller counts as no handler.
            return when (annotation) {
                is Default -> {
                    validateResolvableType(p, type)
                    ParameterHandler.DefaultValue(method, p)
                }
                is QueryName -> {
                    validateResolvableType(p, type)
                    ParameterHandler.QueryName<Any>(method, p, annotation.fieldName)
                }

                is QueryMap -> {
                    checkAnnotationParamenter(p, type)
                    ParameterHandler.QueryMap<Any>(method, p)
                }

                is QueryLike -> {
                    checkAnnotationParamenter(p, type)
                    ParameterHandler.QueryLike<Any>(method, p)
                }
                else -> ccfit.parseParamsHandler(method, p, type, annotations, annotation)
            } as ParameterHandler<Any>?
        }

        /**
         * Fills one slot per parameter while tracking the DefaultValue handler. At most one
         * parameter may carry it, and when nonull was requested, one must.
         */
        private fun parseParameterHandlerAnnotation(nonull: Boolean) {
            val parameterCount = parameterAnnotationsArray.size
            parameterHandlers = arrayOfNulls(parameterCount)
            var defValue: ParameterHandler<Any>? = null
            for (p in 0 until parameterCount) {
                parameterHandlers?.let {
                    if (parameterTypes.isNotEmpty()) {
                        // The same position indexes both parameterTypes and
                        // parameterAnnotationsArray.
                        it[p] = parseParameter(p, parameterTypes[p], parameterAnnotationsArray[p])
                        if (it[p] is ParameterHandler.DefaultValue) {
                            if (null != defValue) {
                                methodError(method, "unspport duplicate default annotation")
                            }
                            defValue = it[p]
                        }
                    }
                }
            }
            // For example, Key(nonull = true) with only QueryName parameters reaches this error
            // report.
            if (nonull && null == defValue) {
                methodError(method, "you must annotate at least one param with @Default if you want a default value")
            }
        }

        private fun validateResolvableType(p: Int, type: Type) {
            if (hasUnresolvableType(type)) {
                throw parameterError(method, p, "Parameter type must not include a type variable or wildcard: %s", type)
            }
        }

        /**
         * parameterHandlers is filled only by the second call, so it must come after
         * parseMethodAnnotation.
         */
        fun build(): MethodParams {
            val pair = this.parseMethodAnnotation()
            parseParameterHandlerAnnotation(pair.second)
            return MethodParams(pair.first, this.method, parameterHandlers)
        }
    }

    companion object {
        /**
         * Creates a fresh Builder on each call, so annotations are re-read every time.
         */
        fun parseAnnotations(ccfit: CloudConfigCtrl, method: Method): MethodParams {
            return Builder(ccfit, method).build()
        }
    }

}
