/*
 * Declares the base binding for the product-details image row: one RecyclerViewImageView and a
 * bindable ProductDetailsImageViewHolder. Its static inflate and bind methods create the concrete
 * binding through the data binding library for the
 * pf_product_product_detail_item_product_details_image layout. Subclasses supply setData.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsImageViewHolder;
import com.heytap.store.product.productdetail.widget.RecyclerViewImageView;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemProductDetailsImageBinding extends ViewDataBinding {
    /**
     * The layout's only view, which the subclass passes in from its mapped bindings.
     */
    @NonNull
    public final RecyclerViewImageView iv;
    /**
     * Holds the view holder last passed to setData, returned as is by getData.
     */
    @Bindable
    protected ProductDetailsImageViewHolder mData;

    /**
     * _localFieldCount is the number of observable fields the subclass will track, passed straight
     * to ViewDataBinding.
     */
    protected PfProductProductDetailItemProductDetailsImageBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerViewImageView iv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
    }
    public abstract void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductDetailsImageViewHolder Data);
    @Nullable
    public com.heytap.store.product.productdetail.adapter.holder.ProductDetailsImageViewHolder getData() {
        return mData;
    }
    @NonNull
    public static PfProductProductDetailItemProductDetailsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductDetailsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout and returns its binding. With attachToRoot
        // false, root is only used for layout parameters.
        return ViewDataBinding.<PfProductProductDetailItemProductDetailsImageBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_image, root, attachToRoot, component);
    }
    @NonNull
    public static PfProductProductDetailItemProductDetailsImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, for callers that add the view themselves.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductDetailsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PfProductProductDetailItemProductDetailsImageBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_image, null, false, component);
    }
    public static PfProductProductDetailItemProductDetailsImageBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemProductDetailsImageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when the view comes from this layout. The library resolves which
        // binding to create from the layout id.
        return (PfProductProductDetailItemProductDetailsImageBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_details_image);
    }
}
