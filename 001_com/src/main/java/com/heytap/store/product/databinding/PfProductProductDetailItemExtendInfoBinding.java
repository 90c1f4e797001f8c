/*
 * Holds only the ExtendInfoViewHolder data variable for the
 * pf_product_product_detail_item_extend_info layout, with no view fields. It provides static
 * inflate and bind entry points for that layout. The short overloads pass DataBindingUtil's
 * default component on to the deprecated ones, which call inflateInternal or bind.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PfProductProductDetailItemExtendInfoBinding extends ViewDataBinding {

  @Bindable
    protected com.heytap.store.product.productdetail.adapter.holder.ExtendInfoViewHolder mData;


    /**
     * Takes no views, only the component, the root and the count of observed fields, all of which
     * go straight to ViewDataBinding.
     */
    protected PfProductProductDetailItemExtendInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ExtendInfoViewHolder Data);

    /**
     * Null until setData supplies a holder.
     */
    @Nullable
    public com.heytap.store.product.productdetail.adapter.holder.ExtendInfoViewHolder getData() {
        return mData;
    }
    @NonNull
    public static PfProductProductDetailItemExtendInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Goes to the two-argument overload with the default component, so the view is inflated
        // with no parent and not attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfProductProductDetailItemExtendInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PfProductProductDetailItemExtendInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters, and the caller must add
        // the view.
        return androidx.databinding.ViewDataBinding.<PfProductProductDetailItemExtendInfoBinding>inflateInternal(inflater, com.heytap.store.sdk.R.layout.pf_product_product_detail_item_extend_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static PfProductProductDetailItemExtendInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<PfProductProductDetailItemExtendInfoBinding>inflateInternal(inflater, com.heytap.store.sdk.R.layout.pf_product_product_detail_item_extend_info, null, false, bindingComponent);
    }
    public static PfProductProductDetailItemExtendInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemExtendInfoBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Expects the root view of this layout and casts the binding to this type.
        return (PfProductProductDetailItemExtendInfoBinding)bind(bindingComponent, view, com.heytap.store.sdk.R.layout.pf_product_product_detail_item_extend_info);
    }

}
