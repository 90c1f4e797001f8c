/*
 * Serves as an adapter with zero items, so its rows can only be header and footer views added
 * through the base class. Its item methods are never reached because the count is 0.
 */
package com.heytap.smarthome.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerViewAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
    public EmptyRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getDefItemCount() {
        return 0;
    }

    @Override
    protected int getDefItemViewType(int adjPosition) {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }
}
