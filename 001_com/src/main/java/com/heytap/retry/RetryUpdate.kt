/*
 * Config contract whose stream of RetryEntity lists RetryLogic subscribes to for its rules.
 */
package com.heytap.retry

import com.heytap.nearx.tangramconfig.observable.Observable

@Deprecated("move to okhttp3_extension module", ReplaceWith("com.heytap.okhttp.extension.retry.RetryUpdate"))
interface RetryUpdate {
    val urlOb: Observable<List<RetryEntity>>
}
