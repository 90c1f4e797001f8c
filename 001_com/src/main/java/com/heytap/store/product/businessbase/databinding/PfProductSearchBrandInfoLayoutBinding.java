package com.heytap.store.product.businessbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

/** Binding of pf_product_search_brand_info_layout: a brand's info card in the search results: icon, title, button text. */
public abstract class PfProductSearchBrandInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView searchBrandInfoIcon;

  @NonNull
  public final TextView searchBrandInfoTitle;

  @NonNull
  public final TextView searchBrandInfoButton;

  /**
   * Views refresh only when this is set through setData(), which schedules a rebind. Assigning the
   * field directly does not update the views.
   */
  @Bindable
  protected com.heytap.store.product.businessbase.data.BrandData.BrandInfoData mData;

  protected PfProductSearchBrandInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView searchBrandInfoIcon, TextView searchBrandInfoTitle, TextView searchBrandInfoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchBrandInfoIcon = searchBrandInfoIcon;
    this.searchBrandInfoTitle = searchBrandInfoTitle;
    this.searchBrandInfoButton = searchBrandInfoButton;
  }

  /**
   * Null is allowed and clears the title and button text on the next binding pass.
   */
  public abstract void setData(@Nullable com.heytap.store.product.businessbase.data.BrandData.BrandInfoData data);

  @Nullable
  public com.heytap.store.product.businessbase.data.BrandData.BrandInfoData getData() {
    return mData;
  }

  @NonNull
  public static PfProductSearchBrandInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates through the default binding component. root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<PfProductSearchBrandInfoLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_brand_info_layout, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

}
