/*
 * Lays out a block of banners in which each entry shows either one wide image or a pair of images,
 * picked by the entry's type. Entries with type null or 1 use OneItemViewHolder. Every other case,
 * including type 2, a null entry or an out-of-range position, uses TwoItemViewHolder, which takes
 * its pair from the entry's nested product list. Taps open the tapped image's link through
 * DeepLinkInterpreter and report a storeapp_ad_clk event carrying the adapter's id and name and
 * the position. Data comes through setItems, and the id and name through their setters.
 */
package com.heytap.store.home.adapter;

import android.app.Activity;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.ContextGetter;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.home.R;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.FrescoUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description 分块布局适配器
 */
public class StoreMultiBlocksAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns only these negative ids, and onCreateViewHolder treats anything
     * other than VIEW_TYPE_TWO as VIEW_TYPE_ONE.
     */
    private  static final int VIEW_TYPE_ONE = -5;
    private  static final int VIEW_TYPE_TWO = -6;
    private List<ProductInfosBean> items;
    private String productName;
    private String productId;

    public void setItems(List<ProductInfosBean> items) {
        this.items = items;
    }
    public void setProductName(String productName){
        this.productName = productName;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return VIEW_TYPE_TWO;
        }
        ProductInfosBean bean = items.get(position);
        if (bean == null){
            return VIEW_TYPE_TWO;
        }
        // For example, type null gives ONE, 1 gives ONE, 2 gives TWO, and 5 also gives TWO.
        if (bean.getType() == null) {
            return VIEW_TYPE_ONE;
        }
        if (bean.getType() == 1) {
            return VIEW_TYPE_ONE;
        }
        if (bean.getType() == 2) {
            return VIEW_TYPE_TWO;
        }
        return VIEW_TYPE_TWO;
    }

    /**
     * The held list itself is returned, so changes the caller makes show up in the adapter.
     */
    public List<ProductInfosBean> getItems() {
        return items;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (items == null || items.size() <= 0 || position < 0 || position >= items.size()) {
            return;
        }
        ProductInfosBean item = items.get(position);
        if (item == null) {
            return;
        }
        if (holder instanceof OneItemViewHolder) {
            OneItemViewHolder realHolder = (OneItemViewHolder) holder;
            // On each bind, the adapter's id, name and list size are passed to the holder along
            // with the entry and its position.
            realHolder.bindItem(item, position, items.size(), productId, productName);
        } else if (holder instanceof TwoItemViewHolder) {
            TwoItemViewHolder realHolder = (TwoItemViewHolder) holder;
            realHolder.bindPair(item, position, items.size(), productId, productName);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TWO) {
            return new TwoItemViewHolder(View.inflate(parent.getContext(), R.layout.home_child_molti_blokc_item2, null));
        } else {
           return new OneItemViewHolder(View.inflate(parent.getContext(), R.layout.home_child_molti_blokc_item1, null));
        }
    }

    static class TwoItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imageLeft;
        private SimpleDraweeView imageRight;

        public TwoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageLeft = itemView.findViewById(R.id.iv_item1);
            imageRight = itemView.findViewById(R.id.iv_item2);
        }

        /**
         * The entry needs a nested list of at least two entries; only the first two are shown, as
         * left and right.
         */
        private void bindPair(final ProductInfosBean product, final int position,final int size,final String productName,final String productId) {
            if (product == null) return;
            final List<ProductInfosBean> subItems = product.getProductInfosBean();
            if (subItems == null || subItems.size() < 2) return;
            String urlLeft = subItems.get(0).getUrl();
            final String linkLeft = subItems.get(0).getLink();
            String urlRight = subItems.get(1).getUrl();
            final String linkRight = subItems.get(1).getLink();
            // If either url or either link is empty, the method returns before loading or setting
            // listeners, so a recycled holder keeps the previous pair's images and taps.
            if (TextUtils.isEmpty(urlLeft) || TextUtils.isEmpty(linkLeft) || TextUtils.isEmpty(urlRight) || TextUtils.isEmpty(linkRight)) {
                return;
            }
            FrescoUtil.loadImage(urlLeft,imageLeft,true, 4);
            if(!TextUtils.isEmpty(linkLeft)){
                imageLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Navigation runs before tracking, and the login requirement comes from
                        // the parent entry, not from the sub item.
                        new DeepLinkInterpreter(linkLeft, product.getIsLogin() == 1 ? new LoginInterceptor() : null)
                                .navigate((Activity) view.getContext(), null);
                        // Tracking is skipped when the sub item at this index is null, but
                        // navigation has already run by then.
                        if (NullObjectUtil.isNullAt(subItems, 0)) {
                            return;
                        }
                        SensorsBean bean = new SensorsBean();
                        bean.setModuleId(productId);
                        bean.setModuleName("首页" + "-" + productName);
                        bean.setAdId(String.valueOf(subItems.get(0).getId()));
                        bean.setAdName(subItems.get(0).getTitle());
                        // position is the parent entry's adapter position, so both images of a
                        // pair report the same value.
                        bean.setAdPosition(String.valueOf(position));
                        StatisticsUtil.trackEvent("storeapp_ad_clk", bean);

                    }
                });
            }
            FrescoUtil.loadImage(urlRight, imageRight, true, 4);
            if(!TextUtils.isEmpty(linkRight)){
               imageRight.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       new DeepLinkInterpreter(linkRight, product.getIsLogin() == 1 ? new LoginInterceptor() : null)
                               .navigate((Activity) view.getContext(), null);
                       if (NullObjectUtil.isNullAt(subItems, 1)) {
                           return;
                       }
                       SensorsBean bean = new SensorsBean();
                       bean.setModuleId(productId);
                       bean.setModuleName("首页" + "-" + productName);
                       bean.setAdId(String.valueOf(subItems.get(1).getId()));
                       bean.setAdName(subItems.get(1).getTitle());
                       bean.setAdPosition(String.valueOf(position));
                       StatisticsUtil.trackEvent("storeapp_ad_clk", bean);
                   }
               });
            }
        }
    }

    /**
     * Holds a single wide image. Its click listener is created once and reads state that bindItem
     * refreshes.
     */
    static class OneItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        private String productId;
        private String productName;
        private int position;

        public OneItemViewHolder(@NonNull final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item);
            // The listener outlives binds, so it takes the entry from the item view's tag and the
            // id, name and position from holder fields, all set by the latest bindItem.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null && view.getTag() instanceof ProductInfosBean) {
                        ProductInfosBean bean = (ProductInfosBean) view.getTag();
                        // Navigation needs an Activity context and a non-empty link, but the click
                        // is tracked whenever the tag holds an entry.
                        if (view.getContext() instanceof Activity && !TextUtils.isEmpty(bean.getLink())) {
                            new DeepLinkInterpreter(bean.getLink(), bean.getIsLogin() == 1 ?
                                    new LoginInterceptor() : null)
                                    .navigate((Activity) view.getContext(), null);
                        }
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setModuleId(productId);
                        sensorsBean.setModuleName("首页" + "-" + productName);
                        sensorsBean.setAdId(String.valueOf(bean.getId()));
                        sensorsBean.setAdName(bean.getTitle());
                        sensorsBean.setAdPosition(String.valueOf(position));
                        StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                    }
                }
            });
        }

        private void bindItem(final ProductInfosBean item, final int position,final int size,final String productName,final String productId) {
            // A null item returns before the tag and fields are updated, so the holder keeps the
            // previous bind's values.
            if (item == null) return;
            if (!TextUtils.isEmpty(item.getUrl()) && image != null) {
                FrescoUtil.loadImage(item.getUrl(), image, true, 2);
                // The work is posted so the outline uses the view's laid-out width and height. On
                // API 21 and later the image is clipped to a rectangle with 7dp corners.
                image.post(new Runnable() {
                    @Override
                    public void run() {
                        image.requestLayout();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            image.setOutlineProvider(new ViewOutlineProvider() {
                                @Override
                                public void getOutline(View view, Outline outline) {
                                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dpToPx(ContextGetter.getContext(), 7.0F));
                                }
                            });
                            image.setClipToOutline(true);
                        }
                    }
                });
            }
            // This tag is what the constructor's click listener reads back.
            itemView.setTag(item);
            this.productName = productName;
            this.position = position;
            this.productId = productId;
        }
    }

    /**
     * Each value goes through dpToPx, so the arguments are treated as dp. Fresco's setCornersRadii
     * takes top-left, top-right, bottom-right, bottom-left, which is why bottomRightPX is passed
     * third.
     */
    private static void applyRoundingParams(SimpleDraweeView image, int topLeftPX, int topRightPX, int bottomLeftPX, int bottomRightPX) {
        RoundingParams params = new RoundingParams();
        params.setCornersRadii(DisplayUtil.dpToPx(ContextGetter.getContext(), topLeftPX),
                DisplayUtil.dpToPx(ContextGetter.getContext(), topRightPX),
                DisplayUtil.dpToPx(ContextGetter.getContext(), bottomRightPX),
                DisplayUtil.dpToPx(ContextGetter.getContext(), bottomLeftPX)
        );
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(ContextGetter.getContext().getResources());
        GenericDraweeHierarchy hierarchy = builder.build();
        hierarchy.setRoundingParams(params);
        // FIT_XY stretches the image to fill the view in both directions.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        image.setHierarchy(hierarchy);
    }

    public void setProductId(String productId) {
        this.productId =productId;
    }
    /**
     * Entries whose url is exactly empty are dropped, null urls are kept, and order is preserved.
     * getInfos must be non-null because it is iterated directly.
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

}
