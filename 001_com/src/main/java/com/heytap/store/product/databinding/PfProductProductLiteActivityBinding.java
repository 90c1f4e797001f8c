/*
 * Declares the binding for the lite product activity layout. It exposes one FrameLayout that
 * serves as the container for the list fragment. Its static factories inflate the layout or bind
 * an existing view. The non-deprecated forms supply the default binding component and delegate to
 * the deprecated forms, which call the ViewDataBinding helpers with this layout's id and cast the
 * result.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

public abstract class PfProductProductLiteActivityBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout productLiteListFragmentContainer;

    /**
     * The int is the observed field count passed on to the library, and the subclass passes 0.
     */
    protected PfProductProductLiteActivityBinding(Object obj, View view, int i, FrameLayout frameLayout) {
        super(obj, view, i);
        this.productLiteListFragmentContainer = frameLayout;
    }

    /**
     * Looks up the binding the library maps to this layout id for the view and casts it to this
     * type.
     */
    @Deprecated
    public static PfProductProductLiteActivityBinding bind(@NonNull View view, @Nullable Object obj) {
        return (PfProductProductLiteActivityBinding) ViewDataBinding.bind(obj, view, R.layout.pf_product_product_lite_activity);
    }

    /**
     * Inflates unattached with no parent, which suits an activity root handed to setContentView.
     */
    @NonNull
    public static PfProductProductLiteActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static PfProductProductLiteActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductProductLiteActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Uses a null parent and false, so no layout params are taken from a container.
        return (PfProductProductLiteActivityBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_product_lite_activity, null, false, obj);
    }

    @Deprecated
    @NonNull
    public static PfProductProductLiteActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // When the boolean is true, the root is attached to the given parent. When it is false,
        // the parent only provides layout params.
        return (PfProductProductLiteActivityBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_product_lite_activity, viewGroup, z, obj);
    }

    /**
     * Adds the default component, which is null unless the app set one.
     */
    @NonNull
    public static PfProductProductLiteActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
