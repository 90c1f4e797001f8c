/*
 * Declares the view fields and the nullable holder for the specification row layout, along with
 * static factories that inflate that layout or bind an existing view to it. The overloads without
 * a component fetch DataBindingUtil's default component and forward to the deprecated overloads
 * that take one explicitly. A subclass supplies setData and copies the holder's values into the
 * views.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsSpecificationViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemProductDetailsSpecificationsBinding extends ViewDataBinding {
    /**
     * The three view fields are final and are set once in the constructor from views the subclass
     * has already located.
     */
    @NonNull
    public final LinearLayout constraintLayout;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView title;
    @Bindable
    protected ProductDetailsSpecificationViewHolder mData;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the specifications
     * implementation passes 0.
     */
    protected PfProductProductDetailItemProductDetailsSpecificationsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout constraintLayout, TextView content, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.content = content;
        this.title = title;
    }
    public abstract void setData(@Nullable ProductDetailsSpecificationViewHolder data);
    @Nullable
    public ProductDetailsSpecificationViewHolder getData() {
        return mData;
    }
    @NonNull
    public static PfProductProductDetailItemProductDetailsSpecificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, so callers do not need one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfProductProductDetailItemProductDetailsSpecificationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, through the overload that takes a component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PfProductProductDetailItemProductDetailsSpecificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductDetailsSpecificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the specifications layout resource under root, attaching it only when
        // attachToRoot is true, and returns the binding typed as this class.
        return ViewDataBinding.<PfProductProductDetailItemProductDetailsSpecificationsBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_specifications, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductDetailsSpecificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached; the caller adds the returned root view
        // wherever it is needed.
        return ViewDataBinding.<PfProductProductDetailItemProductDetailsSpecificationsBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_specifications, null, false, component);
    }
    @Deprecated
    public static PfProductProductDetailItemProductDetailsSpecificationsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated by checking it against the specifications layout
        // id, then casts the result to this type.
        return (PfProductProductDetailItemProductDetailsSpecificationsBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_details_specifications);
    }
}
