/*
 * Declares the binding for a lite product list card layout. It exposes the card root, an order
 * button group, an indicator text, a RecyclerView, a title, a side label and a price bar. Static
 * factories inflate the layout or bind an existing view. The non-deprecated overloads add the
 * default binding component and forward to the deprecated ones, which call the ViewDataBinding
 * helpers with this layout's id and cast the result. The concrete subclass fills the fields
 * through the protected constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.productdetail.widget.OrderButtonView;
import com.heytap.store.product.productdetail.widget.PriceBarView;
import com.heytap.store.product.productlite.widget.IndicatorTextView;
import com.heytap.store.product.productlite.widget.ProductLiteListCard;
import com.heytap.store.sdk.R;

public abstract class PfProductProductLiteListCardLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ProductLiteListCard productLiteCard;

    @NonNull
    public final OrderButtonView productLiteCardButtonsGroup;

    @NonNull
    public final IndicatorTextView productLiteCardIndicator;

    @NonNull
    public final RecyclerView productLiteCardRv;

    @NonNull
    public final TextView productLiteCardSideLabel;

    @NonNull
    public final TextView productLiteCardTitle;

    @NonNull
    public final PriceBarView productLitePricebarView;

    /**
     * Takes two TextViews in order: the first becomes the side label and the second the title, so
     * swapping the arguments silently exchanges them. The int is the observed field count for the
     * library.
     */
    protected PfProductProductLiteListCardLayoutBinding(Object obj, View view, int i, ProductLiteListCard productLiteListCard, OrderButtonView orderButtonView, IndicatorTextView indicatorTextView, RecyclerView recyclerView, TextView textView, TextView textView2, PriceBarView priceBarView) {
        super(obj, view, i);
        this.productLiteCard = productLiteListCard;
        this.productLiteCardButtonsGroup = orderButtonView;
        this.productLiteCardIndicator = indicatorTextView;
        this.productLiteCardRv = recyclerView;
        this.productLiteCardSideLabel = textView;
        this.productLiteCardTitle = textView2;
        this.productLitePricebarView = priceBarView;
    }

    /**
     * Casts whatever binding the library returns for this layout id on the view. The cast only
     * fits a view inflated from the card layout.
     */
    @Deprecated
    public static PfProductProductLiteListCardLayoutBinding bind(@NonNull View view, @Nullable Object obj) {
        return (PfProductProductLiteListCardLayoutBinding) ViewDataBinding.bind(obj, view, R.layout.pf_product_product_lite_list_card_layout);
    }

    /**
     * Inflates with no parent and attach false, leaving the caller to place the card.
     */
    @NonNull
    public static PfProductProductLiteListCardLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses the default binding component, which is null unless the app installed one.
     */
    public static PfProductProductLiteListCardLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductProductLiteListCardLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Passes a null parent and false, so the root has no container layout params until it is
        // added somewhere.
        return (PfProductProductLiteListCardLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_product_lite_list_card_layout, null, false, obj);
    }

    @Deprecated
    @NonNull
    public static PfProductProductLiteListCardLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The boolean controls whether the card root joins the given parent at once. When it is
        // false, the parent only supplies layout params.
        return (PfProductProductLiteListCardLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_product_lite_list_card_layout, viewGroup, z, obj);
    }

    /**
     * This suits list adapters: pass the RecyclerView as parent with attach false to keep the
     * list's layout params.
     */
    @NonNull
    public static PfProductProductLiteListCardLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
