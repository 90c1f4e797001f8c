/*
 * Feeds a RecyclerView with product entries and draws each one either as a plain image tile or as
 * a product card with image, title and prices, chosen by the entry's type code. Data arrives as a
 * raw list through setItems or from a ProductDetailsBean through setProductDetails, which also
 * fills productId and productName. Click handlers read those two fields when they label analytics
 * events, so they should be set before any tap. A tap sends a StatisticsBean event and a
 * SensorsBean event, then opens the entry's link through DeepLinkInterpreter, adding a
 * LoginInterceptor when isLogin equals 1.
 */
package com.heytap.store.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.ContextGetter;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.home.R;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.store.util.statistics.bean.StatisticsBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StoreChildRecommendAdapter extends RecyclerView.Adapter {
    /**
     * These are negative view type ids, and getItemViewType returns only these two, so
     * onCreateViewHolder never receives another value.
     */
    private static final int VIEW_TYPE_IMAGE = -1;
    private static final int VIEW_TYPE_LAYOUT = -2;
    /**
     * setItems stores the given list itself, and setProductDetails clears and refills whatever
     * list is held here.
     */
    List<ProductInfosBean> items;
    final Context context;
    /**
     * The module id and name attached to every click event stay null until setProductId and
     * setProductName or setProductDetails run.
     */
    private String productId;
    private String productName;

    public StoreChildRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 7 selects the image tile; null, 6, any other type or a null entry fall through to
        // the card layout. For example, type 7 gives VIEW_TYPE_IMAGE and type 3 gives
        // VIEW_TYPE_LAYOUT.
        if (items != null && items.get(position) != null) {
            if (items.get(position).getType() == null) {
                return VIEW_TYPE_LAYOUT;
            }
            if (items.get(position).getType() == 6) {
                return VIEW_TYPE_LAYOUT;
            }
            if (items.get(position).getType() == 7) {
                return VIEW_TYPE_IMAGE;
            }
        }
        return VIEW_TYPE_LAYOUT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Positions outside the current list are ignored rather than throwing, which matters if
        // items is swapped without a notify call.
        if (items == null || items.size() <= 0 || position >= items.size() || position < 0){
            return;
        }
        final ProductInfosBean product = items.get(position);
        if (product == null){
            return;
        }
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder realHolder = (ImageViewHolder) holder;
            realHolder.image.setImageURI(product.getUrl());
            // position and product are captured at bind time, and every bind of a recycled holder
            // sets a new listener in place of the old one.
            realHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a url that is exactly empty stops the tap; a null url still goes on to
                    // logging and navigation.
                    if ("".equals(product.getUrl())) {
                        return;
                    }
                    StatisticsBean bean = new StatisticsBean("301108", "802");
                    bean.setFlag("0").
                            setModuleId(productId).
                            setPosition(String.valueOf(position)).
                            setContentId(String.valueOf(product.getId()))
                            .send();

                    SensorsBean sensorsBean = new SensorsBean();
                    sensorsBean.setModuleId(productId);
                    sensorsBean.setModuleName("首页" + "-" + productName);
                    sensorsBean.setAdId(String.valueOf(product.getId()));
                    sensorsBean.setAdName(product.getTitle());
                    sensorsBean.setAdPosition(String.valueOf(position));
                    StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                    // The view's context is cast to Activity, so the adapter expects to be hosted
                    // with an Activity context.
                    new DeepLinkInterpreter(product.getLink(), product.getIsLogin() == 1 ?
                            new LoginInterceptor() : null)
                            .navigate((Activity) view.getContext(), null);
                }
            });
        } else if (holder instanceof LayoutViewHolder) {
            // "#0" prints whole amounts with no decimals, and "#0.00" always prints two decimals.
            final DecimalFormat format = new DecimalFormat("#0");
            final DecimalFormat format1 = new DecimalFormat("#0.00");
            final LayoutViewHolder realHolder = (LayoutViewHolder) holder;
            // The hierarchy setup is queued with post so it runs on the UI thread after this bind
            // returns; each bind builds a fresh FIT_END hierarchy.
            realHolder.image.post(new Runnable() {
                @Override
                public void run() {
                    GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(ContextGetter.getContext().getResources());
                    GenericDraweeHierarchy hierarchy  = builder.build();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_END);
                    realHolder.image.setHierarchy(hierarchy);
                    realHolder.image.setImageURI(product.getUrl());
                    realHolder.image.setScaleType(ImageView.ScaleType.FIT_END);
                    realHolder.image.requestLayout();
                }
            });
            realHolder.name.setText(product.getTitle());
            if (product.getPrice() != null) {
                // The fractional part picks the format. For 199.0 it is 0 and the text is "￥199";
                // for 199.5 it is 0.5 and the text is "￥199.50".
                double temp = product.getPrice() - Math.floor(product.getPrice());
                if (temp == 0) {
                    realHolder.truePrice.setText(String.format("￥%s", format.format(product.getPrice())));
                } else {
                    realHolder.truePrice.setText(String.format("￥%s", format1.format(product.getPrice())));
                }
                realHolder.truePrice.setVisibility(View.VISIBLE);
                realHolder.truePrice.getPaint().setFakeBoldText(true);
            } else {
                // The text is blanked but visibility is left as it was, so the view keeps its
                // space.
                realHolder.truePrice.setText("");
            }

            if (product.getOriginalPrice() != null) {
                double temp = product.getOriginalPrice() - Math.floor(product.getOriginalPrice());
                if (temp == 0) {
                    realHolder.originalPrice.setText(String.format("￥%s", format.format(product.getOriginalPrice())));
                } else {
                    realHolder.originalPrice.setText(String.format("￥%s", format1.format(product.getOriginalPrice())));
                }
                // setFlags replaces all paint flags with the strike-through flag rather than
                // adding it to the existing ones.
                realHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                realHolder.originalPrice.setVisibility(View.VISIBLE);
            } else {
                // GONE keeps a recycled card from showing the previous item's original price.
                realHolder.originalPrice.setVisibility(View.GONE);
            }
            // On the card, the click listener is set on the image view only.
            realHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("".equals(product.getLink())) {
                        return;
                    }
                    StatisticsBean bean = new StatisticsBean("301108", "802");
                    bean.setFlag("0").
                            setModuleId(productId).
                            setPosition(String.valueOf(position)).
                            setContentId(String.valueOf(product.getId()))
                            .send();

                    SensorsBean sensorsBean = new SensorsBean();
                    sensorsBean.setModuleId(productId);
                    sensorsBean.setModuleName("首页" + "-" + productName);
                    sensorsBean.setAdId(String.valueOf(product.getId()));
                    sensorsBean.setAdName(product.getTitle());
                    sensorsBean.setAdPosition(String.valueOf(position));
                    StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                    new DeepLinkInterpreter(product.getLink(), product.getIsLogin() == 1 ?
                            new LoginInterceptor() : null)
                            .navigate((Activity) view.getContext(), null);

                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the root's XML layout params are not
        // resolved against the RecyclerView.
        RecyclerView.ViewHolder itemView = null;
        if (viewType == VIEW_TYPE_IMAGE) {
            itemView = new ImageViewHolder(View.inflate(parent.getContext(), R.layout.home_recommend_image_item, null));
        } else if (viewType == VIEW_TYPE_LAYOUT) {
            itemView = new LayoutViewHolder(View.inflate(parent.getContext(), R.layout.home_recommend_layout_item, null));
        }
        return itemView;
    }

    /**
     * Holds the product card views: image, title, current price and struck-through original price.
     */
    static class LayoutViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;
        final TextView name;
        final TextView truePrice;
        final TextView originalPrice;

        public LayoutViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item_for_layout);
            name = itemView.findViewById(R.id.tv_name_for_layout);
            truePrice = itemView.findViewById(R.id.tv_true_price_layout);
            originalPrice = itemView.findViewById(R.id.tv_false_price_layout);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item_for_img);
        }
    }

    public void setItems(List<ProductInfosBean> items) {
        this.items = items;
    }
    public void setProductName(String productName){
        this.productName = productName;
    }
    public void setProductId(String productId){
        this.productId =productId;
    }


    /**
     * details must be non-null. productId and productName are updated even when getInfos returns
     * null; in that case the held items stay as they were and no notify is sent.
     */
    public void setProductDetails(ProductDetailsBean details) {
        productId = String.valueOf(details.getId());
        productName = details.getName();
        if (items == null) {
            items = new ArrayList<>();
        }
        if(details.getInfos()==null){
            return;
        }
        // The held list is cleared and refilled rather than replaced, so a list passed earlier
        // through setItems is changed in place.
        items.clear();
        items.addAll(details.getInfos());
        notifyDataSetChanged();
    }
}
