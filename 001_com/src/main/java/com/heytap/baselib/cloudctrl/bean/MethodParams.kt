/*
 * Turns one reflected interface method into a record that pairs a module id with one handler per
 * parameter. The Builder reads the method's annotations, parameter annotations and generic
 * parameter types once, when it is constructed. build() then runs two steps in a fixed order.
 * First, resolveKey takes the module id from a method-level @Key, or else from the declaring
 * interface, and also reads the key's nonull flag. Second, bindParameters gives each parameter
 * exactly one handler, from @Default, @QueryName or @QueryMap, and the nonull flag decides whether
 * a @Default parameter is required.
 */
package com.heytap.baselib.cloudctrl.bean

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.anotation.Default
import com.heytap.baselib.cloudctrl.anotation.Key
import com.heytap.baselib.cloudctrl.anotation.QueryMap
import com.heytap.baselib.cloudctrl.anotation.QueryName
import com.heytap.baselib.cloudctrl.impl.ParameterHandler
import com.heytap.baselib.cloudctrl.util.getParameterUpperBound
import com.heytap.baselib.cloudctrl.util.getRawType
import com.heytap.baselib.cloudctrl.util.hasUnresolvableType
import com.heytap.baselib.cloudctrl.util.parameterError
import com.heytap.baselib.cloudctrl.util.reportMethodError

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * parameterHandlers is indexed by parameter position and, after build, holds one entry per method
 * parameter.
 */
