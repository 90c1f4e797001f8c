/*
 * Binds one home-page block into a row with an optional bold title above a horizontally scrolling
 * image list. The constructor finds both views and builds the list once through initAdapter. bind
 * then sets the title's visibility and hands the block's name, id and info items to the
 * StoreImageAdapter before refreshing it. Each bind replaces the adapter's data, so a recycled
 * holder shows only the block it was last bound to.
 */
package com.heytap.store.home.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.home.R;
import com.heytap.store.home.adapter.StoreImageAdapter;
import com.heytap.store.home.decorator.StoreScrollCardDecoration;
import com.heytap.store.home.widget.ParentNoScrollRecyclerView;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private ParentNoScrollRecyclerView imageListView;
    private StoreImageAdapter imageAdapter;
    private List<ProductInfosBean> infoList = new ArrayList<>();
    private List<ProductInfosBean> cachedInfos = new ArrayList<>();

    public ImageViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_image_title);
        imageListView = (ParentNoScrollRecyclerView) itemView.findViewById(R.id.rv_image_list_view);
        initAdapter(itemView.getContext());
    }


    /**
     * The null check makes the setup run only once. Running it again would attach another item
     * decoration to the same list.
     */
    private void initAdapter(Context context) {
        if (imageAdapter == null) {
            imageAdapter = new StoreImageAdapter(context);
            CrashCatchLinearLayoutManager manager = new CrashCatchLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            manager.setItemPrefetchEnabled(true);
            manager.setAutoMeasureEnabled(true);
            // When this horizontal list is nested in the outer list, up to 20 inner items are laid
            // out ahead as part of the outer list's prefetch.
            manager.setInitialPrefetchItemCount(20);
            imageListView.setLayoutManager(manager);
            imageListView.addItemDecoration(new StoreScrollCardDecoration(6.0F, true));
            imageListView.setAdapter(imageAdapter);
        }
    }

    /**
     * The title shows only when showName is exactly 1 and the name is non-empty; for example,
     * showName 1 with an empty name, or showName 0, leaves it GONE. detailsBean and its info list
     * must be non-null, because both are used without checks.
     */
    public void bind(ProductDetailsBean detailsBean, int type) {
        if (detailsBean.getShowName() == 1) {
            if (!TextUtils.isEmpty(detailsBean.getName())) {
                titleView.setText(detailsBean.getName());
                titleView.getPaint().setFakeBoldText(true);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (imageAdapter != null) {
            if (cachedInfos.size() > 0) {
                cachedInfos.clear();
            }
            cachedInfos.addAll(detailsBean.getInfos());
            imageAdapter.setProductName(detailsBean.getName());
            imageAdapter.setProductId(String.valueOf(detailsBean.getId()));
            // The items must be set before notifyDataSetChanged so that the redraw reads the new
            // list.
            imageAdapter.setItems(detailsBean.getInfos());
            imageAdapter.notifyDataSetChanged();
        }
    }
}
