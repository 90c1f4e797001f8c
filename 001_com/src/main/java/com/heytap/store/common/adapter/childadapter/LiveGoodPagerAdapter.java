/*
 * Runs a pager of goods pages. setContent copies up to eight goods into a LoopList. Each bind
 * hides the page's four picture and price slots, then fills them from the next four-item window of
 * that list. With four or fewer goods there is a single page. With more, the item count is
 * Integer.MAX_VALUE, so the pager keeps scrolling while LoopList wraps around the goods. The slot
 * views are held in goodPics and goodPrices, and index i of both arrays forms one slot.
 */
package com.heytap.store.common.adapter.childadapter;

import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.protobuf.LiveGoodsVT;
import com.heytap.store.sdk.R;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.GlideHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveGoodPagerAdapter extends RecyclerView.Adapter<LiveGoodPagerAdapter.GoodsPagerViewHolder> {
    private static final String TAG = "HomeLiveGoodPagerAdapter";

    /**
     * setContent drops goods past this count, so 10 goods keep indices 0 to 7.
     */
    private static final int MAX_GOODS_COUNT = 8;

    /**
     * Goods per page, matching the four picture and price slots looked up in initView.
     */
    private static final int DISPLAY_WINDOW_LENGTH = 4;

    private LoopList<LiveGoodsVT> mData = new LoopList<LiveGoodsVT>(DISPLAY_WINDOW_LENGTH);

    private boolean isFirst = true;

    private ImageView[] goodPics = null;

    private TextView[] goodPrices = null;

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }

        // Up to one full window fits on a single page, so no looping is needed.
        if (mData.getSize() <= DISPLAY_WINDOW_LENGTH) {
            return 1;
        }
        // Pages are effectively endless, and which goods appear comes from LoopList's cursor, not
        // from position.
        return Integer.MAX_VALUE;
    }

    public void setContent(List<LiveGoodsVT> list) {
        // A null or empty list returns early and leaves the previous goods in place.
        if ((list == null) || list.isEmpty()) {
            return;
        }

        // Trimming works on a copy, so the caller's list is left as it was.
        ArrayList<LiveGoodsVT> targetList = new ArrayList<>(list);
        while (targetList.size() > MAX_GOODS_COUNT) {
            targetList.remove(targetList.size() - 1);
        }

        mData.replaceItems(targetList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsPagerViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (!(itemView instanceof ViewGroup)) {
            return;
        }

        ViewGroup rootView = (ViewGroup)itemView;
        if (isFirst) {
            isFirst = true;
            initView(rootView);
        }
        // Hiding first clears slots left from the previous window, so a shorter window or a
        // skipped good leaves its slot empty.
        hideAllGoodsViews(rootView);
        // Each bind advances the window, whichever position is being bound.
        showVisibleGoodsViews(rootView);
    }

    @NonNull
    @Override
    public GoodsPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsPagerViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.home_live_good_pager_item, parent, false));
    }

    private void hideAllGoodsViews(ViewGroup parent) {
        if ((goodPics == null) || (goodPrices == null) || (goodPics.length != goodPrices.length)) {
            return;
        }

        for (int i = 0; i < goodPrices.length; i++) {
            goodPics[i].setVisibility(View.GONE);
            goodPrices[i].setVisibility(View.GONE);
            setRoundViewOutlineProvider(goodPics[i], DisplayUtil.dip2px(8));
        }
    }

    private void showVisibleGoodsViews(ViewGroup parent) {
        List<LiveGoodsVT> visibleDtoList = mData.nextWindow();
        // Half the child count caps the slots, counting one picture and one price per slot.
        final int visibleLength = Math.min(visibleDtoList.size(), (parent.getChildCount() / 2));
        for (int i = 0; i < visibleLength; i++) {
            LiveGoodsVT item = visibleDtoList.get(i);
            // A good with no icon or no price of either kind leaves its slot hidden.
            if (item == null || item.iconUrl.isEmpty() || (item.originPrice == null && item.price == null)) {
                continue;
            }
            if (goodPics[i] != null && goodPrices != null) {
                GlideHolder.load(item.iconUrl).intoTarget(goodPics[i]);
                goodPics[i].setVisibility(View.VISIBLE);
                goodPrices[i].setText(item.shownPrice);
                goodPrices[i].setVisibility(View.VISIBLE);
            }
        }
    }

    static class GoodsPagerViewHolder extends RecyclerView.ViewHolder {
        public GoodsPagerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class LoopList<T> {
        private List<T> items;

        private int cursor = 0;

        private int windowSize;

        public LoopList(int length) {
            this.windowSize = length;
            items = new ArrayList<>();
        }

        /**
         * Resetting the cursor makes new content start from its first good.
         */
        public void replaceItems(List<T> srcList) {
            this.cursor = 0;
            this.items.clear();
            this.items.addAll(srcList);
        }

        public int getSize() {
            return (items == null) ? 0 : items.size();
        }

        public List<T> nextWindow() {
            List<T> rtn = new ArrayList<>();
            // A list that fits in one window is returned whole, and the cursor resets.
            if (this.items.size() <= this.windowSize) {
                rtn.addAll(this.items);
                this.cursor = 0;
                return rtn;
            }

            // With six items and a window of four, the first call gives indices 0 to 3 and sets
            // the cursor to 4, the next gives 4, 5, 0, 1 by modulo, and the third gives 2 to 5.
            for (int i = this.cursor; i < this.cursor + this.windowSize; i++) {
                rtn.add(this.items.get(i % this.items.size()));
            }

            this.cursor += this.windowSize;
            return rtn;
        }
    }

    private void initView(View rootView) {
        ImageView goodPic1 = rootView.findViewById(R.id.live_stream_goods_1);
        ImageView goodPic2 = rootView.findViewById(R.id.live_stream_goods_2);
        ImageView goodPic3 = rootView.findViewById(R.id.live_stream_goods_3);
        ImageView goodPic4 = rootView.findViewById(R.id.live_stream_goods_4);

        TextView goodPrice1 = rootView.findViewById(R.id.good_price_1);
        TextView goodPrice2 = rootView.findViewById(R.id.good_price_2);
        TextView goodPrice3 = rootView.findViewById(R.id.good_price_3);
        TextView goodPrice4 = rootView.findViewById(R.id.good_price_4);

        goodPics = new ImageView[] {goodPic1, goodPic2, goodPic3, goodPic4};
        goodPrices = new TextView[] {goodPrice1, goodPrice2, goodPrice3, goodPrice4};
    }

    private void setRoundViewOutlineProvider(View mView, int radius) {
        if (mView == null) {
            return;
        }
        // Clipping is switched on inside getOutline, so the rounded corners follow the view's size
        // at the time the outline is computed.
        mView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (view != null && outline != null) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    view.setClipToOutline(true);
                }
            }
        });
    }
}
