/*
 * Declares the view references and the bindable holder for the product-service item of the detail
 * page, together with static factories that inflate or bind its layout. Each view field is final
 * and assigned once in the protected constructor from the arguments a subclass passes in. setData
 * is left to subclasses, while getData returns whatever mData currently holds. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with the
 * pf_product_product_detail_item_product_service layout. The overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder;
import com.heytap.store.product.productdetail.widget.FlexBoxLayoutMaxLines;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemProductServiceBinding extends ViewDataBinding {

    @NonNull
    public final FlexBoxLayoutMaxLines flexboxLayout;

    @NonNull
    public final FlexBoxLayoutMaxLines flexboxLayoutService;

    @NonNull
    public final ImageView ivSelectsArrow;

    @NonNull
    public final FrameLayout laserContainer;

    @NonNull
    public final LinearLayout llSelectedProduct;

    @NonNull
    public final TextView pfProductArrivalTimeAddress;

    @NonNull
    public final ImageView pfProductArrivalTimeArrow;

    @NonNull
    public final TextView pfProductArrivalTimeTitle;

    @NonNull
    public final ImageView pfProductArrow;

    @NonNull
    public final TextView productOnlineStoreAddress;

    @NonNull
    public final TextView productOnlineStoreLabel;

    @NonNull
    public final ConstraintLayout productOnlineStoreLayout;

    @NonNull
    public final TextView productOnlineStoreName;

    @NonNull
    public final TextView tvDeliveryTips;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvLaser;

    @NonNull
    public final TextView tvLaserDes;

    @NonNull
    public final TextView tvLaserTitle;

    @NonNull
    public final TextView tvSelectsDes;

    @Bindable
    protected ProductServiceViewHolder mData;

    protected PfProductProductDetailItemProductServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FlexBoxLayoutMaxLines flexboxLayout, FlexBoxLayoutMaxLines flexboxLayoutService, ImageView ivSelectsArrow
        , FrameLayout laserContainer, LinearLayout llSelectedProduct, TextView pfProductArrivalTimeAddress
        , ImageView pfProductArrivalTimeArrow, TextView pfProductArrivalTimeTitle, ImageView pfProductArrow
        , TextView productOnlineStoreAddress, TextView productOnlineStoreLabel, ConstraintLayout productOnlineStoreLayout
        , TextView productOnlineStoreName, TextView tvDeliveryTips, TextView tvLabel, TextView tvLaser
        , TextView tvLaserDes, TextView tvLaserTitle, TextView tvSelectsDes
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flexboxLayout = flexboxLayout;
        this.flexboxLayoutService = flexboxLayoutService;
        this.ivSelectsArrow = ivSelectsArrow;
        this.laserContainer = laserContainer;
        this.llSelectedProduct = llSelectedProduct;
        this.pfProductArrivalTimeAddress = pfProductArrivalTimeAddress;
        this.pfProductArrivalTimeArrow = pfProductArrivalTimeArrow;
        this.pfProductArrivalTimeTitle = pfProductArrivalTimeTitle;
        this.pfProductArrow = pfProductArrow;
        this.productOnlineStoreAddress = productOnlineStoreAddress;
        this.productOnlineStoreLabel = productOnlineStoreLabel;
        this.productOnlineStoreLayout = productOnlineStoreLayout;
        this.productOnlineStoreName = productOnlineStoreName;
        this.tvDeliveryTips = tvDeliveryTips;
        this.tvLabel = tvLabel;
        this.tvLaser = tvLaser;
        this.tvLaserDes = tvLaserDes;
        this.tvLaserTitle = tvLaserTitle;
        this.tvSelectsDes = tvSelectsDes;
    }

    /**
     * Subclasses store the holder in mData and schedule the views to be refreshed from it.
     */
    public abstract void setData(@Nullable ProductServiceViewHolder Data);

    @Nullable
    public ProductServiceViewHolder getData() {
        return mData;
    }

    @NonNull
    public static PfProductProductDetailItemProductServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductProductDetailItemProductServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root view is not attached to any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailItemProductServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_service, null, false, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailItemProductServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_service, root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static PfProductProductDetailItemProductServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductDetailItemProductServiceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The result of ViewDataBinding.bind is cast to this type, with the layout id telling the
        // library which binding to build for the view.
        return (PfProductProductDetailItemProductServiceBinding)bind(bindingComponent, view, R.layout.pf_product_product_detail_item_product_service);
    }
}
