/*
 * Concrete hot product card binding: mapBindings walks the inflated card and fills a ten-slot
 * array, with slot 0 the root and slots 1 to 9 the views listed with ids. The constructor passes
 * those slots to the superclass in its parameter order. There are no variables or expressions, so
 * the rebind cycle only sets and clears one dirty bit.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;

public class HomeStoreHotProductCardBindingImpl extends HomeStoreHotProductCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the casts in the constructor: phone_img is slot 1 and becomes
    // imageView, and phone_false_price is slot 8 and becomes falsePriceView.
    sViewsWithIds.put(R.id.phone_img, 1);
    sViewsWithIds.put(R.id.phone_message, 2);
    sViewsWithIds.put(R.id.product_benefit, 3);
    sViewsWithIds.put(R.id.phone_name, 4);
    sViewsWithIds.put(R.id.phone_describe, 5);
    sViewsWithIds.put(R.id.phone_price, 6);
    sViewsWithIds.put(R.id.phone_true_price, 7);
    sViewsWithIds.put(R.id.phone_false_price, 8);
    sViewsWithIds.put(R.id.phone_sell_time, 9);
  }

  public HomeStoreHotProductCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 is the array size: the root plus nine views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private HomeStoreHotProductCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Parameter order differs from slot order: describeView takes slot 5, falsePriceView slot 8,
    // and benefitView, the last parameter, slot 3.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        );
    // The root is reached through the public rootLayout field, since this class keeps no private
    // copy of it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit and requests a rebind right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for every id and stores nothing, since the card declares no variables.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so nothing here triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the pending flag; no view is written.
      mDirtyFlags = 0L;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
