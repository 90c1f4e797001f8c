/*
 * Shows product entries as image-only tiles with a single view type. setProductDetails takes the
 * entries from a ProductDetailsBean, drops those whose url is exactly empty, stores the name and
 * id used in analytics, and refreshes the list. Each bind loads the image and registers the tile
 * for content exposure with the entry's id and position. It also sets a click listener that sends
 * statistics and Sensors events before opening the entry's link through DeepLinkInterpreter.
 */
package com.heytap.store.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.home.R;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.store.util.statistics.bean.StatisticsBean;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ContentExposure;

import java.util.ArrayList;
import java.util.List;

public class StoreImageAdapter extends RecyclerView.Adapter {
    private List<ProductInfosBean> items;
    private Context context;
    private String productName;
    private String productId;

    public StoreImageAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createChildViewHolder is the only source of holders and always
        // builds a ChildImageViewHolder.
        ChildImageViewHolder viewHolder = (ChildImageViewHolder) holder;
        bindChildViewHolder(viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createChildViewHolder(parent, viewType);
    }

    public void setItems(List<ProductInfosBean> items) {
        this.items = items;
    }

    public void setProductName(String name) {
        productName = name;
    }

    /**
     * Entries keep their order, and only those whose url equals "" are skipped; a null url passes.
     * getInfos is iterated directly, so it has to return a list.
     */
    private List<ProductInfosBean> filterItems(ProductDetailsBean details) {
        List<ProductInfosBean> infos = details.getInfos();
        List<ProductInfosBean> result = new ArrayList<>();
        for (ProductInfosBean item : infos) {
            if("".equals(item.getUrl())){
                continue;
            }
            result.add(item);
        }
        return result;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * items is replaced by a new filtered list, so a list given earlier through setItems is not
     * modified.
     */
    public void setProductDetails(ProductDetailsBean bean) {
        productName = bean.getName();
        productId = String.valueOf(bean.getId());
        items = filterItems(bean);
        notifyDataSetChanged();
    }


    static class ChildImageViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        public ChildImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_child_image);
        }
    }


    /**
     * viewType is ignored: every holder uses the same layout, inflated without a parent.
     */
    public ChildImageViewHolder createChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChildImageViewHolder(View.inflate(parent.getContext(), R.layout.home_stroe_chlid_image_item, null));
    }

    public void bindChildViewHolder(ChildImageViewHolder holder, final int position) {
        // Out-of-range positions and an empty or null list return without binding.
        if (items == null || items.size() <= 0 || position >= items.size() || position < 0) {
            return;
        }
        final ProductInfosBean product = items.get(position);
        if (product != null) {
            ChildImageViewHolder realHolder = holder;
            // Loading is skipped when the url is null or empty, and a recycled holder then keeps
            // its previous image.
            if (!TextUtils.isEmpty(product.getUrl())) {
                realHolder.image.setImageURI(product.getUrl());
            }
            // Exposure is registered again on every bind with the current position, so the record
            // matches the entry the view now shows.
            ExposureUtilV2.setContentExposure(holder.itemView, new ContentExposure(13, String.valueOf(product.getId()), position));
            // The listener covers the whole item view and is replaced on each bind. product and
            // position are fixed at bind, while productId and productName are read from the
            // adapter fields at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsBean bean = new StatisticsBean("301108", "802");
                    bean.setFlag("0").
                          setModuleId(productId).
                          setPosition(String.valueOf(position)).
                          setContentId(String.valueOf(product.getId()))
                          .send();
                    SensorsBean sensorsBean = new SensorsBean();
                    sensorsBean.setModuleName("首页" + "-" + productName);
                    sensorsBean.setModuleId(productId);
                    sensorsBean.setAdId(String.valueOf(product.getId()));
                    sensorsBean.setAdName(product.getTitle());
                    sensorsBean.setAdPosition(String.valueOf(position));
                    StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                    // A LoginInterceptor is added only when isLogin equals 1; otherwise the link
                    // opens without one.
                    new DeepLinkInterpreter(product.getLink(), product.getIsLogin() == 1 ? new LoginInterceptor() : null)
                            .navigate((Activity) view.getContext(), null);
                }
            });
        }
    }
}
