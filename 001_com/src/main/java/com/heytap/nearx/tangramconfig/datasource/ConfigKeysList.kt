package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The config codes whose update check is under way: a new check asks only for codes no running check covers
 * (a running check counts for [TIMEOUT] at most); a finished check clears its codes.
 */
internal class ConfigKeysList(private val controller: TangramConfigCtrl) {
    private val running = CopyOnWriteArrayList<Pair<ConfigKeys, List<String>>>()

    @Synchronized
    fun filterConfigKey(keys: List<String>): MutableList<String>? {
        val now = System.currentTimeMillis()
        // Checks older than TIMEOUT (2 minutes) are dropped first, so a check that was never
        // cleared stops blocking new ones.
        running.removeAll { now - it.first.startTime > TIMEOUT }
        // Empty and repeated codes are removed: ["a", "", "a"] becomes ["a"].
        val left = CopyOnWriteArrayList(keys.filter { it.isNotEmpty() }.distinct())
        for ((configKeys, _) in running) {
            if (left.isEmpty() || configKeys.equalList(left)) {
                controller.logger.d("ConfigKeys", "update check of $keys is under way")
                return null
            }
        }
        // Null means no new check is to be started.
        if (left.isEmpty()) return null
        running.add(ConfigKeys(left.toList()) to left.toList())
        return left.toMutableList()
    }

    @Synchronized
    fun clearConfigKey(keys: List<String>) {
        // Removes every running entry whose codes all lie in keys.
        running.removeAll { (_, list) -> keys.containsAll(list) }
    }

    companion object {
        private const val TIMEOUT = 2 * 60 * 1000L
    }
}
