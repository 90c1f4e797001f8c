/*
 * Shows recently viewed products as RecyclerView rows, each with an image, a bold title, a current
 * price and a struck-through original price. The list is handed in through setInfosBeanList and
 * kept by reference, so clear() empties the caller's list as well. Binding fills a row from one
 * bean and installs a click handler. That handler records a "storeapp_ad_clk" statistics event and
 * then opens the bean's link through DeepLinkInterpreter, using the constructor's Context as the
 * Activity.
 */
package com.heytap.store.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.config.ContextGetter;
import com.heytap.store.db.entity.search.SearchRecentDetailsBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.sdk.R;
import com.heytap.store.util.GlideHolder;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;

import java.text.DecimalFormat;
import java.util.List;

public class SearchRecentBrowseAdapter extends RecyclerView.Adapter<SearchRecentBrowseAdapter.ViewHolder> {
    /**
     * Cast to Activity when a row is clicked, so the adapter must be built with an Activity
     * context for the deep link to open.
     */
    private final Context mContext;
    /**
     * Null until setInfosBeanList is called; getItemCount, clear and onBindViewHolder all check
     * for null before reading it.
     */
    private List<SearchRecentDetailsBean.InfosBean> mInfosBeanList;

    public SearchRecentBrowseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Empties the current list in place and redraws; does nothing if no list has been set yet.
     */
    public void clear() {
        if (mInfosBeanList != null) {
            mInfosBeanList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mInfosBeanList != null ? mInfosBeanList.size() : 0;
    }

    /**
     * Stores the given list without copying and redraws every row; passing null makes getItemCount
     * return 0.
     */
    public void setInfosBeanList(List<SearchRecentDetailsBean.InfosBean> infosBeanList) {
        this.mInfosBeanList = infosBeanList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // A null entry at this position returns early, so the recycled row keeps whatever it was
        // last bound to.
        if (mInfosBeanList != null && mInfosBeanList.size() > 0) {
            final SearchRecentDetailsBean.InfosBean infosBean = mInfosBeanList.get(position);
            if (infosBean == null) {
                return;
            }
            String url = infosBean.getUrl();
            // Only an exact empty string skips the image request; any other value, null included,
            // is handed to GlideHolder.
            if (!"".equals(infosBean.getUrl())) {
                GlideHolder.load(url)
                        .intoTarget(viewHolder.productImage);
            }
            // An empty title leaves the previous text of a recycled row in place.
            if (!"".equals(infosBean.getTitle())) {
                viewHolder.nameText.getPaint().setFakeBoldText(true);
                viewHolder.nameText.setText(infosBean.getTitle());
            }
            // Whole prices use the "#0" pattern and fractional ones "#0.00", so 199.0 shows as
            // "￥199" while 199.5 shows as "￥199.50".
            DecimalFormat df = new DecimalFormat("#0");
            DecimalFormat df1 = new DecimalFormat("#0.00");
            if (infosBean.getPrice() != null) {
                // A price counts as whole when subtracting its floor leaves exactly zero.
                if (infosBean.getPrice() - Math.floor(infosBean.getPrice()) == 0) {
                    viewHolder.priceText.setText(String.format("￥%s", df.format(infosBean.getPrice())));
                } else {
                    viewHolder.priceText.setText(String.format("￥%s", df1.format(infosBean.getPrice())));
                }
                viewHolder.priceText.getPaint().setFakeBoldText(true);
            }
            if (infosBean.getOriginalPrice() != null) {
                if (infosBean.getOriginalPrice() - Math.floor(infosBean.getOriginalPrice()) == 0) {
                    viewHolder.oldPriceText.setText(String.format("￥%s", df.format(infosBean.getOriginalPrice())));
                } else {
                    viewHolder.oldPriceText.setText(String.format("￥%s", df1.format(infosBean.getOriginalPrice())));
                }
            } else {
                // Clears the field so a recycled row without an original price shows nothing
                // there.
                viewHolder.oldPriceText.setText("");
            }
            // Applied on every bind, whether or not an original price was set.
            viewHolder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"".equals(infosBean.getLink())) {
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setValue("module", ContextGetter.getContext().getString(R.string.statistics_search_recently_viewed));
                        sensorsBean.setValue("adName", infosBean.getTitle());
                        // The position captured when the row was bound, not its current adapter
                        // position.
                        sensorsBean.setValue("adPosition", String.valueOf(position));
                        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean);
                        new DeepLinkInterpreter(infosBean.getLink()).operate((Activity) mContext, null);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the parent's context but no parent view.
        return new ViewHolder(View.inflate(viewGroup.getContext(), R.layout.search_recent_browse_item2, null));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView productImage;
        final TextView nameText;
        final TextView priceText;
        final TextView oldPriceText;

        public ViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_product_img);
            nameText = itemView.findViewById(R.id.tv_product_name);
            priceText = itemView.findViewById(R.id.tv_product_price);
            oldPriceText = itemView.findViewById(R.id.tv_product_old_price);
        }
    }
}
