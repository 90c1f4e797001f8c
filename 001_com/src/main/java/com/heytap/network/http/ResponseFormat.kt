package com.heytap.network.http

/** Marks a Retrofit service method whose response is read as protobuf ("pb") or JSON ("json", the default). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ResponseFormat(val value: String = "") {
    companion object {
        /**
         * These are the strings callers compare against. The annotation's own default value is the
         * empty string.
         */
        const val PROTO = "pb"
        const val JSON = "json"
    }
}
