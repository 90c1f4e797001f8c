package com.heytap.nearx.tangramconfig.proxy

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.ServiceMethod
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.api.ConfigParser
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler
import com.heytap.nearx.tangramconfig.impl.FileServiceImpl
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Makes the config services: a service interface becomes a proxy whose methods query the config its @Config (or
 * the config code it was created with) names. Keeps each service's config code and type, the parsers that give them
 * and the parsers of custom parameter annotations.
 */
internal class ProxyManager(private val ctrl: TangramConfigCtrl) {
    /**
     * Explicit registrations win over any parser.
     */
    private val configInfos = ConcurrentHashMap<Class<*>, Pair<String, Int>>()
    private val configParsers = ConcurrentHashMap<Class<*>, ConfigParser>()
    /**
     * The country-code parser is there from the start, so it serves when no other parser supports
     * an annotation.
     */
    private val annotationParsers = CopyOnWriteArrayList<AnnotationParser>(listOf(CountryCodeHandler.DEFAULT_PARSER))
    /**
     * Keyed by method and config code, because one service made with different codes queries
     * different configs.
     */
    private val serviceMethods = ConcurrentHashMap<Pair<Method, String>, ServiceMethod>()
    private val fileServiceImpl by lazy { FileServiceImpl(ctrl, ctrl.logger) }

    fun getFileService(): FileServiceImpl = fileServiceImpl

    /**
     * Order: the registered info, then the service's own parser, then ConfigParser.DEFAULT.
     */
    fun configInfo(service: Class<*>): Pair<String, Int> =
        configInfos[service] ?: (configParsers[service] ?: ConfigParser.DEFAULT).configInfo(service)

    fun registerConfigInfo(service: Class<*>, configId: String, configType: Int) {
        configInfos[service] = configId to configType
    }

    fun registerConfigParser(configParser: ConfigParser, apiEnv: Env, logger: Logger, vararg clazz: Class<*>) {
        clazz.forEach {
            configParsers[it] = configParser
            logger.d("ProxyManager", "config parser of $it registered ($apiEnv)")
        }
    }

    fun registerAnnotationParser(annotationParser: AnnotationParser) {
        // New parsers go first, so they take precedence over earlier ones; adding one already
        // present does nothing.
        if (!annotationParsers.contains(annotationParser)) annotationParsers.add(0, annotationParser)
    }

    /**
     * The first parser that supports the annotation wins; null when none does.
     */
    fun <H> parseParamsHandler(method: Method, p: Int, type: Type, annotations: Array<Annotation>, annotation: Annotation): ParameterHandler<H>? =
        annotationParsers.firstOrNull { it.isSupport(annotation) }
            ?.parseParamAnnotationHandler(ctrl, method, p, type, annotations, annotation)

    /**
     * Created with an empty code and type 0, which is also the code the method cache is keyed
     * with.
     */
    fun <T> newProxy(service: Class<T>): T = newProxy(service, "", 0)

    @Suppress("UNCHECKED_CAST")
    fun <T> newProxy(service: Class<T>, configId: String, configType: Int): T {
        // java.lang.reflect.Proxy only implements interfaces, so anything else fails here with
        // IllegalArgumentException.
        require(service.isInterface) { "API declarations must be interfaces." }
        val handler = InvocationHandler { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                // equals, hashCode and toString run on this manager, not on a service method.
                method.invoke(this, *(args ?: emptyArray()))
            } else {
                // args is null for methods without parameters, hence the empty array.
                serviceMethods.getOrPut(method to configId) { ServiceMethod.create(ctrl, method, configId) }
                    .invoke(args ?: emptyArray())
            }
        }
        // Uses the service's own class loader so the proxy can see its interface.
        return Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service), handler) as T
    }

    fun clear() {
        // Only the cached methods go; registrations and parsers stay, and methods are rebuilt on
        // their next call.
        serviceMethods.clear()
    }
}
