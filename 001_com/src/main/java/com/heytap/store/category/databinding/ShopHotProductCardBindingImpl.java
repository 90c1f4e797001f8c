package com.heytap.store.category.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.category.R;

/**
 * Binding with no variables or observed fields. It only resolves views, and rebinds apply nothing.
 */
public class ShopHotProductCardBindingImpl extends ShopHotProductCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // View id to array slot. Slot 0 is the root, so eight ids need 9 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.phone_image, 1);
    sViewsWithIds.put(R.id.phone_name, 2);
    sViewsWithIds.put(R.id.phone_describe, 3);
    sViewsWithIds.put(R.id.phone_sell_time, 4);
    sViewsWithIds.put(R.id.phone_price, 5);
    sViewsWithIds.put(R.id.phone_true_price, 6);
    sViewsWithIds.put(R.id.phone_false_price, 7);
    sViewsWithIds.put(R.id.product_benefit, 8);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public ShopHotProductCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 must exceed the highest slot in sViewsWithIds by one. Adding a view here means raising
    // it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ShopHotProductCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order differs from the slots. For example, phoneFalsePrice is the second argument but
    // comes from slot 7, and phonePrice comes from slot 5.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        );
    // The root cast is RelativeLayout. Changing the layout's root element type needs this cast
    // changed too, or construction throws ClassCastException.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the single dirty bit. Setting it means one full rebind is pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Checked under the lock that guards every write to mDirtyFlags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // batch finished
  }
  // Listener Stub Implementations
  // callback impls
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
  //end
}
