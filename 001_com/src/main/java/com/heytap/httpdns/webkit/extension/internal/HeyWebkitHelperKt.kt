/*
 * Maps the public webkit-extension types onto the internal logging, environment and request types
 * that HeyWebkitHelper.build uses. The two enum mappings pair each constant with the same-named
 * target, and the two interface adapters wrap a caller's object in an anonymous implementation
 * that forwards each call to it.
 */
package com.heytap.httpdns.webkit.extension.internal

import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.httpdns.webkit.extension.util.HttpRequest
import com.heytap.httpdns.webkit.extension.util.IDnsLogHook
import com.heytap.httpdns.webkit.extension.util.IHttpHandler
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse

/**
 * The when lists every DnsLogLevel value, so a new constant will not compile until it is mapped
 * here.
 */
internal fun DnsLogLevel.toLogLevel(): LogLevel {
    return when (this) {
        DnsLogLevel.LEVEL_VERBOSE -> LogLevel.LEVEL_VERBOSE
        DnsLogLevel.LEVEL_DEBUG -> LogLevel.LEVEL_DEBUG
        DnsLogLevel.LEVEL_INFO -> LogLevel.LEVEL_INFO
        DnsLogLevel.LEVEL_WARNING -> LogLevel.LEVEL_WARNING
        DnsLogLevel.LEVEL_ERROR -> LogLevel.LEVEL_ERROR
        DnsLogLevel.LEVEL_NONE -> LogLevel.LEVEL_NONE
    }
}

/**
 * The when covers all three DnsEnv values, so the mapping needs no else branch.
 */
internal fun DnsEnv.toEnv(): ApiEnv {
    return when (this) {
        DnsEnv.RELEASE -> ApiEnv.RELEASE
        DnsEnv.TEST -> ApiEnv.TEST
        DnsEnv.DEV -> ApiEnv.DEV
    }
}

/**
 * Each Logger level forwards only tag, format and error to the matching IDnsLogHook method; the
 * vararg obj values are never passed on.
 */
internal fun IDnsLogHook.toLogHook() =
    object : Logger.ILogHook {
        override fun i(tag: String, format: String, error: Throwable?, vararg obj: Any) =
            this@toLogHook.i(tag, format, error)

        override fun e(tag: String, format: String, error: Throwable?, vararg obj: Any) =
            this@toLogHook.e(tag, format, error)

        override fun w(tag: String, format: String, error: Throwable?, vararg obj: Any) =
            this@toLogHook.w(tag, format, error)

        override fun d(tag: String, format: String, error: Throwable?, vararg obj: Any) =
            this@toLogHook.d(tag, format, error)

        override fun v(tag: String, format: String, error: Throwable?, vararg obj: Any) =
            this@toLogHook.v(tag, format, error)
    }

/**
 * Each doRequest call wraps the internal IRequest in HttpRequest, passes it to the caller's
 * IHttpHandler, and converts that handler's result back with toIResponse.
 */
internal fun IHttpHandler.toIRequestHandler() =
    object : IRequestHandler {
        override fun doRequest(request: IRequest): IResponse {
            return this@toIRequestHandler.doRequest(
                HttpRequest(
                    request
                )
            ).toIResponse()
        }
    }
