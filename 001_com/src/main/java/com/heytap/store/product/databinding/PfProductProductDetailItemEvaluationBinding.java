/*
 * Declares the evaluation item's two RecyclerViews and two TextViews, together with the
 * EvaluationViewHolder data variable. It offers static inflate and bind entry points for the
 * pf_product_product_detail_item_evaluation layout. The shorter overloads pass DataBindingUtil's
 * default component on to the deprecated ones.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PfProductProductDetailItemEvaluationBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewTags;
    @NonNull
    public final android.widget.TextView tvBeautyPercent;
    @NonNull
    public final android.widget.TextView tvUserCommentCount;

  @Bindable
    protected com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder mData;


    /**
     * The views are assigned once here and are final, so they refer to the same inflated tree for
     * the life of the binding.
     */
    protected PfProductProductDetailItemEvaluationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.recyclerview.widget.RecyclerView recyclerViewTags
        , android.widget.TextView tvBeautyPercent
        , android.widget.TextView tvUserCommentCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.recyclerViewTags = recyclerViewTags;
        this.tvBeautyPercent = tvBeautyPercent;
        this.tvUserCommentCount = tvUserCommentCount;
    }
    public abstract void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder Data);

    /**
     * Null until setData is called with a holder.
     */
    @Nullable
    public com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder getData() {
        return mData;
    }
    @NonNull
    public static PfProductProductDetailItemEvaluationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Resolves to the two-argument overload, which inflates with no parent and without
        // attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfProductProductDetailItemEvaluationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PfProductProductDetailItemEvaluationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // view itself.
        return androidx.databinding.ViewDataBinding.<PfProductProductDetailItemEvaluationBinding>inflateInternal(inflater, com.heytap.store.sdk.R.layout.pf_product_product_detail_item_evaluation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static PfProductProductDetailItemEvaluationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<PfProductProductDetailItemEvaluationBinding>inflateInternal(inflater, com.heytap.store.sdk.R.layout.pf_product_product_detail_item_evaluation, null, false, bindingComponent);
    }
    public static PfProductProductDetailItemEvaluationBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemEvaluationBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Works only on a view that is the root of this layout. The returned binding is cast to
        // this type.
        return (PfProductProductDetailItemEvaluationBinding)bind(bindingComponent, view, com.heytap.store.sdk.R.layout.pf_product_product_detail_item_evaluation);
    }

}
