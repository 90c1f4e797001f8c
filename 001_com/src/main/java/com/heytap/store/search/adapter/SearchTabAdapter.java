/*
 * Shows search hot words as tag cells for a FlexboxLayoutManager, each stretched to share the
 * spare room on its line. setTabList copies the given items into the adapter's own list. A click
 * on a tag records a "storeapp_ad_clk" statistics event and then hands the tag's title to the
 * registered TabClickListener. With no listener set, a click does nothing, not even the statistics
 * event.
 */
package com.heytap.store.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.sdk.R;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;

import java.util.ArrayList;
import java.util.List;

public class SearchTabAdapter extends RecyclerView.Adapter<SearchTabAdapter.TabViewHolder> {
    private Context mContext;
    /**
     * Owned by the adapter: setTabList clears and refills it, so later changes to the caller's
     * list don't appear here.
     */
    List<IconsDetailsBean> mTabList;
    String[] mStrings = {"FlexboxLayout", "属性基本", "脸懵", "脸懵", "看第二遍",
            "RecycleView", "_示例用户", "https", "的转载", "任何形式的转载都请联系作者获得授权并注明出处",
            "比如", "需要做", "简书著作权归作者所有", "类似", "脸懵", "我们一个于", "FlexboxLayout", "属性基本", "脸懵", "Tag标签的布局"};

    public SearchTabAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public int getItemCount() {
        return mTabList != null ? mTabList.size() : 0;
    }

    private TabClickListener mTabClickListener;

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.mTabClickListener = tabClickListener;
    }

    /**
     * Receives the title of the tapped tag.
     */
    public interface TabClickListener {
        void onClick(String tab);
    }

    /**
     * A null argument leaves the current tags untouched and skips the redraw; otherwise the list
     * is replaced by a copy of the new items.
     */
    public void setTabList(List<IconsDetailsBean> list) {
        if (mTabList == null) {
            mTabList = new ArrayList<>();
        }
        if (list == null) {
            return;
        }
        mTabList.clear();
        mTabList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TabViewHolder viewHolder, int position) {
        if (mTabList != null && mTabList.size() > 0) {
            ViewGroup.LayoutParams lp = viewHolder.tabText.getLayoutParams();
            // These params exist only under a FlexboxLayoutManager; a flex grow of 1 lets each tag
            // widen into the leftover space on its line, and order 0 keeps adapter order.
            if (lp instanceof FlexboxLayoutManager.LayoutParams) {
                FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) lp;
                flexboxLp.setFlexGrow(1.0F);
                flexboxLp.setOrder(0);
            }
            final IconsDetailsBean iconsDetailsBean = mTabList.get(position);
            // A null entry returns before a click handler is set, so the recycled view keeps any
            // earlier handler.
            if (iconsDetailsBean == null) {
                return;
            }
            // Only an exact empty title is skipped, which leaves a recycled view's old text in
            // place.
            if (!"".equals(iconsDetailsBean.getTitle())) {
                viewHolder.tabText.setText(iconsDetailsBean.getTitle());
            }
            viewHolder.tabText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTabClickListener != null) {
                        SensorsBean bean = new SensorsBean();
                        bean.setValue("module", ContextGetter.getContext().getString(R.string.statistics_search_hot_word));
                        bean.setValue("adId", String.valueOf(iconsDetailsBean.getId()));
                        bean.setValue("adName", iconsDetailsBean.getTitle());
                        // The position captured at bind time is reported, not the tag's current
                        // adapter position.
                        bean.setValue("adPosition", String.valueOf(position));
                        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean);
                        mTabClickListener.onClick(iconsDetailsBean.getTitle());
                    }
                }
            });
        }
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the parent's context but no parent view.
        View view = View.inflate(viewGroup.getContext(), R.layout.search_tab_item, null);
        return new TabViewHolder(view);
    }

    public SearchTabAdapter() {}

    static class TabViewHolder extends RecyclerView.ViewHolder {
        final TextView tabText;

        public TabViewHolder(View itemView) {
            super(itemView);
            tabText = itemView.findViewById(R.id.tab_child);
        }
    }
}
