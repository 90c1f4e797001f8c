/*
 * Holds a product key list with its creation time and compares it with an incoming key list,
 * removing already-known keys from that incoming list in place.
 */
package com.heytap.nearx.tangramconfig.datasource

import java.util.concurrent.CopyOnWriteArrayList

class ConfigKeys(private val keyList: List<String> = CopyOnWriteArrayList()) {
    // 创建时间
    val startTime = System.currentTimeMillis()

    // 判断当前的keyList中出现的产品与传入的keys(线程安全)是否一致
    fun equalList(keys:CopyOnWriteArrayList<String>): Boolean {
        // key 长度相等,值相等
        if (this.keyList.size == keys.size) {
            // When the sizes are equal, the result is true if every own key is in keys, e.g. own
            // [a, a] against keys [a, b] gives true.
            for (i in 0 until keyList.size) {
                if (!keys.contains(keyList[i])) {
                    return false
                }
            }
            return true

        } else {   // 长度不相等
            // The caller's list is mutated here. For own [a] and keys [a, b], b remains and the
            // result is false.
            if (keys.containsAll(this.keyList)) {
                keys.removeAll(this.keyList.toSet())
                return if (keys.size != 0) {
                    // 说明 传入集合存在未在此集合中的 产品
                    false
                } else {
                    // 说明属于keys的子集,不需要更新
                    true
                }

            } else if (this.keyList.containsAll(keys)){
                // 当前的集合包含传入的集合
                return true
            }else {
                // 说明当前存在未更新的产品,同时也说明传入的集合存在新的的产品
                // 从传入的集合中去除已存在的产品,只保留新的产品
                val containSet = keys.intersect(keyList.toSet())
                // Only the shared keys are removed, so the caller keeps just the new products,
                // e.g. own [a, b] with keys [b, c] leaves [c] and returns false.
                if(containSet.isNotEmpty())
                keys.removeAll(containSet)
            }
        }
        return false
    }


}
