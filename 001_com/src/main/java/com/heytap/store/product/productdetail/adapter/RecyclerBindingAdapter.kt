/*
 * Base RecyclerView adapter that inflates each row as a data binding. The layout id from
 * getItemLayoutId is also the view type, and onCreateViewHolder inflates that id with the inflater
 * created when the adapter is attached. Attachment must therefore come first, since itemInflater
 * is lateinit. Each bind sets the lifecycle owner, lets the subclass fill the row, then flushes
 * pending bindings.
 */
package com.heytap.store.product.productdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder

@Suppress("UNCHECKED_CAST")
abstract class RecyclerBindingAdapter<B : ViewDataBinding> : RecyclerView.Adapter<ItemViewHolder<B>>() {
    protected var mRecyclerView: RecyclerView? = null
    protected lateinit var itemInflater: LayoutInflater
    protected var lifecycleOwner: LifecycleOwner? = null

    @LayoutRes
    protected abstract fun getItemLayoutId(position: Int): Int

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
        itemInflater = LayoutInflater.from(recyclerView.context)
        // Null when the RecyclerView's context is not a LifecycleOwner; the bindings then get no
        // owner.
        lifecycleOwner = recyclerView.context as? LifecycleOwner
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null

    }

    // The layout id doubles as the view type, so onCreateViewHolder can inflate it directly
    override fun getItemViewType(position: Int): Int {
        return getItemLayoutId(position)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<B>, position: Int) {
        try {
            holder.binding.lifecycleOwner = lifecycleOwner
        } catch (e: Exception) {
        }
        onBindItemView(holder, position)
        // Applies the subclass's changes at once, so the row is measured with the new values
        // rather than on the next frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<B> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(itemInflater, viewType, parent, false)
        // The cast is unchecked: the layout's generated binding must match B, or a later use of
        // the holder fails with a ClassCastException.
        return ItemViewHolder(binding) as ItemViewHolder<B>
    }

    abstract fun onBindItemView(vh: ItemViewHolder<B>, position: Int)

    abstract fun release()
}
