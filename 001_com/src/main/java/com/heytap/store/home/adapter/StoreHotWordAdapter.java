/*
 * Feeds a RecyclerView an endless, repeating strip of hot words. Once a list is set, the item
 * count reports Integer.MAX_VALUE and every position maps to index position modulo list size, so
 * the words cycle as the view scrolls. Each bound row shows the word's title and stores its link
 * as the item view's tag.
 */
package com.heytap.store.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class StoreHotWordAdapter extends RecyclerView.Adapter<StoreHotWordAdapter.MViewHolder> {
    private List<IconsDetailsBean> mList;
    
    @Override
    public int getItemCount() {
        // Zero only before the first non-null setList; after that the count stays at
        // Integer.MAX_VALUE.
        return mList == null ? 0 : Integer.MAX_VALUE;
    }
    
    public IconsDetailsBean getItemData(int position) {
        // Example: with 3 words, position 7 maps to index 7 % 3 = 1.
        return mList == null ? null : mList.get(position % mList.size());
    }
    
    /**
     * A null list is ignored and keeps the current words; otherwise the contents are copied into
     * the adapter's own list.
     */
    public void setList(List<IconsDetailsBean> list) {
        if (list == null) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    
    
    @Override
    public void onBindViewHolder(@NonNull MViewHolder holder, int position) {
        // The size check keeps the modulo below from dividing by zero when an empty list was set.
        if (mList != null && mList.size() > 0) {
            holder.messageView.setText(mList.get(position % mList.size()).getTitle());
            holder.itemView.setTag(mList.get(position % mList.size()).getLink());
        }
    }
    
    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MViewHolder(View.inflate(parent.getContext(), R.layout.home_hot_word_item, null));
    }
    
    
    static class MViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        
        public MViewHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.tv_message);
        }
    }
}
