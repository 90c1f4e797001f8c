/*
 * Holds the two views of the video item layout and a nullable ProductDetailsVideoViewHolder, along
 * with static factories that inflate the layout or bind an existing view. The overloads without a
 * component fetch DataBindingUtil's default component and forward it to the deprecated overloads
 * that take it explicitly. The implementing subclass finds the views and supplies setData.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsVideoViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemProductDetailsVideoBinding extends ViewDataBinding {
    /**
     * Typed as ImageView, while the control view below is a plain View; the subclass finds both by
     * id.
     */
    @NonNull
    public final ImageView pfProductProductDetailGalleryVideoAdView;
    @NonNull
    public final View pfProductVideoControlView;
    /**
     * Written only by the subclass's setData and returned by getData; it may be null.
     */
    @Bindable
    protected ProductDetailsVideoViewHolder mData;

    /**
     * The subclass passes 0 for _localFieldCount, followed by the two views located by id.
     */
    protected PfProductProductDetailItemProductDetailsVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView pfProductProductDetailGalleryVideoAdView, View pfProductVideoControlView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pfProductProductDetailGalleryVideoAdView = pfProductProductDetailGalleryVideoAdView;
        this.pfProductVideoControlView = pfProductVideoControlView;
    }
    public abstract void setData(@Nullable ProductDetailsVideoViewHolder data);
    @Nullable
    public ProductDetailsVideoViewHolder getData() {
        return mData;
    }
    @NonNull
    public static PfProductProductDetailItemProductDetailsVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfProductProductDetailItemProductDetailsVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PfProductProductDetailItemProductDetailsVideoBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductDetailsVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the video layout resource under root, attaching it only when attachToRoot is
        // true.
        return ViewDataBinding.<PfProductProductDetailItemProductDetailsVideoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_video, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductDetailsVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and nothing attached.
        return ViewDataBinding.<PfProductProductDetailItemProductDetailsVideoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_video, null, false, component);
    }
    @Deprecated
    public static PfProductProductDetailItemProductDetailsVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // Checks the view against the video layout id and casts the resulting binding.
        return (PfProductProductDetailItemProductDetailsVideoBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_details_video);
    }
}
