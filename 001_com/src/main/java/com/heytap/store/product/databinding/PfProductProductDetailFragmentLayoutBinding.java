/*
 * Abstract binding for the product detail fragment layout: its final fields hold the toolbar, app
 * bar, drawer, recycler list, go-to-top image and web container, along with nested bindings for
 * included layouts and two stub proxies for parts inflated later. The constructor stores each
 * reference and passes every nested binding to setContainedBinding, which links it to this parent.
 * The click listener is the only bindable variable: subclasses implement setClick, and getClick
 * reads the protected mClick. Every static inflate and bind overload resolves to the same layout
 * resource, with or without a binding component.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.heytap.widget.recyclerview.NestedParentRecyclerView;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailFragmentLayoutBinding extends ViewDataBinding {
  /**
   * This is a nested binding for an included layout, not a view; reach its views through its own
   * fields.
   */
  @NonNull
  public final PfProductProductDetailBottomChangeNewBinding includeChangeNew;

  /**
   * Holds a layout that exists only after the stub is inflated, like the large detail-view stub
   * further down.
   */
  @NonNull
  public final ViewStubProxy includeLive;

  @NonNull
  public final AppBarLayout pfProductAppBar;

  @NonNull
  public final DrawerLayout pfProductContentDrawer;

  @NonNull
  public final CoordinatorLayout pfProductCoordinatorLayout;

  @NonNull
  public final ImageView pfProductIvGoToTop;

  @NonNull
  public final FrameLayout pfProductPreWeb;

  @NonNull
  public final PfProductProductDetailBottomLayoutBinding pfProductProductDetailBottomLayout;

  @NonNull
  public final PfProductProductDetailCommentDetailsBinding pfProductProductDetailComment;

  @NonNull
  public final PfProductProductGalleryViewHolderBinding pfProductProductDetailGalleryViewHolder;

  @NonNull
  public final NestedParentRecyclerView pfProductProductDetailView;

  @NonNull
  public final ViewStubProxy pfProductProductDetailViewLargeStub;

  @NonNull
  public final PfProductProductDetailToolbarLayoutBinding pfProductProductToolbarView;

  /**
   * Read by getClick; it stays null until a listener is stored here.
   */
  @Bindable
  protected View.OnClickListener mClick;

  protected PfProductProductDetailFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PfProductProductDetailBottomChangeNewBinding includeChangeNew,
      ViewStubProxy includeLive, AppBarLayout pfProductAppBar, DrawerLayout pfProductContentDrawer,
      CoordinatorLayout pfProductCoordinatorLayout, ImageView pfProductIvGoToTop,
      FrameLayout pfProductPreWeb,
      PfProductProductDetailBottomLayoutBinding pfProductProductDetailBottomLayout,
      PfProductProductDetailCommentDetailsBinding pfProductProductDetailComment,
      PfProductProductGalleryViewHolderBinding pfProductProductDetailGalleryViewHolder,
      NestedParentRecyclerView pfProductProductDetailView,
      ViewStubProxy pfProductProductDetailViewLargeStub,
      PfProductProductDetailToolbarLayoutBinding pfProductProductToolbarView) {
    // Each nested binding is passed to setContainedBinding right after it is assigned, so rebind
    // requests from the child go through this parent.
    super(_bindingComponent, _root, _localFieldCount);
    this.includeChangeNew = includeChangeNew;
    setContainedBinding(this.includeChangeNew);
    this.includeLive = includeLive;
    this.pfProductAppBar = pfProductAppBar;
    this.pfProductContentDrawer = pfProductContentDrawer;
    this.pfProductCoordinatorLayout = pfProductCoordinatorLayout;
    this.pfProductIvGoToTop = pfProductIvGoToTop;
    this.pfProductPreWeb = pfProductPreWeb;
    this.pfProductProductDetailBottomLayout = pfProductProductDetailBottomLayout;
    setContainedBinding(this.pfProductProductDetailBottomLayout);
    this.pfProductProductDetailComment = pfProductProductDetailComment;
    setContainedBinding(this.pfProductProductDetailComment);
    this.pfProductProductDetailGalleryViewHolder = pfProductProductDetailGalleryViewHolder;
    setContainedBinding(this.pfProductProductDetailGalleryViewHolder);
    this.pfProductProductDetailView = pfProductProductDetailView;
    this.pfProductProductDetailViewLargeStub = pfProductProductDetailViewLargeStub;
    this.pfProductProductToolbarView = pfProductProductToolbarView;
    setContainedBinding(this.pfProductProductToolbarView);
  }

  /**
   * getClick returns mClick, so an implementation has to store the listener there for the getter
   * to see it.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  @NonNull
  public static PfProductProductDetailFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Goes to the two-argument overload with the default component, giving a null root and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; a null root leaves the tree
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // This overload and the one below both end in inflateInternal with this fixed layout resource.
    return ViewDataBinding.<PfProductProductDetailFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_fragment_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the caller must add the returned binding's root
    // view to a parent.
    return ViewDataBinding.<PfProductProductDetailFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_fragment_layout, null, false, component);
  }

  public static PfProductProductDetailFragmentLayoutBinding bind(@NonNull View view) {
    // The view must already have been inflated from this same layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only because the base bind is given this layout id, whose binding is a
    // subclass of this type.
    return (PfProductProductDetailFragmentLayoutBinding)bind(component, view, R.layout.pf_product_product_detail_fragment_layout);
  }
}
