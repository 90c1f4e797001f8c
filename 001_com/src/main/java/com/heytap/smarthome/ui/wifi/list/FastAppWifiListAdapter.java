/*
 * Recycler adapter for the Wi-Fi list that reports zero default items and creates and binds no
 * views of its own; it only passes the context on to BaseRecyclerViewAdapter.
 */
package com.heytap.smarthome.ui.wifi.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.base.BaseRecyclerViewAdapter;

/**
 * wifi列表adapter
 */

public class FastAppWifiListAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    public FastAppWifiListAdapter(Context context) {
        super(context);
    }

    /**
     * With this count at 0, the default view-type, create and bind paths below yield no rows.
     */
    @Override
    public int getDefItemCount() {
        return 0;
    }

    @Override
    protected int getDefItemViewType(int position) {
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
