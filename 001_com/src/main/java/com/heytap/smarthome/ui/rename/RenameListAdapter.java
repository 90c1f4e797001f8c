package com.heytap.smarthome.ui.rename;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.base.BaseRecyclerViewAdapter;

public class RenameListAdapter extends BaseRecyclerViewAdapter {
    @Override
    protected int getDataViewType(int viewType) {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getDataCount() {
        return 0;
    }
}
