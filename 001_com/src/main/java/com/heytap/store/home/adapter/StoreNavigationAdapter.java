/*
 * Shows up to ten navigation icons in a RecyclerView, each with an image, a title and an optional
 * badge. setItems copies the given list and refreshes the view. onCreateViewHolder and
 * onBindViewHolder pass the work to createHolder and bindHolder, which inflate the item layout and
 * let ShopNavigationHolder.bind fill it. When a click listener is already set at bind time, a
 * click reports two statistics events, hides the badge and then calls the listener with the view
 * tagged by its item. Every bound row is also registered for exposure tracking.
 */
package com.heytap.store.home.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.ContextGetter;
import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.bean.IconsLabelsBean;
import com.heytap.store.home.R;
import com.heytap.store.home.listener.OnItemClickListener;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.store.util.statistics.bean.StatisticsBean;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ContentExposure;

import java.util.ArrayList;
import java.util.List;

public class StoreNavigationAdapter extends RecyclerView.Adapter {

    private List<IconsDetailsBean> items;

    private OnItemClickListener itemClickListener;


    @Override
    public int getItemCount() {
        // Caps the row count at ten even when more items are held: with 14 items only positions 0
        // to 9 are ever bound.
        return items == null ? 0 : items.size() > 10 ? 10 : items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ShopNavigationHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the entries are copied into the
     * adapter's own list, so later changes to the caller's list are not seen until setItems is
     * called again.
     */
    public void setItems(List<IconsDetailsBean> items) {
        if (items == null) return;
        if (this.items == null) this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ShopNavigationHolder createHolder(ViewGroup parent, int viewType) {
        return new ShopNavigationHolder(View.inflate(parent.getContext(), R.layout.home_store_navigation_item, null));
    }

    public void bindHolder(final ShopNavigationHolder holder, final int position) {
        // Positions outside the held list and null entries bind nothing, leaving the holder as it
        // was.
        if (position < 0) return;
        if (items == null || items.size() <= 0 || position >= items.size()) return;

        final IconsDetailsBean item = items.get(position);
        if (item == null) return;

        holder.bind(item);

        // 点击
        if (itemClickListener != null && item != null) {
            // The handler is attached only when a listener exists at bind time, so a listener set
            // later affects a row only once that row is bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new StatisticsBean("301108", "803")
                            .setStatus("0")
                            .setSlotType("navIcons") // 推荐位类型
                            .setSlotPosition(String.valueOf(position)) // 推荐位位置
                            .setItemId(String.valueOf(item.getId()))
                            .report();


                    // The badge text is read before the badge is hidden below, so the reported
                    // label is the one the user saw. A hidden badge reports an empty label.
                    CharSequence hotTx = "";
                    if (holder.hot.getVisibility() == View.VISIBLE) {
                        hotTx = holder.hot.getText();
                    }

                    SensorsBean sensorsBean = new SensorsBean();
                    sensorsBean.setModuleName(ContextGetter.getContext().getString(R.string.statistics_nav_icon));
                    sensorsBean.setAdId(String.valueOf(item.getId()));
                    sensorsBean.setAdPosition(String.valueOf(position));
                    sensorsBean.setAdName(item.getTitle());
                    sensorsBean.setAdLabel(hotTx.toString());

                    //发布点击事件
                    StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);


                    // Replaces the link tag that bind put on the view with the whole item, which
                    // the listener can then read from the view.
                    v.setTag(item);

                    // The badge stays hidden only until the row is bound again; bind then shows it
                    // anew if the item still has labels.
                    if (holder.hot.getVisibility() == View.VISIBLE) {
                        holder.hot.setVisibility(View.GONE);
                    }
                    itemClickListener.onItemClick(v, position);
                }
            });
        }

        // 曝光
        ExposureUtilV2.setContentExposure(holder.itemView, new ContentExposure(13,
                String.valueOf(item == null ? -1L : item.getId().longValue()), position));
    }


    public static class ShopNavigationHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView icon;
        private final TextView describe;
        private final TextView hot;

        private ShopNavigationHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.id_navigation_icon);
            describe = (TextView) itemView.findViewById(R.id.id_navigation_describe);
            hot = (TextView) itemView.findViewById(R.id.id_navigation_hot);
        }

        /**
         * The image is set twice: setImageURI first, then a controller for the same URL that
         * autoplays animated images, which takes the place of the first request.
         */
        public void bind(IconsDetailsBean iconsDetailsBean) {
            icon.setImageURI(iconsDetailsBean.getUrl());
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(iconsDetailsBean.getUrl()))
                    .setAutoPlayAnimations(true)
                    .build();
            icon.setController(controller);
            // A missing colour leaves the text colour the view already has. Strings that
            // Color.parseColor cannot parse throw, and those exceptions are caught so binding
            // continues.
            if (iconsDetailsBean.getTextColor() != null) {
                try {
                    describe.setTextColor(Color.parseColor(iconsDetailsBean.getTextColor()));
                } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                    // keep the current text colour
                }
            }
            describe.setText(iconsDetailsBean.getTitle());
            itemView.setTag(iconsDetailsBean.getLink());

            // Only the badge depends on labels. Each label's name is written in turn, so the last
            // one in the list is what stays shown.
            List<IconsLabelsBean> labelsBean = iconsDetailsBean.getLabelDetailss();
            if (labelsBean != null && labelsBean.size() > 0) {
                hot.setVisibility(View.VISIBLE);
                for (int i = 0; i < labelsBean.size(); i++) {
                    hot.setText(labelsBean.get(i).getName());
                }
            } else {
                hot.setVisibility(View.GONE);
            }
        }
    }

}
