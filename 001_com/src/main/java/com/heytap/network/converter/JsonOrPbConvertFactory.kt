/*
 * Chooses the response converter for each service method. Methods that carry a ResponseFormat
 * annotation whose value is "pb" are parsed as protobuf, and all others as JSON through Gson. Only
 * the response side is overridden, so this factory gives no request body converter.
 */
package com.heytap.network.converter

import com.heytap.network.http.ResponseFormat

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class JsonOrPbConvertFactory private constructor() : Converter.Factory() {

    private val pbFactory: Converter.Factory = ProtoConverterFactory.create()
    private val jsonFactory: Converter.Factory = GsonConverterFactory.create()

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // For example, @ResponseFormat("pb") selects protobuf, while any other value or no
        // annotation selects Gson.
        return if (annotations.any { annotation -> annotation is ResponseFormat && "pb" == annotation.value }) {
            pbFactory.responseBodyConverter(type, annotations, retrofit)
        } else {
            jsonFactory.responseBodyConverter(type, annotations, retrofit)
        }
    }

    companion object {
        fun create() : JsonOrPbConvertFactory {
            return JsonOrPbConvertFactory()
        }
    }

}
