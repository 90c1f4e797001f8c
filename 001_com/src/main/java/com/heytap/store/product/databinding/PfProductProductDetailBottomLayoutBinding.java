/*
 * Gives typed access to ten views of the pf_product_product_detail_bottom_layout layout, and its
 * only bindable variable is a View.OnClickListener. Three of the fields are ViewStubProxy holders
 * for parts that are inflated only on demand. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view tree that is already inflated.
 * Each returns the concrete subclass chosen by the data binding library, which implements
 * setClick. The shorter overloads fill in DataBindingUtil.getDefaultComponent() and pass on to the
 * longer ones.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.heytap.store.product.productdetail.widget.OrderButtonView;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailBottomLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView pfProductCartText;
    @NonNull
    public final OrderButtonView pfProductOrderButtonLayout;
    @NonNull
    public final ConstraintLayout pfProductProductDetailBottomLayout;
    /**
     * A ViewStubProxy wraps a ViewStub, and getRoot and getBinding stay null until the stub is
     * inflated. Check isInflated or inflate the stub before touching its content.
     */
    @NonNull
    public final ViewStubProxy pfProductProductDetailHomeButtonStub;
    @NonNull
    public final ImageView pfProductProductDetailShoppingCart;
    @NonNull
    public final TextView pfProductProductDetailShoppingCount;
    /**
     * This is another on-demand stub. It follows the same rule: its content exists only after
     * inflation.
     */
    @NonNull
    public final ViewStubProxy pfProductProductGroupBuyStub;
    /**
     * This is also an on-demand stub, so any code that reads its views must first make sure it has
     * been inflated.
     */
    @NonNull
    public final ViewStubProxy pfProductProductRemindLayoutStub;
    @NonNull
    public final LinearLayout pfProductServiceLayout;
    @NonNull
    public final ConstraintLayout pfProductShoppingCartLayout;
    /**
     * Marked Bindable so that the subclass setter can notify BR observers. It is null until
     * setClick runs, and getClick returns it unchanged.
     */
    @Bindable
    protected View.OnClickListener mClick;

    /**
     * The ten view arguments arrive in the same order as the fields. The stub fields receive
     * proxies, not the final inflated views.
     */
    protected PfProductProductDetailBottomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView pfProductCartText, OrderButtonView pfProductOrderButtonLayout, ConstraintLayout pfProductProductDetailBottomLayout, ViewStubProxy pfProductProductDetailHomeButtonStub, ImageView pfProductProductDetailShoppingCart, TextView pfProductProductDetailShoppingCount, ViewStubProxy pfProductProductGroupBuyStub, ViewStubProxy pfProductProductRemindLayoutStub, LinearLayout pfProductServiceLayout, ConstraintLayout pfProductShoppingCartLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pfProductCartText = pfProductCartText;
        this.pfProductOrderButtonLayout = pfProductOrderButtonLayout;
        this.pfProductProductDetailBottomLayout = pfProductProductDetailBottomLayout;
        this.pfProductProductDetailHomeButtonStub = pfProductProductDetailHomeButtonStub;
        this.pfProductProductDetailShoppingCart = pfProductProductDetailShoppingCart;
        this.pfProductProductDetailShoppingCount = pfProductProductDetailShoppingCount;
        this.pfProductProductGroupBuyStub = pfProductProductGroupBuyStub;
        this.pfProductProductRemindLayoutStub = pfProductProductRemindLayoutStub;
        this.pfProductServiceLayout = pfProductServiceLayout;
        this.pfProductShoppingCartLayout = pfProductShoppingCartLayout;
    }

    /**
     * Implemented by the library-chosen subclass, which stores the listener and schedules a
     * rebind. A null value is allowed by the annotation.
     */
    public abstract void setClick(@Nullable View.OnClickListener click);

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @NonNull
    public static PfProductProductDetailBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductProductDetailBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductProductDetailBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The layout id fixes which subclass inflateInternal returns. A component of null means no
        // custom binding component is used.
        return ViewDataBinding.<PfProductProductDetailBottomLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_bottom_layout, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static PfProductProductDetailBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PfProductProductDetailBottomLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_bottom_layout, null, false, component);
    }

    public static PfProductProductDetailBottomLayoutBinding bind(@NonNull View view) {
        // The view must be the root of an inflated pf_product_product_detail_bottom_layout,
        // because the cast assumes the library maps that layout id to this binding type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductDetailBottomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the library returning this binding type for the layout id passed
        // alongside the view.
        return (PfProductProductDetailBottomLayoutBinding)bind(component, view, R.layout.pf_product_product_detail_bottom_layout);
    }
}
