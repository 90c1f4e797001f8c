/*
 * Declares the base binding for the product-details pack-list row. The row has two entries, first
 * and second, each with an icon, a content text and a number text, laid out in a ConstraintLayout
 * with a Guideline. It keeps a bindable ProductDetailsPackListViewHolder. Its static inflate and
 * bind methods build the concrete binding for the
 * pf_product_product_detail_item_product_details_pack_list layout through the data binding
 * library, and subclasses implement setData.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsPackListViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemProductDetailsPackListBinding extends ViewDataBinding {
    /**
     * Content text of the first entry. It is final and set once by the constructor.
     */
    @NonNull
    public final TextView firstContent;
    /**
     * Icon of the first entry.
     */
    @NonNull
    public final ImageView firstIcon;
    /**
     * Number text of the first entry.
     */
    @NonNull
    public final TextView firstNumber;
    /**
     * The Guideline exposed from the layout between the entries' constraints.
     */
    @NonNull
    public final Guideline guideline;
    /**
     * The row's ConstraintLayout container.
     */
    @NonNull
    public final ConstraintLayout searchClassificationItemContentLayout;
    /**
     * Content, icon and number of the second entry mirror the first.
     */
    @NonNull
    public final TextView secondContent;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final TextView secondNumber;
    /**
     * Last holder passed to setData, returned as is by getData.
     */
    @Bindable
    protected ProductDetailsPackListViewHolder mData;

    /**
     * The eight views arrive already mapped from the inflated layout, in the parameter order
     * shown, and are stored in fields that cannot change afterwards. _localFieldCount goes to
     * ViewDataBinding as the number of observable slots.
     */
    protected PfProductProductDetailItemProductDetailsPackListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView firstContent, ImageView firstIcon, TextView firstNumber, Guideline guideline, ConstraintLayout searchClassificationItemContentLayout, TextView secondContent, ImageView secondIcon, TextView secondNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstContent = firstContent;
        this.firstIcon = firstIcon;
        this.firstNumber = firstNumber;
        this.guideline = guideline;
        this.searchClassificationItemContentLayout = searchClassificationItemContentLayout;
        this.secondContent = secondContent;
        this.secondIcon = secondIcon;
        this.secondNumber = secondNumber;
    }
    /**
     * Subclasses decide whether storing the holder also marks bindings dirty.
     */
    public abstract void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductDetailsPackListViewHolder Data);
    @Nullable
    public com.heytap.store.product.productdetail.adapter.holder.ProductDetailsPackListViewHolder getData() {
        return mData;
    }
    @NonNull
    public static PfProductProductDetailItemProductDetailsPackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductDetailsPackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed pack-list layout. root supplies layout parameters and becomes the
        // parent only if attachToRoot is true.
        return ViewDataBinding.<PfProductProductDetailItemProductDetailsPackListBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_pack_list, root, attachToRoot, component);
    }
    @NonNull
    public static PfProductProductDetailItemProductDetailsPackListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves attaching to the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductDetailsPackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same layout inflated without a parent, using the given component.
        return ViewDataBinding.<PfProductProductDetailItemProductDetailsPackListBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_pack_list, null, false, component);
    }
    public static PfProductProductDetailItemProductDetailsPackListBinding bind(@NonNull View view) {
        // Binds a view that was already inflated, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemProductDetailsPackListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this layout, whose layout id selects the
        // binding class.
        return (PfProductProductDetailItemProductDetailsPackListBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_details_pack_list);
    }
}
