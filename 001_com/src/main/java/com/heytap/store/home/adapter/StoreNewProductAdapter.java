/*
 * Shows new-product image banners in a RecyclerView and opens each product's link when it is
 * tapped. bindDetails replaces the list with the entries whose image URL is not the empty string,
 * stores the module id and name used in statistics, and posts a refresh through the RecyclerView
 * captured in onAttachedToRecyclerView. onBindViewHolder loads the image and logs size and density
 * values for debugging. For items with an image, it also attaches click handling and exposure
 * tracking. Clicks do anything only while an OnItemClickListener is set.
 */
package com.heytap.store.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.ContextGetter;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.home.R;
import com.heytap.store.home.listener.OnItemClickListener;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.FrescoUtil;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.store.util.statistics.bean.StatisticsBean;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ContentExposure;

import java.util.ArrayList;
import java.util.List;

public class StoreNewProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "StoreNewProductAdapter";

    private List<ProductInfosBean> products;
    private OnItemClickListener itemClickListener;
    private String productId;
    private String name;
    /**
     * Set in onAttachedToRecyclerView and used only by bindDetails to post the refresh. Until the
     * adapter is attached, bindDetails changes the data without posting one.
     */
    private RecyclerView recyclerView;


    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (products == null || products.size() <= 0 || position >= products.size() || position < 0)
            return;
        final ProductInfosBean item = products.get(position);

        if (item == null) return;

        final NewProductViewHolder productViewHolder = (NewProductViewHolder) holder;


        // Posted to run later on the UI thread instead of during the bind. It only logs sizes and
        // densities and changes nothing shown.
        productViewHolder.image.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.debug(TAG, "onBindViewHolder: 之前宽高 ->高:" + productViewHolder.image.getHeight() + "宽:" + productViewHolder.image.getWidth());
                LogUtil.debug(TAG, "onBindViewHolder: 之前测量宽高 ->高:" + productViewHolder.image.getMeasuredHeight() + "宽:" + productViewHolder.image.getMeasuredWidth());
                int heightPx = productViewHolder.image.getHeight();
                int widthPx = productViewHolder.image.getWidth();
                LogUtil.debug(TAG, "onBindViewHolder: px转dip ->高:" + DisplayUtil.px2dip(ContextGetter.getContext(), heightPx) + "宽:" + DisplayUtil.px2dip(ContextGetter.getContext(), widthPx));
                LogUtil.debug(TAG, "onBindViewHolder: px转dip2 ->高:" + DisplayUtil.px2dip(ContextGetter.getContext(), 352.0f) + "宽:" + DisplayUtil.px2dip(ContextGetter.getContext(), 1008.0f));
                LogUtil.debug(TAG, "onBindViewHolder: 屏幕密度 ->" + DisplayUtil.px2dip(ContextGetter.getContext(), DisplayUtil.getDensityDpi(ContextGetter.getContext())));
            }
        });

        LogUtil.debug(TAG, "onBindViewHolder: 屏幕尺寸:" + DisplayUtil.getScreenSize(ContextGetter.getContext()));
        LogUtil.debug(TAG, "onBindViewHolder: 屏幕密度" + DisplayUtil.getScreenDensity(ContextGetter.getContext()));

        // Items without an image URL are hidden and get no new click handler or exposure
        // registration in this bind.
        if (TextUtils.isEmpty(item.getUrl())) {
            productViewHolder.image.setVisibility(View.GONE);
        } else {
            productViewHolder.image.setVisibility(View.VISIBLE);
            FrescoUtil.loadImage(item.getUrl(), productViewHolder.image, true, 1);
            // 点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is only checked for null and never called. Without one, a tap
                    // does nothing; with one, the tap reports the click and navigates.
                    if (itemClickListener != null) {

                        new StatisticsBean("301108", "802")
                                .setStatus("0")
                                .setSlotType(productId)
                                .setSlotPosition(String.valueOf(position))
                                .setItemId(String.valueOf(item.getId()))
                                .report();

                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setModuleId(productId);
                        sensorsBean.setModuleName("首页-" + name);
                        sensorsBean.setAdId(String.valueOf(item.getId()));
                        sensorsBean.setAdName(item.getTitle());
                        sensorsBean.setAdPosition(String.valueOf(position));

                        //发布商品点击事件
                        StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                        // The link is put on the view's tag before that same link is opened.
                        // isLogin must be non-null, with 1 adding a login check, and the view's
                        // context must be an Activity.
                        v.setTag(item.getLink());
                        new DeepLinkInterpreter(item.getLink(), item.getIsLogin().intValue() == 1 ? new LoginInterceptor() : null).
                                navigate((Activity) v.getContext(), null);

                    }
                }
            });
            // 曝光
            ExposureUtilV2.setContentExposure(holder.itemView, new ContentExposure(13,
                    String.valueOf(item.getId()), position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewProductViewHolder(View.inflate(parent.getContext(), R.layout.home_store_new_product_item, null));
    }



    static class NewProductViewHolder extends RecyclerView.ViewHolder {

        final SimpleDraweeView image;

        public NewProductViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_new_product_img);

        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * 设置产品参数
     */
    public void setProducts(List<ProductInfosBean> products) {
        // Assigns the caller's list directly, without filtering or refreshing the view.
        this.products = products;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 过滤数据
     */
    public List<ProductInfosBean> filterProducts(ProductDetailsBean productDetailsBeanBean) {
        // Skips entries whose URL equals the empty string and keeps null URLs. The result is
        // always a new list, and the bean's infos must be non-null.
        List<ProductInfosBean> productInfosBeans = productDetailsBeanBean.getInfos();
        List<ProductInfosBean> products = new ArrayList<>();
        for (int i = 0; i < productInfosBeans.size(); i++) {
            if ("".equals(productInfosBeans.get(i).getUrl())) continue;
            products.add(productInfosBeans.get(i));
        }
        return products;
    }

    /**
     * Replaces products at once but defers notifyDataSetChanged to a posted runnable, so the view
     * refreshes on a later pass of the UI thread. productId becomes the bean id as text and later
     * feeds the click statistics as slot type and module id.
     */
    public void bindDetails(ProductDetailsBean item) {

        products = filterProducts(item);
        productId = String.valueOf(item.getId());
        name = item.getName();
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }


}
