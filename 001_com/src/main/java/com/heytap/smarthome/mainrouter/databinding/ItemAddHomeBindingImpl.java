package com.heytap.smarthome.mainrouter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.group.addhome.AddHomeItemWrapper;
import androidx.lifecycle.ViewModel;

/**
 * Generated-form implementation of {@link ItemAddHomeBinding}: the room name, its check box (kept two-way on
 * {@code itemInVh.isChecked}) and the row's bottom line ({@code isShowBorderLine}).
 */
public class ItemAddHomeBindingImpl extends ItemAddHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots in the bindings array: 0 is the root, 1 room_name, 2 room_check, 3 border_line. That
    // is why mapBindings is asked for 4.
    sViewsWithIds.put(R.id.room_name, 1);
    sViewsWithIds.put(R.id.room_check, 2);
    sViewsWithIds.put(R.id.border_line, 3);
  }

  public ItemAddHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemAddHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[3], (CheckBox) bindings[2], (TextView) bindings[1]);
    // User clicks write the new state back to itemInVh. executeBindings' setChecked also fires
    // this listener and writes back the same value.
    this.roomCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
      AddHomeItemWrapper itemInVh = mItemInVh;
      if (itemInVh != null) {
        itemInVh.setChecked(isChecked);
      }
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is the "rebind everything" bit, above the variable bits 0x1 item, 0x2 vm, 0x4
      // itemInVh and 0x8 isShowBorderLine.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so setting a variable by BR id has no effect. The typed setters
    // must be used.
    return false;
  }

  @Override
  public void setItem(@Nullable ViewModel item) {
    this.mItem = item;
    synchronized (this) {
      // setItem and setVm mark the row dirty but request no rebind.
      mDirtyFlags |= 0x1L;
    }
  }

  @Override
  public void setVm(@Nullable ViewModel vm) {
    this.mVm = vm;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
  }

  @Override
  public void setItemInVh(@Nullable AddHomeItemWrapper itemInVh) {
    this.mItemInVh = itemInVh;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Override
  public void setIsShowBorderLine(@Nullable Boolean isShowBorderLine) {
    this.mIsShowBorderLine = isShowBorderLine;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the fields are read, so a setter that runs during this pass
      // schedules another one.
      mDirtyFlags = 0;
    }
    AddHomeItemWrapper itemInVh = mItemInVh;
    // A null itemInVh leaves the name and the check box as they were.
    if (itemInVh != null) {
      this.roomName.setText(itemInVh.getText());
      this.roomCheck.setChecked(itemInVh.isChecked());
    }
    // A null flag counts as false, so the line is GONE.
    this.borderLine.setVisibility(Boolean.TRUE.equals(mIsShowBorderLine) ? View.VISIBLE : View.GONE);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
