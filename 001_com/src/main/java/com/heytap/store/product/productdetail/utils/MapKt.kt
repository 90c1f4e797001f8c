/*
 * Builds a map from pairs, dropping any pair whose value is null or empty; when a key repeats, the
 * last kept value wins.
 */
package com.heytap.store.product.productdetail.utils

import java.util.HashMap

fun notEmptyHashMapOf(vararg  pairs:Pair<String,String?>):HashMap<String,String>{
    val hashMap:HashMap<String,String> = HashMap<String, String>()
    pairs.forEach {
        it.second?.let { second ->
            if(second.isNotEmpty()){
                hashMap[it.first] = second
            }
        }
    }
    return hashMap
}
