package com.heytap.store.adater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A store list's view holder that keeps the item it shows; its adapter tells it when it is attached,
 * detached or recycled.
 */
public class BaseRViewHolder<T> extends RecyclerView.ViewHolder {

    protected T data;

    public BaseRViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Subclasses that override this must call it, or getData keeps returning the old item or null.
     */
    public void bindData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * No-op hooks for subclasses.
     */
    public void onViewAttachToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    public void onViewRecycled() {
    }
}
