/*
 * Binds one recommendation section of the home list: a title and a horizontal child list whose
 * adapter receives the whole ProductDetailsBean. The child list's layout manager, card decoration
 * and adapter are set up only on the first bindData call and then reused. Later binds only refresh
 * the title and push the new bean into the same adapter.
 */
package com.heytap.store.home.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.home.R;
import com.heytap.store.home.adapter.StoreChildRecommendAdapter;
import com.heytap.store.home.decorator.StoreScrollCardDecoration;
import com.heytap.store.home.widget.ParentNoScrollRecyclerView;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;

/**
 * 推荐列表
 */
public class RecommendViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private ParentNoScrollRecyclerView recyclerView;
    /**
     * Null until the first bindData call; its nullness marks whether the child list has been
     * configured yet.
     */
    private StoreChildRecommendAdapter adapter;

    public RecommendViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tv_recommend_title);
        recyclerView = view.findViewById(R.id.rv_recommend_list_view);
    }

    public void bindData(Context context, ProductDetailsBean bean, int position) {
        // Setup runs once per holder; repeating it on every rebind would add another
        // StoreScrollCardDecoration each time and stack the spacing.
        if (adapter == null) {
            CrashCatchLinearLayoutManager linearLayoutManager = new CrashCatchLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setItemPrefetchEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);

            // Prefetch as many items as the bean lists, e.g. 4 infos prefetch 4; null infos fall
            // back to 20. Only the first bean bound to this holder decides the count.
            linearLayoutManager.setInitialPrefetchItemCount(bean.getInfos() != null ? bean.getInfos().size() : 20);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new StoreScrollCardDecoration(6.0F, true));
            adapter = new StoreChildRecommendAdapter(context);
            recyclerView.setAdapter(adapter);
        }

        // The title shows only when showName is exactly 1; any other value hides it and frees its
        // space (GONE).
        if (bean.getShowName() == 1) {
            titleView.setVisibility(View.VISIBLE);
            titleView.getPaint().setFakeBoldText(true);
            titleView.setText(bean.getName());
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Name, id (as a decimal string) and the bean go to the adapter on every bind, so a
        // recycled holder shows the new section's products.
        if (adapter != null) {
            adapter.setProductName(bean.getName());
            adapter.setProductId(String.valueOf(bean.getId()));
            adapter.setProductDetails(bean);
        }
    }
}
