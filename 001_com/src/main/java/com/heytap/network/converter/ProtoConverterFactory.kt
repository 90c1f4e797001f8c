package com.heytap.network.converter

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/** Converts wire messages to and from protobuf bodies for the services marked @ResponseFormat("pb"). */
class ProtoConverterFactory private constructor() : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val adapter = adapterOf(type) ?: return null
        return Converter<Any, RequestBody> { value ->
            RequestBody.create(MediaType.parse("application/x-protobuf"), adapter.encode(value))
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val adapter = adapterOf(type) ?: return null
        // use closes the response body even when decoding throws.
        return Converter<ResponseBody, Any> { body -> body.use { adapter.decode(it.bytes()) } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun adapterOf(type: Type): ProtoAdapter<Any>? {
        // Only a plain Message class gets an adapter. Parameterized and other types return null,
        // so Retrofit goes on to the next converter factory.
        if (type !is Class<*> || !Message::class.java.isAssignableFrom(type)) return null
        return ProtoAdapter.get(type as Class<Message<*, *>>) as ProtoAdapter<Any>
    }

    companion object {
        fun create(): ProtoConverterFactory = ProtoConverterFactory()
    }
}
