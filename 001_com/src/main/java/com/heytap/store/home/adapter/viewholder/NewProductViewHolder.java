/*
 * Shows a block of new products as an optional bold title above a vertical list. The constructor
 * bolds the title and builds the list through setupList, whose click listener opens the deep link
 * stored in the clicked item view's tag. bind filters out items whose image URL is an empty string
 * and hides the whole row when none remain. Otherwise it passes the block name, id and full bean
 * to StoreNewProductAdapter and refreshes it.
 */
package com.heytap.store.home.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.home.R;
import com.heytap.store.home.adapter.StoreNewProductAdapter;
import com.heytap.store.home.listener.OnItemClickListener;
import com.heytap.store.home.util.ShopDecoration;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ItemExposure;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NewProductViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private RecyclerView contentView;
    private StoreNewProductAdapter adapter;

    public NewProductViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_new_product_tips);
        titleView.getPaint().setFakeBoldText(true);
        contentView = (RecyclerView) itemView.findViewById(R.id.id_new_product_content_view);
        setupList(itemView.getContext());
    }

    /**
     * The layout manager, decoration, adapter and click listener are created only on the first
     * call. The exposure registration at the end runs on every call, outside that guard.
     */
    public void setupList(final Context context) {
        if (adapter == null) {
            CrashCatchLinearLayoutManager layoutManager = new CrashCatchLinearLayoutManager(context);
            layoutManager.setItemPrefetchEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setInitialPrefetchItemCount(20);
            contentView.setLayoutManager(layoutManager);
            contentView.addItemDecoration(new ShopDecoration(10, true));
            adapter = new StoreNewProductAdapter();
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The adapter must put the link string in each item view's tag, because any
                    // other type fails the cast. context must be an Activity for the navigation
                    // cast.
                    new DeepLinkInterpreter((String) view.getTag()).navigation((Activity) context, null);
                }
            });
            contentView.setAdapter(adapter);

        }
        ExposureUtilV2.setItemExposure(contentView, new ItemExposure(0));
    }

    public void bind(final ProductDetailsBean detailsBean, int type) {
        if (!NullObjectUtil.isNull(detailsBean)) {
            // Unlike the other rows, the name is not checked for emptiness here, so showName 1
            // with an empty name shows an empty bold title.
            if (detailsBean.getShowName() == 1) {
                titleView.setText(detailsBean.getName());
                titleView.getPaint().setFakeBoldText(true);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            List<ProductInfosBean> list = filterValidInfos(detailsBean);
            // The filtered list only decides visibility. The adapter receives the whole bean
            // through bindDetails, so it works from the bean rather than from this list.
            if (list.size() > 0) {
                itemView.setVisibility(View.VISIBLE);
                adapter.setName(detailsBean.getName());
                adapter.setProductId(String.valueOf(detailsBean.getId()));
                adapter.setProductId(String.valueOf(detailsBean.getId()));
                adapter.bindDetails(detailsBean);
                adapter.notifyDataSetChanged();
            } else {
                // The whole block is hidden when no item has a usable URL.
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This keeps every item whose URL is not exactly the empty string, so a null URL is kept
     * because "".equals(null) is false. For example, URLs "a", "" and null give a list of 2 items.
     * The bean's info list must be non-null.
     */
    public List<ProductInfosBean> filterValidInfos(ProductDetailsBean detailsBean) {
        List<ProductInfosBean> list = detailsBean.getInfos();
        List<ProductInfosBean> newList = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            if (!"".equals(list.get(index).getUrl())) {
                newList.add(list.get(index));
            }
        }
        return newList;
    }
}
