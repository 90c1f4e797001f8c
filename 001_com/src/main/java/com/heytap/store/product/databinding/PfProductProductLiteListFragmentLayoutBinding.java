/*
 * Declares the binding for the lite list fragment layout. It exposes a SmartRefreshLayout and the
 * RecyclerView it wraps. Static factories inflate the layout or bind an existing view. The
 * non-deprecated overloads supply the default binding component and call the deprecated ones,
 * which run the ViewDataBinding helpers with this layout's id and cast the result. The root view
 * is not exposed as a field.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class PfProductProductLiteListFragmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final SmartRefreshLayout productLiteRefresh;

    @NonNull
    public final RecyclerView productLiteRv;

    /**
     * The int goes to the library as the observed field count, and the subclass passes 0.
     */
    protected PfProductProductLiteListFragmentLayoutBinding(Object obj, View view, int i, SmartRefreshLayout smartRefreshLayout, RecyclerView recyclerView) {
        super(obj, view, i);
        this.productLiteRefresh = smartRefreshLayout;
        this.productLiteRv = recyclerView;
    }

    /**
     * Looks up the binding for this layout id on the view and casts it. The cast only fits a view
     * from this fragment layout.
     */
    @Deprecated
    public static PfProductProductLiteListFragmentLayoutBinding bind(@NonNull View view, @Nullable Object obj) {
        return (PfProductProductLiteListFragmentLayoutBinding) ViewDataBinding.bind(obj, view, R.layout.pf_product_product_lite_list_fragment_layout);
    }

    /**
     * Inflates with no parent and attach false, leaving the fragment to return or place the root.
     */
    @NonNull
    public static PfProductProductLiteListFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses the default component, which is null unless the app installed one.
     */
    public static PfProductProductLiteListFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductProductLiteListFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // The null parent means the root gets no container layout params.
        return (PfProductProductLiteListFragmentLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_product_lite_list_fragment_layout, null, false, obj);
    }

    @Deprecated
    @NonNull
    public static PfProductProductLiteListFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // In a fragment, pass the container with attach false, since the fragment manager adds the
        // returned view itself.
        return (PfProductProductLiteListFragmentLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_product_lite_list_fragment_layout, viewGroup, z, obj);
    }

    /**
     * Supplies the default component to the four-argument overload.
     */
    @NonNull
    public static PfProductProductLiteListFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
