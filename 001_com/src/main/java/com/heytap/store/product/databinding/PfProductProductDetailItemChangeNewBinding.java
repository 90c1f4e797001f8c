/*
 * Declares the typed view holder for the trade-in product detail item layout. It keeps one final
 * reference per id'd view and one bindable ChangeNewViewHolder, which the concrete subclass turns
 * into view state. Instances come from the inflate overloads, which create the views from the
 * layout resource, or from bind, which wraps views already inflated. Each route ends in the data
 * binding library, which builds the concrete binding for that layout. Callers then hand a holder
 * to setData, and the subclass schedules the rebind.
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

import com.heytap.store.product.productdetail.adapter.holder.ChangeNewViewHolder;
import com.heytap.store.sdk.R;

/**
 * 以旧换新
 */
public abstract class PfProductProductDetailItemChangeNewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout productChangeLayout;

  @NonNull
  public final View productChangeNewBg;

  @NonNull
  public final ImageFilterView productChangeNewIcon;

  @NonNull
  public final TextView productChangeNewLimit;

  @NonNull
  public final TextView productChangeNewMark;

  @NonNull
  public final ImageFilterView productChangeNewOldIcon;

  @NonNull
  public final ImageView productChangeNewOldTransform;

  @NonNull
  public final TextView productChangeNewText;

  @NonNull
  public final TextView productChangeNewTitle;

  @NonNull
  public final TextView productChangeOldMark;

  @NonNull
  public final TextView productChangePrice;

  @NonNull
  public final TextView productChangeText;

  @Bindable
  protected ChangeNewViewHolder mData;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches; the
   * subclass passes 1, for the entity LiveData. The base constructor runs first, then each view
   * reference is stored as given.
   */
  protected PfProductProductDetailItemChangeNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout productChangeLayout, View productChangeNewBg,
      ImageFilterView productChangeNewIcon, TextView productChangeNewLimit,
      TextView productChangeNewMark, ImageFilterView productChangeNewOldIcon,
      ImageView productChangeNewOldTransform, TextView productChangeNewText,
      TextView productChangeNewTitle, TextView productChangeOldMark, TextView productChangePrice,
      TextView productChangeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productChangeLayout = productChangeLayout;
    this.productChangeNewBg = productChangeNewBg;
    this.productChangeNewIcon = productChangeNewIcon;
    this.productChangeNewLimit = productChangeNewLimit;
    this.productChangeNewMark = productChangeNewMark;
    this.productChangeNewOldIcon = productChangeNewOldIcon;
    this.productChangeNewOldTransform = productChangeNewOldTransform;
    this.productChangeNewText = productChangeNewText;
    this.productChangeNewTitle = productChangeNewTitle;
    this.productChangeOldMark = productChangeOldMark;
    this.productChangePrice = productChangePrice;
    this.productChangeText = productChangeText;
  }

  @NonNull
  public static PfProductProductDetailItemChangeNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the global default DataBindingComponent. The
    // two-argument overload below fixes root to null and attachToRoot to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemChangeNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules. With attachToRoot false, root only supplies layout params and
    // the caller adds the view. With true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemChangeNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // All inflate paths end here. inflateInternal inflates the fixed layout resource and returns
    // the binding created for it, cast to this type.
    return ViewDataBinding.<PfProductProductDetailItemChangeNewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_change_new, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemChangeNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemChangeNewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_change_new, null, false, component);
  }

  public static PfProductProductDetailItemChangeNewBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one,
    // using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemChangeNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailItemChangeNewBinding)bind(component, view, R.layout.pf_product_product_detail_item_change_new);
  }

  /**
   * The generated subclass stores the holder, marks the binding dirty and requests a rebind. Null
   * is accepted and ends in the same empty state as a holder whose entity has no value.
   */
  public abstract void setData(@Nullable ChangeNewViewHolder data);

  @Nullable
  public ChangeNewViewHolder getData() {
    return mData;
  }
}
