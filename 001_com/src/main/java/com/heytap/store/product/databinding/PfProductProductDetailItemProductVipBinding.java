/*
 * Declares the typed views of the VIP row layout and the static bind and inflate entry points that
 * build its binding from R.layout.pf_product_product_detail_item_product_vip, leaving setData to a
 * subclass. The non-deprecated overloads pass DataBindingUtil's default component to their
 * deprecated counterparts, which make the actual bind or inflateInternal call.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ProductVipViewHolder;
import com.heytap.store.sdk.R;

/**
 * Holds the four views of the VIP row that subclasses write in their bind logic.
 */
public abstract class PfProductProductDetailItemProductVipBinding extends ViewDataBinding {

    @NonNull
    public final ImageView productDetailVipIcon;

    @NonNull
    public final TextView productDetailVipName;

    @NonNull
    public final TextView vipGet;

    @NonNull
    public final View vipLine;

    @Bindable
    protected ProductVipViewHolder mData;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observed fields; the four views
     * are stored as given.
     */
    protected PfProductProductDetailItemProductVipBinding(Object _bindingComponent, View _root,
                                                          int _localFieldCount, ImageView productDetailVipIcon, TextView productDetailVipName,
                                                          TextView vipGet, View vipLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productDetailVipIcon = productDetailVipIcon;
        this.productDetailVipName = productDetailVipName;
        this.vipGet = vipGet;
        this.vipLine = vipLine;
    }

    @Nullable
    public ProductVipViewHolder getData() {
        return mData;
    }

    /**
     * Binds a view that is already inflated, using the default component.
     */
    public static PfProductProductDetailItemProductVipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result of ViewDataBinding.bind for this row's layout id to this binding type.
     */
    @Deprecated
    public static PfProductProductDetailItemProductVipBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (PfProductProductDetailItemProductVipBinding) bind(component, view, R.layout.pf_product_product_detail_item_product_vip);
    }

    @NonNull
    public static PfProductProductDetailItemProductVipBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and unattached, so no parent layout parameters apply to the root.
     */
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductVipBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_vip, null, false, component);
    }

    @NonNull
    public static PfProductProductDetailItemProductVipBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes root and attachToRoot unchanged to inflateInternal.
     */
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductVipBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_vip, root, attachToRoot, component);
    }

    /**
     * Subclasses store the holder and schedule the views to be bound from it.
     */
    public abstract void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductVipViewHolder Data);
}
