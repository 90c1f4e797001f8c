/*
 * Gives typed access to eight views of the pf_product_product_detail_bottom_change_new layout and
 * holds a ChangeNewBean as its data variable. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view tree that is already inflated.
 * Each returns the concrete subclass chosen by the data binding library, which implements setData
 * and copies the bean's images, price text and visibility flags into the views. The shorter
 * overloads fill in DataBindingUtil.getDefaultComponent() before passing on to the longer ones.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.data.bean.ChangeNewBean;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailBottomChangeNewBinding extends ViewDataBinding {
    @NonNull
    public final View productChangeClose;
    @NonNull
    public final ImageFilterView productChangeNewIcon;
    @NonNull
    public final ConstraintLayout productChangeNewLayout;
    @NonNull
    public final TextView productChangeNewLimit;
    @NonNull
    public final ImageFilterView productChangeNewOldIcon;
    @NonNull
    public final ImageView productChangeNewOldTransform;
    @NonNull
    public final TextView productChangeNewText;
    @NonNull
    public final TextView productChangePrice;
    /**
     * Marked Bindable so that the subclass setter's notifyPropertyChanged(BR.data) reaches
     * property observers. It is null until setData runs, and getData returns it unchanged.
     */
    @Bindable
    protected ChangeNewBean mData;

    /**
     * The view arguments arrive in the same order as the fields. The concrete subclass passes a
     * _localFieldCount of 0 because the bean exposes no observable fields.
     */
    protected PfProductProductDetailBottomChangeNewBinding(Object _bindingComponent, View _root, int _localFieldCount, View productChangeClose, ImageFilterView productChangeNewIcon, ConstraintLayout productChangeNewLayout, TextView productChangeNewLimit, ImageFilterView productChangeNewOldIcon, ImageView productChangeNewOldTransform, TextView productChangeNewText, TextView productChangePrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productChangeClose = productChangeClose;
        this.productChangeNewIcon = productChangeNewIcon;
        this.productChangeNewLayout = productChangeNewLayout;
        this.productChangeNewLimit = productChangeNewLimit;
        this.productChangeNewOldIcon = productChangeNewOldIcon;
        this.productChangeNewOldTransform = productChangeNewOldTransform;
        this.productChangeNewText = productChangeNewText;
        this.productChangePrice = productChangePrice;
    }

    /**
     * The subclass stores the bean and schedules a rebind. With null, sticky reads as false, so
     * the next pass hides the whole change-new layout.
     */
    public abstract void setData(@Nullable ChangeNewBean data);

    @Nullable
    public ChangeNewBean getData() {
        return mData;
    }

    @NonNull
    public static PfProductProductDetailBottomChangeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductProductDetailBottomChangeNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container until it is
        // added somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductProductDetailBottomChangeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<PfProductProductDetailBottomChangeNewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_bottom_change_new, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static PfProductProductDetailBottomChangeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PfProductProductDetailBottomChangeNewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_bottom_change_new, null, false, component);
    }

    /**
     * The view must be the root of an inflated pf_product_product_detail_bottom_change_new layout,
     * because the cast assumes the library maps that layout id to this binding type.
     */
    public static PfProductProductDetailBottomChangeNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductDetailBottomChangeNewBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfProductProductDetailBottomChangeNewBinding)bind(component, view, R.layout.pf_product_product_detail_bottom_change_new);
    }
}
