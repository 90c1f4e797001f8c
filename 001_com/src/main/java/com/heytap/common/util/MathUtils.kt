package com.heytap.common.util

import com.heytap.connect_dns.IWeight
import java.util.Random

object MathUtils {
    private val random = Random()

    /** Picks one entry at random, each as likely as its weight; null for an empty list or no positive weight. */
    fun <T : IWeight> randomByWeight(list: List<T>): T? {
        // Negative weights count as zero, so they can neither lower the total nor be picked.
        val total = list.sumOf { it.weight().coerceAtLeast(0) }
        if (total <= 0) return null
        var pick = random.nextInt(total)
        for (item in list) {
            pick -= item.weight().coerceAtLeast(0)
            // Weights 1 and 3 give a total of 4: pick 0 returns the first entry, and picks 1 to 3
            // the second.
            if (pick < 0) return item
        }
        return null
    }
}

/**
 * Orders each entry's addresses by the weight [weightOf] gives their ip (highest first), entries of equal weight
 * in random order; the first address becomes the entry's address.
 */
fun List<okhttp3.httpdns.IpInfo>.randomWeight(weightOf: (String) -> Int) {
    forEach { info ->
        val list = info.inetAddressList ?: return@forEach
        // Shuffling before the stable sort leaves entries of equal weight in random order.
        val ordered = list.shuffled().sortedByDescending { weightOf(it.hostAddress ?: "") }
        list.clear()
        list.addAll(ordered)
        info.inetAddress = ordered.firstOrNull()
    }
}
