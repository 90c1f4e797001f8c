/*
 * Shows products as cards, with backgrounds chosen as for a two-column grid, plus click tracking
 * and exposure reporting. setItems copies the products into the adapter's own list and refreshes
 * everything. getItemCount stores the count in itemCount, which bindItem then uses to pick each
 * cell's background shape, so binding uses the count from RecyclerView's latest getItemCount call.
 * Clicks send two analytics events, put the product link in the view tag and pass the view and
 * position to the OnItemClickListener.
 */
package com.heytap.store.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.category.R;
import com.heytap.store.home.listener.OnItemClickListener;
import com.heytap.store.category.widget.HotProductCardView;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.store.util.statistics.bean.StatisticsBean;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ContentExposure;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsGridAdapter extends RecyclerView.Adapter {
    private static final String TAG = "GoodsGridAdapter";
    private final LayoutInflater layoutInflater;
    private final Context context;
    private List<ProductInfosBean> products;
    private final String goodsId;
    private final String goodsName;
    private OnItemClickListener onItemClickListener;
    /**
     * When there are two items, type 0 gives them left and right corner shapes; any other type
     * falls through to the top-corner rules for them.
     */
    private final int type;
    /**
     * Written only by getItemCount and read by bindItem; setItems itself does not update it.
     */
    private int itemCount;

    public GoodsGridAdapter(final Context context, @NonNull final ProductDetailsBean productDetails, int type) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        goodsId = String.valueOf(productDetails.getId());
        goodsName = productDetails.getName();
        this.type = type;
    }

    @Override
    public int getItemCount() {
        itemCount = products == null ? 0 : products.size();
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((GoodsGridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to target are not seen
     * until setItems runs again. A null target throws NullPointerException from addAll.
     */
    public void setItems(List<ProductInfosBean> target) {
        if (products == null) {
            products = new ArrayList<>();
        }
        products.clear();
        products.addAll(target);
        notifyDataSetChanged();
    }

    /**
     * Holder whose item layout must contain a HotProductCardView with id id_goods_grid; setProduct
     * passes the bean straight to it.
     */
    public static class GoodsGridViewHolder extends RecyclerView.ViewHolder {
        final HotProductCardView hotProductCardView;

        public GoodsGridViewHolder(View itemView) {
            super(itemView);
            this.hotProductCardView = itemView.findViewById(R.id.id_goods_grid);
        }

        public void setProduct(ProductInfosBean productQueryItem) {
            hotProductCardView.setHotProductItem(productQueryItem);
        }
    }

    public GoodsGridViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View itemView = layoutInflater
                .inflate(R.layout.shop_goods_grid_item, parent, false);
        return new GoodsGridViewHolder(itemView);
    }

    private void adjustImageSize(View itemView, int position) {
        HotProductCardView categoryCardView = itemView.findViewById(R.id.id_goods_grid);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) categoryCardView.getImg().getLayoutParams();
        int size = DensityUtil.dp2px(106);
        params.width = size;
        params.height = size;
        categoryCardView.getImg().setLayoutParams(params);
    }

    /**
     * position must be a valid index into products. The click handler captures this position and
     * product as they were at bind time.
     */
    public void bindItem(GoodsGridViewHolder holder, final int position) {
        final ProductInfosBean productQueryItem = products.get(position);
        holder.setProduct(productQueryItem);
        LogUtil.log(TAG, "onBindViewHolder: type:" + type + "--" + "是否重新加载:");
        // 按条目总数和奇偶位置选择背景
        if (itemCount == 1) {
            holder.itemView
                    .setBackground(context.getResources().getDrawable(R.drawable.shoo_shape_bg));
        } else if (type == 0 && (itemCount <= 2)) {
            if (position % 2 == 0) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shop_left_corner));
            } else {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shop_right_corner));
            }
        } else {
            // Worked example with 5 items: 0 gets left_top and 1 gets right_top. 2 gets
            // rectangle_center. 3 gets right_bottom as the odd second-to-last cell, and 4 gets
            // left_bottom as the even last cell. With 3 items, cell 1 is second-to-last and takes
            // shop_right_corner. With 2 items and a type other than 0, the cells get left_top and
            // right_top.
            if (position == 0) {
                holder.itemView.setBackground(context.getResources()
                        .getDrawable(R.drawable.shop_left_top));
            } else if (position == 1 && position % 2 == 1 && position == itemCount - 2) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shop_right_corner));
            } else if (position == 1) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shop_right_top));
            } else if (position % 2 == 0 && position == itemCount - 1) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shop_left_bottom));
            } else if (position % 2 == 0 && position == itemCount - 2) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shop_left_bottom));
            } else if (position % 2 != 0 && position == itemCount - 1) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shop_right_bottom));
            } else if (position % 2 == 1 && position == itemCount - 2) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shop_right_bottom));
            } else {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shop_rectangle_center));
            }
        }

        // The handler is attached only when a listener was set before this bind; items bound
        // earlier pick up a later listener only when rebound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event and page codes are fixed literals, and the ad position is the
                    // adapter position captured at bind time.
                    new StatisticsBean(
                            "301109",
                            "902")
                            .setGoodsId(goodsId)
                            .setAdId(String.valueOf(productQueryItem.getId()))
                            .setAdPosition(String.valueOf(position))
                            .send();
                    SensorsBean sensorsBean = new SensorsBean();
                    sensorsBean.setGoodsId(goodsId);
                    sensorsBean.setGoodsName("分类-" + goodsName);
                    sensorsBean.setAdId(String.valueOf(productQueryItem.getId()));
                    sensorsBean.setAdTitle(productQueryItem.getTitle());
                    sensorsBean.setAdPosition(String.valueOf(position));
                    StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                    // The product link reaches the listener through the clicked view's tag, so it
                    // must be set before onItemClick runs.
                    v.setTag(productQueryItem.getLink());
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
        // 商品曝光
        ExposureUtilV2.setContentExposure(holder.itemView, new ContentExposure(13,String.valueOf(productQueryItem.getId()),position));
    }
}
