/*
 * Declares the binding for the product gallery view holder layout. It holds typed references to a
 * pendant view stub, an ad image, an index label, the gallery list, a constraint layout and a
 * collapsing toolbar layout. Its static factories either inflate that layout or bind a view that
 * already exists. Each non-deprecated factory adds the library's default binding component and
 * delegates to a deprecated overload. That overload passes this layout's resource id to the
 * ViewDataBinding helper and casts the result. The concrete subclass maps the views and hands them
 * in through the protected constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.heytap.store.sdk.R;

public abstract class PfProductProductGalleryViewHolderBinding extends ViewDataBinding {
    /**
     * Holds a proxy around a ViewStub rather than a view, so the pendant content exists only after
     * the stub inflates; reach its view or binding through the proxy.
     */
    @NonNull
    public final ViewStubProxy pfProductGalleryPendantStub;

    @NonNull
    public final ImageView pfProductProductDetailGalleryAdImg;

    @NonNull
    public final TextView pfProductProductDetailGalleryIndex;

    @NonNull
    public final RecyclerView pfProductProductDetailGalleryView;

    @NonNull
    public final ConstraintLayout pfProductProductDetailProductGalleryLayout;

    @NonNull
    public final CollapsingToolbarLayout pfProductProductDetailToolbarLayout;

    /**
     * Stores each view exactly as passed. The int goes to the library as the number of observed
     * local fields, and the subclass passes 0.
     */
    protected PfProductProductGalleryViewHolderBinding(Object obj, View view, int i, ViewStubProxy viewStubProxy, ImageView imageView, TextView textView, RecyclerView recyclerView, ConstraintLayout constraintLayout, CollapsingToolbarLayout collapsingToolbarLayout) {
        super(obj, view, i);
        this.pfProductGalleryPendantStub = viewStubProxy;
        this.pfProductProductDetailGalleryAdImg = imageView;
        this.pfProductProductDetailGalleryIndex = textView;
        this.pfProductProductDetailGalleryView = recyclerView;
        this.pfProductProductDetailProductGalleryLayout = constraintLayout;
        this.pfProductProductDetailToolbarLayout = collapsingToolbarLayout;
    }

    /**
     * Looks up the binding for this layout id on the given view and casts it. The cast only fits a
     * view inflated from the gallery layout.
     */
    @Deprecated
    public static PfProductProductGalleryViewHolderBinding bind(@NonNull View view, @Nullable Object obj) {
        return (PfProductProductGalleryViewHolderBinding) ViewDataBinding.bind(obj, view, R.layout.pf_product_product_gallery_view_holder);
    }

    /**
     * Inflates with no parent and no attach, so the caller must add the returned root to a
     * container itself.
     */
    @NonNull
    public static PfProductProductGalleryViewHolderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the view using the default component, which stays null unless the app installed one.
     */
    public static PfProductProductGalleryViewHolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductProductGalleryViewHolderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Passes a null parent and false, so the inflated root gets no layout params from a
        // container.
        return (PfProductProductGalleryViewHolderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_product_gallery_view_holder, null, false, obj);
    }

    @Deprecated
    @NonNull
    public static PfProductProductGalleryViewHolderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The boolean decides whether the inflated root is attached to the given parent. When it
        // is false, the parent only supplies layout params.
        return (PfProductProductGalleryViewHolderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_product_gallery_view_holder, viewGroup, z, obj);
    }

    /**
     * Builds the usual view holder form: it inflates against the RecyclerView parent, normally
     * with attach set to false, and uses the default component.
     */
    @NonNull
    public static PfProductProductGalleryViewHolderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
