package com.heytap.common.util

import com.heytap.connect_dns.IWeight
import java.util.Random

object MathUtils {
    private val random = Random()

    /** Picks one entry at random, each as likely as its weight; null for an empty list or no positive weight. */
    fun <T : IWeight> randomByWeight(list: List<T>): T? {
        val total = list.sumOf { it.weight().coerceAtLeast(0) }
        if (total <= 0) return null
        var pick = random.nextInt(total)
        for (item in list) {
            pick -= item.weight().coerceAtLeast(0)
            if (pick < 0) return item
        }
        return null
    }
}
