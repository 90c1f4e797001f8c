/*
 * Gives typed access to the four views of the pf_product_price_bar layout and holds the
 * PriceBarView bound as the layout's data variable. The static inflate methods build the view tree
 * from that layout through ViewDataBinding.inflateInternal, and the bind methods wrap a view tree
 * that is already inflated. Each returns the concrete subclass chosen by the data binding library,
 * and that subclass implements setData. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent() and pass on to the longer ones.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.widget.PriceBarActivityView;
import com.heytap.store.product.productdetail.widget.PriceBarView;
import com.heytap.store.sdk.R;

public abstract class PfProductPriceBarBinding extends ViewDataBinding {
    @NonNull
    public final PriceBarActivityView pfProductPriceBarActivityView;
    @NonNull
    public final TextView pfProductPriceBarExtendTips;
    @NonNull
    public final TextView pfProductPriceBarLeftPrice;
    @NonNull
    public final TextView pfProductPriceBarRightPrice;
    /**
     * Marked Bindable so that the subclass setter's notifyPropertyChanged(BR.data) reaches
     * property observers. It is null until setData runs, and getData returns it unchanged.
     */
    @Bindable
    protected PriceBarView mData;

    /**
     * _localFieldCount tells the base class how many observable slots to reserve. Each view is
     * stored in a final field, so callers can reach it without findViewById.
     */
    protected PfProductPriceBarBinding(Object _bindingComponent, View _root, int _localFieldCount, PriceBarActivityView pfProductPriceBarActivityView, TextView pfProductPriceBarExtendTips, TextView pfProductPriceBarLeftPrice, TextView pfProductPriceBarRightPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pfProductPriceBarActivityView = pfProductPriceBarActivityView;
        this.pfProductPriceBarExtendTips = pfProductPriceBarExtendTips;
        this.pfProductPriceBarLeftPrice = pfProductPriceBarLeftPrice;
        this.pfProductPriceBarRightPrice = pfProductPriceBarRightPrice;
    }

    /**
     * The subclass stores the value, marks it dirty and schedules a rebind. A null value leaves
     * the colour arguments null at the next binding pass.
     */
    public abstract void setData(@Nullable PriceBarView data);

    @Nullable
    public PriceBarView getData() {
        return mData;
    }

    @NonNull
    public static PfProductPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductPriceBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container until it is
        // added somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<PfProductPriceBarBinding>inflateInternal(inflater, R.layout.pf_product_price_bar, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static PfProductPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PfProductPriceBarBinding>inflateInternal(inflater, R.layout.pf_product_price_bar, null, false, component);
    }

    /**
     * The view must be the root of an inflated pf_product_price_bar layout, because the cast
     * assumes the library maps that layout id to this binding type.
     */
    public static PfProductPriceBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductPriceBarBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfProductPriceBarBinding)bind(component, view, R.layout.pf_product_price_bar);
    }
}
