/*
 * Concrete binding for the "more" row, whose whole layout is a single TextView taken from slot 0
 * of a one-slot binding array. The holder given to setData is only stored in mData, and
 * executeBindings only clears the dirty flags, because no view property depends on the holder.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationMoreViewHolder;

public class PfProductProductDetailItemItemEvaluationMoreBindingImpl extends PfProductProductDetailItemItemEvaluationMoreBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final TextView mboundView0;

  /**
   * Starts with all bits set; invalidateAll narrows it to 0x2 and executeBindings clears it to
   * zero, which is what hasPendingBindings reports.
   */
  private long mDirtyFlags = -1;

  public PfProductProductDetailItemItemEvaluationMoreBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailItemItemEvaluationMoreBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (TextView) bindings[0];
    // Clears the layout's marker tag after mapBindings has collected the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Any other id returns false; a non-holder object passed with BR.data fails the cast.
    if (BR.data == variableId) {
      setData((ItemEvaluationMoreViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable ItemEvaluationMoreViewHolder Data) {
    // Sets no dirty bit and requests no rebind, which matches executeBindings reading nothing from
    // the holder.
    this.mData = Data;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass, so a pending invalidateAll is consumed without
      // touching the TextView.
      mDirtyFlags = 0;
    }
  }
}
