/*
 * Declares the binding for the gallery pendant layout, which holds a top row and a bottom row,
 * each a LinearLayout with a TextView. It exposes two bindable variables, the gallery delegate and
 * a view. Their getters are concrete, but the setters are left to a subclass. The static inflate
 * and bind overloads all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout's id, using the default component when none is given.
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

import com.heytap.store.product.productdetail.delegate.ProductDetailGalleryDelegate;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailGalleryPendantLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout pfProductGalleryLlPendantBottom;

    @NonNull
    public final TextView pfProductGalleryPendantBottom;

    @NonNull
    public final TextView pfProductGalleryPendantTop;

    @NonNull
    public final LinearLayout pfProductLlGalleryPendantTop;

    /**
     * These are read only through the getters, and only a subclass's setData and setView write
     * them.
     */
    @Bindable
    protected ProductDetailGalleryDelegate mData;
    @Bindable
    protected View mView;

    protected PfProductProductDetailGalleryPendantLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout pfProductGalleryLlPendantBottom, TextView pfProductGalleryPendantBottom, TextView pfProductGalleryPendantTop, LinearLayout pfProductLlGalleryPendantTop) {
        // _localFieldCount sizes the base class's tracking of observed fields before the four
        // views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.pfProductGalleryLlPendantBottom = pfProductGalleryLlPendantBottom;
        this.pfProductGalleryPendantBottom = pfProductGalleryPendantBottom;
        this.pfProductGalleryPendantTop = pfProductGalleryPendantTop;
        this.pfProductLlGalleryPendantTop = pfProductLlGalleryPendantTop;
    }

    public abstract void setData(@Nullable ProductDetailGalleryDelegate data);

    @Nullable
    public ProductDetailGalleryDelegate getData() {
        return mData;
    }

    public abstract void setView(@Nullable View view);

    @Nullable
    public View getView() {
        return mView;
    }

    @NonNull
    public static PfProductProductDetailGalleryPendantLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This resolves the default component once and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductProductDetailGalleryPendantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductProductDetailGalleryPendantLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout id always producing this binding type.
        return (PfProductProductDetailGalleryPendantLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_gallery_pendant_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductProductDetailGalleryPendantLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false means the caller must attach the returned root view
        // itself.
        return (PfProductProductDetailGalleryPendantLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_gallery_pendant_layout, null, false, component);
    }

    public static PfProductProductDetailGalleryPendantLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductDetailGalleryPendantLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        @Nullable Object bindingComponent = component;
        // This binds an already inflated view of this layout instead of inflating a new one.
        return (PfProductProductDetailGalleryPendantLayoutBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.pf_product_product_detail_gallery_pendant_layout);
    }
}
