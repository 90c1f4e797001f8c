/*
 * Concrete binding for the list-show layout: mapBindings fills an eight-slot array, with slot 0
 * the root LinearLayout and slots 1 to 7 the views listed with ids. The constructor passes those
 * slots to the superclass in its parameter order and keeps the root privately. With no variables
 * or expressions, the rebind cycle only sets and clears one dirty bit.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;

public class HomeStoreListShowLayoutBindingImpl extends HomeStoreListShowLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the casts in the constructor: id_goods_grid_view is slot 5 and
    // becomes goodsGridView, and tv_more_title is slot 7 and becomes moreTitleView.
    sViewsWithIds.put(R.id.id_left_right_title, 1);
    sViewsWithIds.put(R.id.id_left_title, 2);
    sViewsWithIds.put(R.id.id_middle_title, 3);
    sViewsWithIds.put(R.id.id_goods_top_img, 4);
    sViewsWithIds.put(R.id.id_goods_grid_view, 5);
    sViewsWithIds.put(R.id.id_more_product, 6);
    sViewsWithIds.put(R.id.tv_more_title, 7);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public HomeStoreListShowLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the array size: the root plus seven views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private HomeStoreListShowLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The superclass takes slots in field order, not slot order: 5, 4, 1, 2, 3, 6, 7.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    // The root is kept only here because the superclass has no field for it.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit and requests a rebind so one binding pass follows construction.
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
      // Returns true for every id and stores nothing, since this layout declares no variables.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the pending flag; hasPendingBindings then returns false until the next
      // invalidateAll.
      mDirtyFlags = 0L;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
