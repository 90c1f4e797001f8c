/*
 * Keeps a bounded first-in, first-out buffer in a ConcurrentLinkedQueue. When an add finds the
 * queue at its limit, a batch of the oldest entries is polled off the head first. The companion
 * values set the limits unless the two-argument constructor supplies them.
 */
package com.heytap.smarthome.helper

import java.util.concurrent.ConcurrentLinkedQueue

class SelfDeleteConcurrentQueuePresenter<T> {
    private var mMaxItems =
        SELF_DELETE_QUEUE_MAX_ITEMS
    private var mDeleteItemsEach =
        SELF_DELETE_QUEUE_DELETE_ITEMS_EACH
    private val mLinkedQueue: ConcurrentLinkedQueue<T> =
        ConcurrentLinkedQueue()

    constructor() {}

    constructor(maxItems: Int, deleteItemsEach: Int) {
        mMaxItems = maxItems
        mDeleteItemsEach = deleteItemsEach
    }

    /**
     * 入队，当入列后的数量大于最大值时，执行删除操作
     */
    fun addItem(item: T) {
        // The limit is checked before the insert, so a batch is trimmed only when the queue is
        // already full.
        if (mLinkedQueue.size >= mMaxItems) {
            for (i in 0..mDeleteItemsEach) {
                // poll returns null on an empty queue, so a batch larger than the queue just
                // empties it.
                mLinkedQueue.poll()
            }
        }
        mLinkedQueue.add(item)
    }

    /**
     * 清空自删除队列
     */
    fun clearAll() {
        mLinkedQueue.clear()
    }

    companion object {
        const val SELF_DELETE_QUEUE_MAX_ITEMS =
            100
        const val SELF_DELETE_QUEUE_DELETE_ITEMS_EACH =
            30
    }
}
