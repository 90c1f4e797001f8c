/*
 * Placeholder adapter on the shared base adapter: it reports zero items and a single view type of
 * 0, returns null instead of a view holder and binds nothing, so a list using it stays empty.
 */
package com.heytap.smarthome.ui.rename;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.base.BaseRecyclerViewAdapter;

public class RenameListAdapter extends BaseRecyclerViewAdapter {
    public RenameListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getDefItemViewType(int viewType) {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getDefItemCount() {
        return 0;
    }
}
