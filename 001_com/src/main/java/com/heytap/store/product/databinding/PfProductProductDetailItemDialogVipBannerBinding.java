/*
 * Declares the view fields and the data variable of the VIP banner item layout, plus static
 * inflate and bind entry points. A subclass constructor passes the views in, and they stay fixed
 * afterwards. The shorter inflate overloads and the one-argument bind fall through to the
 * deprecated overloads, using DataBindingUtil's default component. Every overload resolves to the
 * pf_product_product_detail_item_dialog_vip_banner layout.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PfProductProductDetailItemDialogVipBannerBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.view.View guideline;
    @NonNull
    public final com.heytap.store.product.productdetail.widget.RecyclerViewImageView ivImage;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final com.heytap.store.product.productdetail.widget.VipProgressBar progress;
    @NonNull
    public final android.widget.TextView textHint;
    @NonNull
    public final com.heytap.store.product.productdetail.widget.ArrowView tvDetail;
    @NonNull
    public final android.widget.TextView tvStatus;

  @Bindable
    protected com.heytap.store.product.productdetail.adapter.holder.DialogVipBannerViewHolder mData;


    /**
     * _localFieldCount is the number of observed fields the subclass tracks and goes straight to
     * ViewDataBinding. Each view argument is stored as is.
     */
    protected PfProductProductDetailItemDialogVipBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.view.View guideline
        , com.heytap.store.product.productdetail.widget.RecyclerViewImageView ivImage
        , android.widget.TextView name
        , com.heytap.store.product.productdetail.widget.VipProgressBar progress
        , android.widget.TextView textHint
        , com.heytap.store.product.productdetail.widget.ArrowView tvDetail
        , android.widget.TextView tvStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.guideline = guideline;
        this.ivImage = ivImage;
        this.name = name;
        this.progress = progress;
        this.textHint = textHint;
        this.tvDetail = tvDetail;
        this.tvStatus = tvStatus;
    }
    public abstract void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.DialogVipBannerViewHolder Data);

    /**
     * Returns the last value given to setData. This is null before any call or after
     * setData(null).
     */
    @Nullable
    public com.heytap.store.product.productdetail.adapter.holder.DialogVipBannerViewHolder getData() {
        return mData;
    }
    @NonNull
    public static PfProductProductDetailItemDialogVipBannerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // The default component is passed as Object, so this resolves to the two-argument inflate
        // below: no parent, not attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfProductProductDetailItemDialogVipBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PfProductProductDetailItemDialogVipBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding. With attachToRoot false,
        // root only supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<PfProductProductDetailItemDialogVipBannerBinding>inflateInternal(inflater, com.heytap.store.sdk.R.layout.pf_product_product_detail_item_dialog_vip_banner, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static PfProductProductDetailItemDialogVipBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<PfProductProductDetailItemDialogVipBannerBinding>inflateInternal(inflater, com.heytap.store.sdk.R.layout.pf_product_product_detail_item_dialog_vip_banner, null, false, bindingComponent);
    }
    public static PfProductProductDetailItemDialogVipBannerBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemDialogVipBannerBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The view must be the root of this layout. The result is cast to this type.
        return (PfProductProductDetailItemDialogVipBannerBinding)bind(bindingComponent, view, com.heytap.store.sdk.R.layout.pf_product_product_detail_item_dialog_vip_banner);
    }

}
