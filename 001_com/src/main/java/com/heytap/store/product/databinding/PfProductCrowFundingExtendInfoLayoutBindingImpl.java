/*
 * Concrete binding for the crowdfunding info layout, built from an array of root views rather than
 * a single root. With no id table, mapBindings fills three slots from the roots. Each of the three
 * views has its tag cleared, and every root is tagged back to this binding. As in the other
 * bindings, the dirty flag only records whether a rebind is pending.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PfProductCrowFundingExtendInfoLayoutBindingImpl extends PfProductCrowFundingExtendInfoLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public PfProductCrowFundingExtendInfoLayoutBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // Three slots, one per view; no id table is needed because every view is reached through its
    // tag.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
  }
  private PfProductCrowFundingExtendInfoLayoutBindingImpl(DataBindingComponent bindingComponent,
      View[] roots, Object[] bindings) {
    // roots[0] becomes getRoot(); the slots are title at 0, progress at 1 and support rate at 2.
    super(bindingComponent, roots[0], 0
        , (android.widget.ProgressBar) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[0]
        );
    // mapBindings has already read these tags to find the views, so they are cleared and left
    // free.
    this.pfProductCrowFundingExtendInfoProgress.setTag(null);
    this.pfProductCrowFundingExtendInfoSupportRate.setTag(null);
    this.pfProductCrowFundingExtendInfoTitle.setTag(null);
    // Tags every root with this binding, so a lookup on any of the top-level views finds it.
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings, which here only clears the flag set just above.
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
