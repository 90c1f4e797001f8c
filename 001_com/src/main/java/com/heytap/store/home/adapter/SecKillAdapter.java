/*
 * RecyclerView adapter that shows product cards, each with an image, an optional subtitle, a bold
 * title, the current price and a struck-through original price. setProducts swaps the list
 * reference without notifying, so the caller must trigger any refresh; getItemCount reads the same
 * list. Each bound card gets an exposure record and a click listener that reports two analytics
 * events with the channel id and name. The listener then opens the product link through
 * DeepLinkInterpreter, adding a login interceptor when the product asks for login. The channel
 * fields come from the constructor or the setters and are read when a card is clicked.
 */
package com.heytap.store.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.home.R;
import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.store.util.statistics.bean.StatisticsBean;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ContentExposure;

import java.text.DecimalFormat;
import java.util.List;

public class SecKillAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate item layouts; click navigation uses the clicked view's context instead.
     */
    Context context;
    private List<ProductInfosBean> products;
    private String channelId;
    private String channelName;

    public SecKillAdapter(Context context) {
        this.context = context;
    }

    /**
     * String.valueOf on a null Long stores the text "null", not a null field.
     */
    public SecKillAdapter(Context context, Long channelId, String channelName) {
        this.context = context;
        this.channelId = String.valueOf(channelId);
        this.channelName = channelName;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        if (products != null) {
            return products.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // viewType is ignored; every item uses the same layout.
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItem((ItemViewHolder) viewHolder, position);
    }

    public void setProducts(List<ProductInfosBean> products) {
        this.products = products;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the RecyclerView.
        return new ItemViewHolder(View.inflate(context, R.layout.home_store_second_kill_item, null));
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        // An empty list, an out-of-range position or a null product returns without touching the
        // holder, so a recycled view keeps what it showed before.
        if (products != null && products.size() > 0) {
            if (position >= products.size() || position < 0) {
                return;
            }
            final ProductInfosBean product = products.get(position);
            if (NullObjectUtil.isNull(product)) {
                return;
            }
            if (!TextUtils.isEmpty(product.getUrl())) {
                holder.image.setImageURI(product.getUrl());
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            if (product.getThirdTitle() != null && !"".equals(product.getThirdTitle())) {
                holder.subtitle.setText(product.getThirdTitle());
                holder.subtitle.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }
            holder.title.setText(product.getTitle());
            holder.title.getPaint().setFakeBoldText(true);
            // Whole prices print without decimals and others with two: 199.0 gives ￥199 and 199.5
            // gives ￥199.50.
            DecimalFormat df = new DecimalFormat("#0");
            DecimalFormat df2 = new DecimalFormat("#0.00");
            // With a null price the price view keeps whatever text it had before.
            if (product.getPrice() != null) {
                if (product.getPrice() - Math.floor(product.getPrice()) == 0) {
                    holder.price.setText(String.format("￥%s", df.format(product.getPrice())));
                } else {
                    holder.price.setText(String.format("￥%s", df2.format(product.getPrice())));
                }

                holder.price.getPaint().setFakeBoldText(true);
            }

            // The original price uses the same formatting; when it is null the view is hidden
            // instead.
            if (!NullObjectUtil.isNull(product.getOriginalPrice())) {
                if (product.getOriginalPrice() - Math.floor(product.getOriginalPrice()) == 0) {
                    holder.originalPrice.setText(String.format("￥%s", df.format(product.getOriginalPrice())));
                } else {
                    holder.originalPrice.setText(String.format("￥%s", df2.format(product.getOriginalPrice())));
                }
                holder.originalPrice.setVisibility(View.VISIBLE);
                // Marks the original price as struck through on each bind.
                holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.originalPrice.setVisibility(View.GONE);
            }

            //曝光埋点
            ExposureUtilV2.setContentExposure(holder.itemView, new ContentExposure(13, String.valueOf(product.getId()), position));

            // The listener captures this product and position; the next bind of the holder
            // replaces it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsBean staticsBean = new StatisticsBean("301108", "802");
                    staticsBean.setType("0").setChannelId(channelId).setPosition(String.valueOf(position))
                            .setContentId(String.valueOf(product.getId())).report();
                    //神策埋点
                    SensorsBean sensorsBean = new SensorsBean();
                    sensorsBean.setChannelId(channelId);
                    sensorsBean.setSectionName("首页-" + channelName);
                    sensorsBean.setContentId(String.valueOf(product.getId()));
                    sensorsBean.setContentName(product.getTitle());
                    sensorsBean.setPosition(String.valueOf(position));
                    StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);

                    //跳转
                    if (!"".equals(product.getLink())) {
                        // Only an empty link skips navigation; getIsLogin equal to 1 adds a
                        // LoginInterceptor, and any other value passes null. The cast expects the
                        // card's view to sit in an Activity context.
                        DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(product.getLink(), product.getIsLogin() == 1 ? new LoginInterceptor() : null);
                        deepLinkInterpreter.navigate((Activity) view.getContext(), null);
                    }

                }
            });

        }
    }

    /**
     * Looks up its five views once when created, so binding only sets content.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView title;
        TextView price;
        TextView originalPrice;
        TextView subtitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item_for_sec_kill);
            subtitle = itemView.findViewById(R.id.phone_message);
            title = itemView.findViewById(R.id.tv_name_for_kill);
            originalPrice = itemView.findViewById(R.id.tv_false_price_kill);
            price = itemView.findViewById(R.id.tv_true_price_kill);

            // In right-to-left layouts, -1 (ConstraintLayout's unset value) clears the start
            // constraints. The price is then aligned to the title's end, and the original price is
            // placed before the price.
            if (DeviceInfoUtil.isRtl()) {
                ConstraintLayout.LayoutParams priceLayoutParams = (ConstraintLayout.LayoutParams) price.getLayoutParams();
                priceLayoutParams.startToStart = -1;
                priceLayoutParams.endToEnd = title.getId();

                ConstraintLayout.LayoutParams originPriceParams = (ConstraintLayout.LayoutParams) originalPrice.getLayoutParams();
                originPriceParams.startToEnd = -1;
                originPriceParams.endToStart = price.getId();
            }

        }
    }
}
