/*
 * Fills the query parameters of a proxied method from a parameter marked with CountryCode.
 * DEFAULT_PARSER checks the parameter type and builds a handler bound to the annotation's field
 * name. When the handler is applied, it uses the argument, or else a lazily resolved code:
 * cloudConfigCtrl.regionCode() first, then getCountryCode, which reads system properties and then
 * the device locale. The code is written into queryLike and extParam.
 */
package com.heytap.nearx.cloudconfig.impl

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.DynamicAreaHost
import com.heytap.nearx.cloudconfig.annotation.CountryCode
import com.heytap.nearx.cloudconfig.anotation.AnnotationParser
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.device.SystemPropertyReflect
import com.heytap.nearx.cloudconfig.proxy.ParameterHandler
import com.heytap.nearx.cloudconfig.util.hasUnresolvableType
import com.heytap.nearx.cloudconfig.util.parameterError
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Locale

class CountryCodeHandler<T> constructor(
    private val cloudConfigCtrl: CloudConfigCtrl,
    private val method: Method,
    private val p: Int,
    private val methodName: String
) : ParameterHandler<T>() {

    /**
     * A null or blank-string argument falls back to countryCode. The result is uppercased, and
     * "OC" becomes "CN"; for example "oc" becomes "OC" and then "CN". The code goes into queryLike
     * under the annotation's field name and into extParam "countryCode". The params' configCode is
     * copied into extParam "areaHost".
     */
    override fun apply(params: EntityQueryParams, value: T?) {
        var code = if (value != null && value.toString().isNotEmpty()) {
            value.toString()
        } else {
            countryCode
        }
        code = code.uppercase(Locale.getDefault())
        if ("OC" == code) {
            code = "CN"
        }

        params.queryLike[methodName] = code
        params.extParam("countryCode", code)
        params.extParam("areaHost", params.configCode)
    }

    /**
     * Computed once per handler, on the first apply without an argument; it can be the empty
     * string if every source is empty.
     */
    private val countryCode: String by lazy {
        cloudConfigCtrl.regionCode().let {
            if (it.isEmpty()) {
                getCountryCode(cloudConfigCtrl.context, cloudConfigCtrl.logger)
            } else {
                it
            }
        }
    }

    companion object {
        val DEFAULT_PARSER: AnnotationParser = object : AnnotationParser {
            override fun isSupport(annotation: Annotation): Boolean {
                return annotation is CountryCode
            }

            override fun <T> parseParamAnnotationHandler(
                cloudConfigCtrl: CloudConfigCtrl,
                method: Method,
                p: Int,
                type: Type,
                annotations: Array<Annotation>,
                annotation: Annotation
            ): ParameterHandler<T> {
                // Type variables and wildcards are rejected before the annotation is checked.
                if (type.hasUnresolvableType()) {
                    throw method.parameterError(p, "Parameter type must not include a type variable or wildcard: %s", type)
                }
                if (annotation is CountryCode) {
                    val name = annotation.fieldName
                    return CountryCodeHandler(cloudConfigCtrl, method, p, name)
                }
                // Reached only when the annotation is not a CountryCode.
                throw method.parameterError(p, "Parameter <areaHost> must not be null or empty", type)
            }
        }

        lateinit var countryCode: Any
        /**
         * Tries five system properties in order and then the locale country; the first non-empty
         * value wins. An exception from one source is logged and the next source is tried. The
         * logger is optional.
         */
        @JvmStatic
        fun getCountryCode(context: Context, logger: Logger? = null): String {
            //获取顺序：
            //1.用户所配置的国家地区
            //2.预装时的国家地区
            //3.regionmark 属性中的地区
            //4.系统设置的地区
            try {
                // The empty default makes a missing property fall through to the next source.
                val code = SystemPropertyReflect.get("persist.sys.oplus.region", "")
                if (code.isNotEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getOplusCountryCode【$code】 from UserRegionCode")
                    return code
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }
            try {
                val code = SystemPropertyReflect.get(DynamicAreaHost.USER_REGION, "")
                // isNullOrEmpty also passes over a null result for this property.
                if (!code.isNullOrEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getCountryCode【$code】 from UserRegionCode")
                    return code
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }
            try {
                val code = SystemPropertyReflect.get("ro.oplus.pipeline.region", "")
                if (code.isNotEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getPICountryCode【$code】 from TrackRegionCode")
                    return code
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }
            try {
                val code = SystemPropertyReflect.get(DynamicAreaHost.TRACK_REGION, "")
                if (!code.isNullOrEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getCountryCode【$code】 from TrackRegionCode")
                    return code
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            try {
                val code = SystemPropertyReflect.get("ro.vendor.oplus.regionmark", "")
                if (!code.isNullOrEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getCountryCode【$code】 from TrackRegionCode")
                    return code
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            try {
                // Uses the resources configuration locale; its country can be empty, for example
                // for a locale that has only a language.
                val localCode = context.resources.configuration.locale.country
                if (!localCode.isNullOrEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getCountryCode【$localCode】 from SettingRegionCode")
                    return localCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getSettingRegionError", e)
            }
            // With no source set, the empty string is returned; apply then stores it uppercased,
            // which is still empty.
            return ""
        }
    }
}
