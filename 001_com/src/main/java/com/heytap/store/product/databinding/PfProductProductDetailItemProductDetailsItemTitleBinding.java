/*
 * Declares the base binding for the product-details title row: a ConstraintLayout root, a divider
 * view named div and a titleTv text view, plus a bindable ProductDetailsDataTitleViewHolder. The
 * static inflate and bind methods obtain the concrete subclass from the data binding library for
 * the pf_product_product_detail_item_product_details_item_title layout. setData is left to the
 * subclass.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsDataTitleViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemProductDetailsItemTitleBinding extends ViewDataBinding {
    /**
     * The row's root layout. The subclass maps it from binding slot 0.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * The view with id div, located by id rather than by a binding tag.
     */
    @NonNull
    public final View div;
    /**
     * The text view with id title_tv. It is exposed for callers to set, since no binding
     * expression writes it.
     */
    @NonNull
    public final TextView titleTv;
    /**
     * Last holder given to setData, returned unchanged by getData.
     */
    @Bindable
    protected ProductDetailsDataTitleViewHolder mData;

    /**
     * Assigns the three mapped views once, and they are final afterwards. _localFieldCount goes to
     * ViewDataBinding.
     */
    protected PfProductProductDetailItemProductDetailsItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout, View div, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.div = div;
        this.titleTv = titleTv;
    }
    public abstract void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductDetailsDataTitleViewHolder Data);
    @Nullable
    public com.heytap.store.product.productdetail.adapter.holder.ProductDetailsDataTitleViewHolder getData() {
        return mData;
    }
    @NonNull
    public static PfProductProductDetailItemProductDetailsItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductDetailsItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed title layout. root gives layout parameters and is the parent only
        // when attachToRoot is true.
        return ViewDataBinding.<PfProductProductDetailItemProductDetailsItemTitleBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_item_title, root, attachToRoot, component);
    }
    @NonNull
    public static PfProductProductDetailItemProductDetailsItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached and without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductDetailsItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PfProductProductDetailItemProductDetailsItemTitleBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_item_title, null, false, component);
    }
    public static PfProductProductDetailItemProductDetailsItemTitleBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemProductDetailsItemTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from this layout, or the cast fails.
        return (PfProductProductDetailItemProductDetailsItemTitleBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_details_item_title);
    }
}
