package com.heytap.store.base.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

/** The store's tool bar layout (pf_core_base_tool_bar_layout): the web page follows it with its own title, tabs and buttons. */
public abstract class PfCoreBaseToolBarLayoutBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor and never null.
   */
  @NonNull
  public final ConstraintLayout baseToolbarLayout;

  @NonNull
  public final ConstraintLayout baseToolbarLayoutWebview;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ImageView webBrowerBack;

  @NonNull
  public final TextView webBrowerBackTitel;

  @NonNull
  public final ImageView webBrowerBg;

  @NonNull
  public final LinearLayout webBrowerCenterTab;

  @NonNull
  public final ImageView webBrowerRightIcon;

  @NonNull
  public final ImageView webBrowerRightSignIcon;

  @NonNull
  public final TextView webBrowerRightText;

  /**
   * Views must come in parameter order; the two ConstraintLayouts, the ImageViews and the
   * TextViews share types, so a swap still compiles and binds the wrong view.
   */
  protected PfCoreBaseToolBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout baseToolbarLayout, ConstraintLayout baseToolbarLayoutWebview, TabLayout tab, ImageView webBrowerBack, TextView webBrowerBackTitel,
      ImageView webBrowerBg, LinearLayout webBrowerCenterTab, ImageView webBrowerRightIcon,
      ImageView webBrowerRightSignIcon, TextView webBrowerRightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseToolbarLayout = baseToolbarLayout;
    this.baseToolbarLayoutWebview = baseToolbarLayoutWebview;
    this.tab = tab;
    this.webBrowerBack = webBrowerBack;
    this.webBrowerBackTitel = webBrowerBackTitel;
    this.webBrowerBg = webBrowerBg;
    this.webBrowerCenterTab = webBrowerCenterTab;
    this.webBrowerRightIcon = webBrowerRightIcon;
    this.webBrowerRightSignIcon = webBrowerRightSignIcon;
    this.webBrowerRightText = webBrowerRightText;
  }
}
