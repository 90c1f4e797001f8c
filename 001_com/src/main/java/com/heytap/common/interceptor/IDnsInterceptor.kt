package com.heytap.common.interceptor

/** A lookup step that resolves hosts (httpdns, its white list). */
interface IDnsInterceptor : ICommonInterceptor