internal class MethodParams private constructor(
    val moduleId: Long,
    val method: Method,
    val parameterHandlers: Array<ParameterHandler<Any>?>?
) {

    class Builder(
        private val ccfit: CloudConfigCtrl,
        private val method: Method
    ) {
        private val annotations: Array<Annotation> = method.annotations
        /**
         * This array and genericParameterTypes are both indexed by parameter position, so entry p
         * in each describes the same parameter.
         */
        private val parameterAnnotations: Array<Array<Annotation>> = method.parameterAnnotations
        private val genericParameterTypes: Array<Type> = method.genericParameterTypes
        /**
         * This stays null until bindParameters runs inside build, so build must run before any
         * handler is read.
         */
        private var parameterHandlers: Array<ParameterHandler<Any>?>? = null

        fun build(): MethodParams {
            // The key is resolved before binding because its nonull flag becomes
            // mustHasDefaultValue for bindParameters.
            val keyPair = resolveKey()
            val moduleId = keyPair.first
            val mustHasDefaultValue = keyPair.second
            bindParameters(mustHasDefaultValue)
            return MethodParams(moduleId, method, parameterHandlers)
        }

        private fun resolveKey(): Pair<Long, Boolean> {
            // -1 is the "not found" sentinel, and any value of zero or more counts as a resolved
            // module id.
            var moduleId = -1L
            var nonull = false
            for (annotation in annotations) {
                if (annotation is Key) {
                    if (moduleId >= 0) {
                        reportMethodError(method, "unsupport duplicate Key annotation")
                    }
                    // When several @Key annotations are present, each later one overwrites
                    // moduleId and nonull, so the last one seen supplies the values.
                    moduleId = annotation.moduleId
                    nonull = annotation.nonull
                }
            }
            // Fall back to the module id declared for the interface
            if (moduleId < 0) {
                moduleId = ccfit.getModuleInfo(method.declaringClass).first.toLong()
            }
            // If there is no @Key and the interface's module id is also negative, for example -1,
            // resolution fails with IllegalArgumentException.
            if (moduleId < 0) {
                throw IllegalArgumentException("Key method annotation is required.")
            }
            // nonull stays false when the id comes from the interface fallback, so a @Default
            // parameter is then optional.
            return moduleId to nonull
        }

        private fun bindParameters(mustHasDefaultValue: Boolean) {
            val parameterCount = parameterAnnotations.size
            parameterHandlers = arrayOfNulls(parameterCount)
            var defaultValue: ParameterHandler<Any>? = null
            for (p in 0 until parameterCount) {
                val parameterType = genericParameterTypes[p]
                val parameterAnnotations = parameterAnnotations[p]
                // parseParameter either returns a handler or throws, so every slot filled here is
                // non-null.
                parameterHandlers!![p] = parseParameter(p, parameterType, parameterAnnotations)
                // Only DefaultValue handlers are tracked, so that at most one parameter can be the
                // default-value source.
                if (parameterHandlers!![p] is ParameterHandler.DefaultValue<*>) {
                    if (defaultValue != null) {
                        reportMethodError(method, "unspport duplicate default annotation")
                    }
                    defaultValue = parameterHandlers!![p]
                }
            }
            // Example: @Key(nonull = true) on a method whose parameters carry only @QueryName
            // leaves defaultValue null, and the error is reported.
            if (mustHasDefaultValue && defaultValue == null) {
                reportMethodError(
                    method,
                    "you must annotate at least one param with @Default if you want a default value"
                )
            }
        }

        private fun parseParameter(
            p: Int,
            parameterType: Type,
            annotations: Array<Annotation>?
        ): ParameterHandler<Any> {
            var result: ParameterHandler<Any>? = null
            // Annotations that are not recognised return null and are skipped. A parameter with no
            // annotations, or with only unrecognised ones, ends in "No annotation found".
            if (!annotations.isNullOrEmpty()) {
                for (annotation in annotations) {
                    val annotationAction =
                        parseParameterAnnotation(p, parameterType, annotations, annotation)
                    if (annotationAction != null) {
                        // A second recognised annotation on the same parameter, such as @Default
                        // together with @QueryName, throws at once.
                        if (result != null) {
                            throw parameterError(
                                method,
                                p,
                                "Multiple annotations found, only one allowed."
                            )
                        }
                        result = annotationAction
                    }
                }
            }
            if (result == null) {
                throw parameterError(method, p, "No annotation found.")
            }
            return result
        }

        private fun parseParameterAnnotation(
            p: Int,
            type: Type,
            annotations: Array<Annotation>,
            annotation: Annotation
        ): ParameterHandler<Any>? {
            if (annotation is Default) {
                // Each recognised annotation first rejects parameter types that contain type
                // variables or wildcards.
                checkParameterType(p, type)
                return ParameterHandler.DefaultValue(method, p)
            }
            if (annotation is QueryName) {
                checkParameterType(p, type)
                return ParameterHandler.QueryName(method, p, annotation.fieldName)
            }
            if (annotation is QueryMap) {
                checkParameterType(p, type)
                // The raw type must be Map or a subtype of Map, so HashMap<String, String> passes
                // this check and List<String> fails it.
                if (!Map::class.java.isAssignableFrom(type.getRawType())) {
                    throw parameterError(method, p, "@QueryMap parameter type must be Map.")
                }
                // The Map supertype is resolved from the declared type so that its key argument
                // can be read even through a Map subclass.
                val mapType = Util.getSupertype(type, type.getRawType(), Map::class.java)
                if (mapType is ParameterizedType) {
                    // Index 0 is the Map's key type argument. Map<String, Int> passes, while
                    // Map<Int, String> throws with the key type in the message.
                    val keyType = getParameterUpperBound(0, mapType)
                    if (String::class.java != keyType) {
                        throw parameterError(
                            method,
                            p,
                            "@QueryMap keys must be of type String: $keyType"
                        )
                    }
                    return ParameterHandler.QueryMap(method, p)
                }
                // A raw Map has no ParameterizedType supertype, so it ends up here.
                throw parameterError(
                    method,
                    p,
                    "Map must include generic types (e.g., Map<String, String>)"
                )
            }
            // null tells parseParameter that this annotation plays no part in binding.
            return null
        }

        private fun checkParameterType(p: Int, type: Type) {
            // Example: a parameter declared as type T, or as Map<String, *>, throws here.
            if (type.hasUnresolvableType()) {
                throw parameterError(
                    method, p,
                    "Parameter type must not include a type variable or wildcard: %s", type
                )
            }
        }
    }

    companion object {
        /**
         * Entry point: builds a new MethodParams for the given method, using ccfit only for the
         * module-id fallback.
         */
        fun create(ccfit: CloudConfigCtrl, method: Method): MethodParams {
            return Builder(ccfit, method).build()
        }
    }
}
