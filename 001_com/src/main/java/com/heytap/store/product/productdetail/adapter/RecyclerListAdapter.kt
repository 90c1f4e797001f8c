/*
 * Adapter that is also a MutableList. Every list operation is passed to the data ArrayList, and
 * size comes from itemCount, which is data.size. The plain list methods change data without
 * telling the RecyclerView; only setNewData and addData post a change notice. Callers that use
 * add, remove or set directly must notify the adapter themselves.
 */
package com.heytap.store.product.productdetail.adapter

import androidx.databinding.ViewDataBinding

abstract class RecyclerListAdapter<T, B : ViewDataBinding> : RecyclerBindingAdapter<B>(), MutableList<T> {

    /**
     * Public and reassignable; assigning a new list here sends no notification either.
     */
    var data = arrayListOf<T>()

    override val size: Int
        get() = itemCount

    override fun isEmpty(): Boolean = data.isEmpty()

    /**
     * Iterators and subList are live views of data, so edits made through them also skip
     * notification.
     */
    override fun iterator(): MutableIterator<T> {
        return data.iterator()
    }

    override fun listIterator(): MutableListIterator<T> {
        return data.listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        return data.listIterator(index)
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        return data.subList(fromIndex, toIndex)
    }

    override fun set(index: Int, element: T): T {
        return data.set(index, element)
    }

    override fun removeAt(index: Int): T {
        return data.removeAt(index)
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        return data.retainAll(elements)
    }

    override fun remove(element: T): Boolean {
        return data.remove(element)
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        return data.removeAll(elements)
    }

    override fun lastIndexOf(element: T): Int {
        return data.lastIndexOf(element)
    }

    override fun indexOf(element: T): Int {
        return data.indexOf(element)
    }

    override fun get(index: Int): T {
        return data[index]
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        return data.containsAll(elements)
    }

    override fun contains(element: T): Boolean {
        return data.contains(element)
    }

    override fun clear() {
        data.clear()
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        return data.addAll(index, elements)
    }

    override fun addAll(elements: Collection<T>): Boolean {
        return data.addAll(elements)
    }

    override fun add(index: Int, element: T) {
        data.add(index, element)
    }

    override fun add(element: T): Boolean {
        return data.add(element)
    }

    /**
     * Clears and refills, then redraws every row, since the positions of old and new items are not
     * compared.
     */
    fun setNewData(elements: Collection<T>) {
        clear()
        addAll(elements)
        notifyDataSetChanged()
    }

    fun addData(elements: Collection<T>) {
        // Example: 3 items plus 2 new ones gives notifyItemRangeInserted(3, 2); the start is read
        // before adding.
        val positionStart = data.size
        addAll(elements)
        notifyItemRangeInserted(positionStart, elements.size)
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
