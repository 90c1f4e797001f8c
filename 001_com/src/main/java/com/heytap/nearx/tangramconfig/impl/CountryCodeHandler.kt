/*
 * Resolves a country code for a config query and writes it into the query parameters.
 * DEFAULT_PARSER turns a method parameter annotated with CountryCode into a handler for that
 * parameter. At query time apply uses the argument's text, or a fallback. The fallback is the
 * controller's region code, or, if that is empty, the result of a chain of system properties and
 * then the device locale. The fallback is resolved once per handler instance and reused on later
 * calls.
 */
package com.heytap.nearx.tangramconfig.impl

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.annotation.CountryCode
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.device.SystemPropertyReflect
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import com.heytap.nearx.tangramconfig.util.hasUnresolvableType
import com.heytap.nearx.tangramconfig.util.parameterError
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Only methodName is read here; it comes from the annotation's fieldName and becomes the key under
 * which the resolved code is added to queryLike.
 */
class CountryCodeHandler<T>(private val cloudConfigCtrl: TangramConfigCtrl,
                            @Suppress("unused")
                            private val method: Method,
                            @Suppress("unused") private val position: Int,
                            private val methodName: String) :
    ParameterHandler<T>() {

    /**
     * Evaluated on the first apply whose argument is null or empty, and never otherwise. A
     * non-empty regionCode() wins, and only an empty one triggers the property and locale lookup.
     */
    private val countryCode: String by lazy {
        cloudConfigCtrl.regionCode().let {
            if (it.isEmpty()) {
                getCountryCode(cloudConfigCtrl.context, cloudConfigCtrl.logger)
            } else it
        }
    }


    companion object {

        /**
         * Inside the class body the name countryCode resolves to the instance's lazy property, so
         * apply does not read this field.
         */
        lateinit var countryCode: Any

        /**
         * Tries the system region properties in turn, then the locale country; returns "" if none is set.
         */
        @JvmStatic
        fun getCountryCode(context: Context, logger: Logger? = null): String {
            // Each try block is a separate stage, so an exception only logs and moves on to the
            // next stage. Within one stage a throw skips the remaining property. For example, if
            // reading persist.sys.oplus.region throws, persist.sys.oppo.region is not read and
            // lookup continues with USER_REGION.
            try {
                val oplusRegion = SystemPropertyReflect.get("persist.sys.oplus.region", "")
                if (oplusRegion.isNotEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getOplusCountryCode【$oplusRegion】 from UserRegionCode")
                    return oplusRegion
                }
                val oppoRegion = SystemPropertyReflect.get("persist.sys.oppo.region", "")
                if (oppoRegion.isNotEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getOplusCountryCode【$oppoRegion】 from UserRegionCode")
                    return oppoRegion
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }
            try {
                val userRegion = SystemPropertyReflect.get(DynamicAreaHost.USER_REGION, "")
                if (!userRegion.isNullOrEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getCountryCode【$userRegion】 from UserRegionCode")
                    return userRegion
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }
            try {
                val pipelineRegion = SystemPropertyReflect.get("ro.oplus.pipeline.region", "")
                if (pipelineRegion.isNotEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getPICountryCode【$pipelineRegion】 from TrackRegionCode")
                    return pipelineRegion
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }
            try {
                val trackRegion = SystemPropertyReflect.get(DynamicAreaHost.TRACK_REGION, "")
                if (!trackRegion.isNullOrEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getCountryCode【$trackRegion】 from TrackRegionCode")
                    return trackRegion
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }
            try {
                val vendorRegionMark = SystemPropertyReflect.get("ro.vendor.oplus.regionmark", "")
                if (!vendorRegionMark.isNullOrEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getCountryCode【$vendorRegionMark】 from TrackRegionCode")
                    return vendorRegionMark
                }
                val bootRegionMark = SystemPropertyReflect.get("ro.boot.regionmark", "")
                if (!bootRegionMark.isNullOrEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getCountryCode【$bootRegionMark】 from TrackRegionCode")
                    return bootRegionMark
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }
            try {
                // Last resort is the country of the configuration's locale, for example "US" for
                // en_US. A language-only locale has an empty country and falls through.
                val settingCountryCode = context.resources.configuration.locale.country
                if (!settingCountryCode.isNullOrEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getCountryCode【$settingCountryCode】 from SettingRegionCode")
                    return settingCountryCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getSettingRegionError", e)
            }
            // With nothing found, apply ends up sending an empty code.
            return ""
        }

        /**
         * Matches only CountryCode annotations and builds one handler per annotated parameter.
         */
        val DEFAULT_PARSER = object :
            AnnotationParser {
            override fun isSupport(annotation: Annotation): Boolean = annotation is CountryCode

            override fun <T> parseParamAnnotationHandler(
                cloudConfigCtrl: TangramConfigCtrl,
                method: Method,
                position: Int,
                type: Type,
                annotations: Array<Annotation>,
                annotation: Annotation
            ): ParameterHandler<T> {
                // Rejects generic parameter types such as List<T> or List<?>, because the type
                // must be concrete.
                if (type.hasUnresolvableType())
                    throw parameterError(
                        method,
                        position,
                        "Parameter type must not include a type variable or wildcard: %s",
                        type
                    )
                // This check also smart-casts annotation, which lets fieldName be read on the next
                // line.
                if (annotation !is CountryCode)
                    throw parameterError(method, position, "Parameter <areaHost> must not be null or empty", type)
                return CountryCodeHandler(cloudConfigCtrl, method, position, annotation.fieldName)
            }
        }
    }


    override fun apply(params: EntityQueryParams, value: T?) {

        // For a null value, value?.toString() is null, so the fallback is used. Otherwise the text
        // is upper-cased with the locale-invariant uppercase(). For example, "oc" becomes "OC" and
        // is then mapped to "CN", while "in" becomes "IN" and passes through.
        val code = (
                if (value?.toString().isNullOrEmpty()) countryCode else value.toString()
                ).uppercase().let {
                when (it) {
                    "OC" -> "CN"
                    else -> it
                }
            }

        // The same code is recorded both as a queryLike entry keyed by methodName and as the
        // countryCode extra parameter. areaHost is copied from the query's configCode.
        params.queryLike += methodName to code
        params.extParam("countryCode", code)
        params.extParam("areaHost", params.configCode)
    }

}
