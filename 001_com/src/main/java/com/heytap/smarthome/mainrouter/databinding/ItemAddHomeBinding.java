package com.heytap.smarthome.mainrouter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.group.addhome.AddHomeItemWrapper;
import androidx.lifecycle.ViewModel;

/** Binding of {@code item_add_home} (a room row of the add-home page), in the form the data-binding compiler gives. */
public abstract class ItemAddHomeBinding extends ViewDataBinding {
  @NonNull
  public final View borderLine;

  @NonNull
  public final CheckBox roomCheck;

  @NonNull
  public final TextView roomName;

  /**
   * item and vm are only stored. The layout reads just itemInVh and isShowBorderLine.
   */
  @Bindable
  protected ViewModel mItem;

  @Bindable
  protected ViewModel mVm;

  @Bindable
  protected AddHomeItemWrapper mItemInVh;

  @Bindable
  protected Boolean mIsShowBorderLine;

  protected ItemAddHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View borderLine, CheckBox roomCheck, TextView roomName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.borderLine = borderLine;
    this.roomCheck = roomCheck;
    this.roomName = roomName;
  }

  public abstract void setItem(@Nullable ViewModel item);

  @Nullable
  public ViewModel getItem() {
    return mItem;
  }

  public abstract void setVm(@Nullable ViewModel vm);

  @Nullable
  public ViewModel getVm() {
    return mVm;
  }

  public abstract void setItemInVh(@Nullable AddHomeItemWrapper itemInVh);

  @Nullable
  public AddHomeItemWrapper getItemInVh() {
    return mItemInVh;
  }

  public abstract void setIsShowBorderLine(@Nullable Boolean isShowBorderLine);

  @Nullable
  public Boolean getIsShowBorderLine() {
    return mIsShowBorderLine;
  }

  @NonNull
  public static ItemAddHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates item_add_home and binds it without a DataBindingComponent.
    return new ItemAddHomeBindingImpl(null, inflater.inflate(R.layout.item_add_home, root, attachToRoot));
  }

  @NonNull
  public static ItemAddHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is not attached; the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  /**
   * view must be the root of item_add_home, holding room_name, room_check and border_line, or the
   * casts in the implementation fail.
   */
  public static ItemAddHomeBinding bind(@NonNull View view) {
    return new ItemAddHomeBindingImpl(null, view);
  }
}
