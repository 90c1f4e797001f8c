/*
 * Declares typed handles to 19 views of the product name layout and a nullable
 * ProductIntroduceViewHolder, along with static factories that inflate or bind that layout. A
 * subclass finds the views, passes them to the constructor in declaration order and implements
 * setData; this class only stores the views and returns mData from getData. The factories without
 * a component fetch DataBindingUtil's default component and forward to the deprecated overloads,
 * which inflate pf_product_product_detail_item_product_name or bind an existing view against it.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder;
import com.heytap.store.product.productdetail.widget.ArrowView;
import com.heytap.store.product.productdetail.widget.LongClickTextView;
import com.heytap.store.product.productdetail.widget.PreferentialDescriptionTagsView;
import com.heytap.store.product.productdetail.widget.RecyclerViewImageView;
import com.heytap.store.product.productdetail.widget.VipTextView;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemProductNameBinding extends ViewDataBinding {
    /**
     * Both arrow and tvDetail are ArrowView instances, so they differ only by which view the
     * subclass passes in.
     */
    @NonNull
    public final ArrowView arrow;
    /**
     * Three fields (container, installmentTagsView and paramsComparisonLayout) are
     * ConstraintLayout instances.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView installmentContent;
    @NonNull
    public final ConstraintLayout installmentTagsView;
    @NonNull
    public final ImageView installmentTitle;
    /**
     * Typed as RecyclerViewImageView rather than a plain ImageView.
     */
    @NonNull
    public final RecyclerViewImageView ivVip;
    /**
     * The comparison, gallery and guide entries each have one ImageView field and one TextView
     * field.
     */
    @NonNull
    public final ImageView navigationComparisonImg;
    @NonNull
    public final TextView navigationComparisonTxt;
    @NonNull
    public final ImageView navigationGalleryImg;
    @NonNull
    public final TextView navigationGalleryTxt;
    @NonNull
    public final ImageView navigationGuideImg;
    @NonNull
    public final TextView navigationGuideTxt;
    @NonNull
    public final ConstraintLayout paramsComparisonLayout;
    /**
     * Typed as LongClickTextView rather than a plain TextView.
     */
    @NonNull
    public final LongClickTextView productName;
    @NonNull
    public final TextView productSlogan;
    /**
     * Typed as PreferentialDescriptionTagsView.
     */
    @NonNull
    public final PreferentialDescriptionTagsView tagsView;
    @NonNull
    public final ArrowView tvDetail;
    @NonNull
    public final FrameLayout vipLayout;
    @NonNull
    public final VipTextView vipTextView;
    @Bindable
    protected ProductIntroduceViewHolder mData;

    /**
     * Arguments are matched by position only. Four ImageViews, five TextViews, three
     * ConstraintLayouts and two ArrowViews share types, so passing two of the same type in the
     * wrong order still compiles and silently swaps the fields.
     */
    protected PfProductProductDetailItemProductNameBinding(Object _bindingComponent, View _root, int _localFieldCount, ArrowView arrow, ConstraintLayout container, TextView installmentContent, ConstraintLayout installmentTagsView, ImageView installmentTitle, RecyclerViewImageView ivVip, ImageView navigationComparisonImg, TextView navigationComparisonTxt, ImageView navigationGalleryImg, TextView navigationGalleryTxt, ImageView navigationGuideImg, TextView navigationGuideTxt, ConstraintLayout paramsComparisonLayout, LongClickTextView productName, TextView productSlogan, PreferentialDescriptionTagsView tagsView, ArrowView tvDetail, FrameLayout vipLayout, VipTextView vipTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.container = container;
        this.installmentContent = installmentContent;
        this.installmentTagsView = installmentTagsView;
        this.installmentTitle = installmentTitle;
        this.ivVip = ivVip;
        this.navigationComparisonImg = navigationComparisonImg;
        this.navigationComparisonTxt = navigationComparisonTxt;
        this.navigationGalleryImg = navigationGalleryImg;
        this.navigationGalleryTxt = navigationGalleryTxt;
        this.navigationGuideImg = navigationGuideImg;
        this.navigationGuideTxt = navigationGuideTxt;
        this.paramsComparisonLayout = paramsComparisonLayout;
        this.productName = productName;
        this.productSlogan = productSlogan;
        this.tagsView = tagsView;
        this.tvDetail = tvDetail;
        this.vipLayout = vipLayout;
        this.vipTextView = vipTextView;
    }
    /**
     * Implemented by the subclass, which stores the holder and decides how the views are updated.
     */
    public abstract void setData(@Nullable ProductIntroduceViewHolder data);
    @Nullable
    public ProductIntroduceViewHolder getData() {
        return mData;
    }
    @NonNull
    public static PfProductProductDetailItemProductNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfProductProductDetailItemProductNameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PfProductProductDetailItemProductNameBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the product name layout under root, attaching it only when attachToRoot is
        // true, and returns the binding typed as this class.
        return ViewDataBinding.<PfProductProductDetailItemProductNameBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_name, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemProductNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and nothing attached; the caller places the returned root view.
        return ViewDataBinding.<PfProductProductDetailItemProductNameBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_name, null, false, component);
    }
    @Deprecated
    public static PfProductProductDetailItemProductNameBinding bind(@NonNull View view, @Nullable Object component) {
        // Checks an already inflated view against the product name layout id and casts the
        // resulting binding to this type.
        return (PfProductProductDetailItemProductNameBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_name);
    }
}
