package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.anotation.Default
import com.heytap.nearx.tangramconfig.anotation.Key
import com.heytap.nearx.tangramconfig.anotation.QueryLike
import com.heytap.nearx.tangramconfig.anotation.QueryMap
import com.heytap.nearx.tangramconfig.anotation.QueryName
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import com.heytap.nearx.tangramconfig.util.getParameterUpperBound
import com.heytap.nearx.tangramconfig.util.getRawType
import com.heytap.nearx.tangramconfig.util.hasUnresolvableType
import com.heytap.nearx.tangramconfig.util.methodError
import com.heytap.baselib.cloudctrl.bean.Util
import com.heytap.nearx.tangramconfig.util.parameterError

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * One service method, parsed: the config id it reads, the method, and a handler per parameter
 * (null where no annotation gave one).
 */
class MethodParams private constructor(internal val moduleId: String,
                                                internal val method: Method,
                                                internal val parameterHandlers: Array<ParameterHandler<Any>?>?
) {

    class Builder(private val ccfit: TangramConfigCtrl, private val method: Method) {
        private val methodAnnotations: Array<Annotation>
        private val parameterAnnotationsArray: Array<Array<Annotation>>
        private val parameterTypes: Array<Type>

        private var parameterHandlers: Array<ParameterHandler<Any>?>? = null

        init {
            this.methodAnnotations = method.annotations
            this.parameterAnnotationsArray = method.parameterAnnotations
            // If the generic types cannot be read, the array is empty and every parameter handler
            // then stays null.
            this.parameterTypes = try {
                method.genericParameterTypes
            } catch (e: Exception) {
                arrayOf()
            }
        }

        private fun checkAnnotationParamenter(p: Int, type: Type) {
            validateResolvableType(p, type)
            val rawType = getRawType(type)
            if (!(MutableMap::class.java).isAssignableFrom(rawType)) {
                throw parameterError(method, p, "@QueryMap or @QueryLike parameter type must be Map.")
            }
            val mapType = Util.getSupertype(type, rawType, MutableMap::class.java)
            if (mapType !is ParameterizedType) {
                throw parameterError(method, p, "Map must include generic types (e.g., Map<String, String>)")
            }
            val keyType = getParameterUpperBound(0, mapType)
            if (String::class.java != keyType) {
                throw parameterError(method, p,
                        "@QueryMap or @QueryLike keys must be of type String: " + keyType)
            }

        }

        private fun parseMethodAnnotation(): Pair<String, Boolean> {

            var moduleId = ""
            var nonull = false
            var configType = -1
            methodAnnotations.forEach {
                when (it) {
                    is Key -> {
                        if (moduleId.isNotBlank()) {
                            methodError(method, "unsupport duplicate Key annotation")
                        }
                        configType = 0
                        val key = it
                        moduleId = key.configId
                        nonull = key.nonull
                    }
                }

            }

            if (moduleId.isBlank()) {
                //没有 Key 注解时，从声明接口的配置信息中取 configId
                moduleId = ccfit.innerConfigInfo(method.declaringClass).first
            }

            // No @Key id and none from the declaring interface throws.
            if (moduleId.isBlank()) {
                throw IllegalArgumentException("Key method annotation is required.")
            }
            val configTrace = ccfit.trace(moduleId)
            if (configType == -1) {
                configType = ccfit.innerConfigInfo(method.declaringClass).second
            }

            // The trace's type is set once, by the first method parsed; a type of 0 or less falls
            // back to 1 with a warning. Later mismatches only warn, and the trace keeps its first
            // type.
            if (configTrace.configType == 0) {
                if (configType > 0) {
                    configTrace.configType = configType
                } else {
                    configTrace.configType = 1
                    ccfit.logger.w("MethodParams",
                            "ConfigType类型未设置!....请检查Type类型参数设置! ")
                }
            } else {
                if (configTrace.configType != configType) {
                    ccfit.logger.w("MethodParams",
                            "@Config注解设置Type与Trace中的type类型不一致."
                                    + "ConfigTrace configType：" + configTrace.configType
                                    + "  Config configType：" + configType)
                }
            }
            return Pair(moduleId, nonull)
        }


        /**
         * A parameter takes at most one handler: annotations that yield none are passed over, and
         * a second one that yields a handler throws. No annotations gives null.
         */
        private fun parseParameter(p: Int, parameterType: Type, annotations: Array<Annotation>?): ParameterHandler<Any>? {
            var result: ParameterHandler<Any>? = null
            if (annotations != null && !annotations.isEmpty()) {
                for (annotation in annotations) {
                    val annotationAction = parseParameterAnnotation(p, parameterType, annotations, annotation)

                    if (annotationAction != null) {
                        if (result != null) {
                            throw parameterError(
                                    method, p, "Multiple annotations found, only one allowed.")
                        }
                        result = annotationAction
                    }
                }
            }
            return result
        }

        private fun parseParameterAnnotation(p: Int, type: Type, annotations: Array<Annotation>,
                                             annotation: Annotation): ParameterHandler<Any>? {
            // The built-in annotations are tried first; any other one goes to
            // ccfit.parseParamsHandler.
            return if (annotation is Default) {
                validateResolvableType(p, type)
                ParameterHandler.DefaultValue(method, p)
            } else if (annotation is QueryName) {
                validateResolvableType(p, type)
                ParameterHandler.QueryName(method, p, annotation.fieldName)
            } else if (annotation is QueryMap) {
                checkAnnotationParamenter(p, type)
                ParameterHandler.QueryMap(method, p)
            } else if (annotation is QueryLike) {
                checkAnnotationParamenter(p, type)
                ParameterHandler.QueryLike(method, p)
            } else {
                ccfit.parseParamsHandler(method, p, type, annotations, annotation)
            }
        }

        private fun parseParameterHandlerAnnotation(nonull: Boolean) {
            val pCount = parameterAnnotationsArray.size

            // One slot per parameter, sized by the annotation array, not by parameterTypes.
            parameterHandlers = arrayOfNulls(pCount)
            var defaultParamsIndex: ParameterHandler<Any>? = null
            for (p in 0 until pCount) {
                if (parameterHandlers == null || parameterTypes.isEmpty()) {
                    continue
                }
                parameterHandlers!![p] = parseParameter(p, parameterTypes[p], parameterAnnotationsArray[p])

                // The first @Default handler is remembered for the nonull check below.
                when (parameterHandlers!![p]) {
                    is ParameterHandler.DefaultValue<*> -> {
                        if (defaultParamsIndex != null) {
                            methodError(method, "unspport duplicate default annotation")
                        }
                        defaultParamsIndex = parameterHandlers!![p]
                    }
                }
            }

            // A nonull @Key needs a @Default parameter to supply the value; without one,
            // methodError is called.
            if (nonull && defaultParamsIndex == null) {
                methodError(method,
                        "you must annotate at least one param with @Default if you want a default value")
            }
        }

        /**
         * A type holding a type variable or wildcard, e.g. List<T>, throws through parameterError.
         */
        private fun validateResolvableType(p: Int, type: Type) {
            if (hasUnresolvableType(type)) {
                throw parameterError(method, p,
                        "Parameter type must not include a type variable or wildcard: %s", type)
            }
        }

        fun build(): MethodParams {
            val pair = parseMethodAnnotation()
            parseParameterHandlerAnnotation(pair.second)
            return MethodParams(pair.first, method, parameterHandlers)
        }
    }

    companion object {

        /**
         * Each call parses the method afresh; nothing is cached here.
         */
        fun parseAnnotations(ccfit: TangramConfigCtrl, method: Method): MethodParams {
            return Builder(ccfit, method).build()
        }
    }

}
