/*
 * Maps a host to a retry count using a list pushed by a config subscription. setCloudConfigCtrl
 * subscribes once, and each update replaces the whole list. Until the first list arrives, every
 * host gets 0.
 */
package com.heytap.retry

import com.heytap.nearx.tangramconfig.TangramConfigCtrl

@Deprecated("move to okhttp3_extension module", ReplaceWith("com.heytap.okhttp.extension.retry.RetryLogic"))
class RetryLogic {
    @Volatile
    private var hasInit = false
    private var list: List<RetryEntity>? = null

    /**
     * The first entry whose retryUrl equals host decides the result, and its count is clamped to
     * 0..2. For example, "5" gives 2 and "-3" gives 0. Unparsable text, including the empty
     * default, gives 1, and no match gives 0.
     */
    fun isRetry(host: String): Int {
        list?.let { listInner ->
            listInner.forEach {
                if (it.retryUrl == host) {
                    var count: Int
                    try {
                        count = it.retryCount.toInt()
                    } catch (e: Exception) {
                        return 1
                    }

                    if (count < 0) {
                        count = 0
                    }
                    if (count > 2) {
                        count = 2
                    }
                    return count
                }
            }
        }
        return 0
    }

    fun setCloudConfigCtrl(cloudConfigCtrl: TangramConfigCtrl) {
        // Double-checked flag: only the first call subscribes, and later calls return at once.
        if (hasInit) {
            return
        }
        synchronized(this) {
            if (hasInit) {
                return
            } else {
                hasInit = true
            }
        }
        cloudConfigCtrl.create(RetryUpdate::class.java)
            .urlOb.subscribe {
                list = it
            }
    }
}
