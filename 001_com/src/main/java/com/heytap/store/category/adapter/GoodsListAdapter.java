/*
 * Lists subscription items and forwards taps on each item's reserve button to an
 * OnItemClickListener, with the item's sku id as the view tag. The list is held by reference
 * rather than copied. The caller therefore owns it and must notify the adapter after changing it.
 */
package com.heytap.store.category.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.category.R;
import com.heytap.store.home.listener.OnItemClickListener;
import com.heytap.store.category.model.bean.SubscribeDetailInfos;
import com.heytap.store.category.widget.GoodsListItemView;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter {
    private final LayoutInflater layoutInflater;
    private final Context context;
    /**
     * Never replaced after construction; null is allowed and shows no rows.
     */
    private final List<SubscribeDetailInfos> subscribeItems;
    private OnItemClickListener onItemClickListener;

    public GoodsListAdapter(final Context context, final List<SubscribeDetailInfos> subscribeItems) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.subscribeItems = subscribeItems;
    }

    @Override
    public int getItemCount() {
        return subscribeItems == null ? 0 : subscribeItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((GoodsListViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The shop_reserve_item layout must contain a GoodsListItemView with id id_goods_list_item.
     */
    public static class GoodsListViewHolder extends RecyclerView.ViewHolder {
        final GoodsListItemView listItemView;

        public GoodsListViewHolder(View itemView) {
            super(itemView);
            this.listItemView = itemView.findViewById(R.id.id_goods_list_item);
        }

        public void setInfos(SubscribeDetailInfos infos) {
            listItemView.setContent(infos);
        }
    }


    public GoodsListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View itemView = layoutInflater
                .inflate(R.layout.shop_reserve_item, parent, false);
        return new GoodsListAdapter.GoodsListViewHolder(itemView);
    }

    public void bindItem(GoodsListViewHolder holder, final int position) {
        holder.setInfos(subscribeItems.get(position));
        // Only the reserve button gets a handler, not the whole row, and only if the listener was
        // set before this bind.
        if (onItemClickListener != null) {
            holder.listItemView.getmReserve().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sku id becomes a string by concatenation, so a null sku id leaves it
                    // empty and the tap is ignored. The item is read from the list at click time,
                    // using the bound position.
                    String skuIdStr = "";
                    if (subscribeItems.get(position).skuId != null)
                        skuIdStr += subscribeItems.get(position).skuId;
                    if (!TextUtils.isEmpty(skuIdStr)) {
                        v.setTag(skuIdStr);
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

}
