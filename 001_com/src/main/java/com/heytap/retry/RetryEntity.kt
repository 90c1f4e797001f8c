/*
 * Holds one retry rule: a host string and its retry count as text, both defaulting to empty.
 */
package com.heytap.retry

import com.heytap.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex

@Keep
@Deprecated("move to okhttp3_extension module", ReplaceWith("com.heytap.okhttp.extension.retry.RetryEntity"))
data class RetryEntity(
    @FieldIndex(index = 1)
    val retryUrl: String = "",
    @FieldIndex(index = 2)
    val retryCount: String = ""
)
