/*
 * Splits a product list into consecutive chunks of trunkSize items. It marks every item in a chunk
 * true when any item in that chunk matches the predicate, and false otherwise, writing the mark
 * through the consumer.
 */
package com.heytap.store.common.util

import androidx.core.util.Predicate

import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.util.LogUtil

import io.reactivex.functions.BiConsumer

object DataUtil {

    /**
     * 将list按trunkSize分组，组内任一item满足predicate时该组标志为true，
     * 再把每组的标志交给consumer逐个设置到组内item上
     */
    fun preSetIfNeedLayoutFlag(
        trunkSize: Int,
        list: List<ProductInfosBean>,
        predicate: Predicate<ProductInfosBean>,
        consumer: BiConsumer<ProductInfosBean, Boolean>
    ) {
        if (list.isEmpty()) {
            return
        }
        (list.indices step trunkSize).forEach { it ->
            var tmpFlag: Boolean = false
            for (sliceI in it until it + trunkSize) {
                // Stops at the list end, so the last chunk may be shorter.
                if (sliceI > list.size - 1) break
                if (predicate.test(list[sliceI])) {
                    tmpFlag = true
                    break
                }
            }
            for (sliceI in it until it + trunkSize) {
                if (sliceI > list.size - 1) break
                // A failure on one item is logged, and the remaining items still get their flag.
                try {
                    consumer?.accept(list[sliceI], tmpFlag)
                } catch (e: Exception) {
                    LogUtil.e("HorMultiGoodsAdapter", "preSetIfNeedLayoutFlag error = ${e}")
                }
            }
        }
    }

}
