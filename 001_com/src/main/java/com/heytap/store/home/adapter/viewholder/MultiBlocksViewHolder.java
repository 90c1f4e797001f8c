/*
 * Shows a home-page block as an optional bold title above a two-column grid of blocks. The
 * constructor finds the views and wires the grid once through setupList. bind updates the title
 * and, when the block carries items, passes them to StoreMultiBlocksAdapter with the block id and
 * name, then refreshes it. A null bean leaves the row exactly as it was.
 */
package com.heytap.store.home.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.home.R;
import com.heytap.store.home.adapter.StoreMultiBlocksAdapter;
import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.widget.GridItemDecoration;
import com.heytap.widget.recycler.CrashCatchGridLayoutManager;

public class MultiBlocksViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "MultiBlocksViewHolder";

    private TextView titleView;
    private RecyclerView blockListView;
    private StoreMultiBlocksAdapter adapter;

    public MultiBlocksViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_multi_title);
        blockListView = (RecyclerView) itemView.findViewById(R.id.rv_multi_block_list_view);
        setupList(itemView.getContext());
    }

    /**
     * Setup is guarded by the null check, so it runs once. It builds a 2-column grid with 5.0
     * spacing, and the decoration also receives the large-screen flag. Up to 20 inner items are
     * prefetched while the grid is nested in the outer list.
     */
    private void setupList(Context context) {
        if (adapter == null) {
            adapter = new StoreMultiBlocksAdapter();
            CrashCatchGridLayoutManager layoutManager = new CrashCatchGridLayoutManager(context, 2);
            layoutManager.setItemPrefetchEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setInitialPrefetchItemCount(20);
            blockListView.setLayoutManager(layoutManager);
            blockListView.addItemDecoration(new GridItemDecoration(2, 5.0F, DeviceInfoUtil.isLargeScreen(), false));
            blockListView.setAdapter(adapter);
        }
    }

    public void bind(ProductDetailsBean productDetailsBean, int type) {
        if (productDetailsBean != null) {
            if (titleView != null) {
                // The title is shown only when showName is 1 and the name is non-empty; in every
                // other case it is set GONE. The paint is bolded on each bind, so a reused view
                // always stays bold.
                if (productDetailsBean.getShowName() == 1 && !TextUtils.isEmpty(productDetailsBean.getName())) {
                    if (titleView.getVisibility() == View.GONE) {
                        titleView.setVisibility(View.VISIBLE);
                    }
                    titleView.getPaint().setFakeBoldText(true);
                    titleView.setText(productDetailsBean.getName());
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }

            // A null or empty info list leaves the adapter untouched. A recycled holder therefore
            // keeps showing the items, id and name from its previous bind.
            if (productDetailsBean.getInfos() != null && productDetailsBean.getInfos().size() > 0) {
                if (adapter != null) {
                    adapter.setItems(productDetailsBean.getInfos());
                    adapter.setProductId(String.valueOf(productDetailsBean.getId()));
                    adapter.setProductName(productDetailsBean.getName());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
