package com.heytap.store.product.businessbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1: SparseIntArray.get returns 0 for unknown layouts, which the > 0 check
   * treats as not ours.
   */
  private static final int LAYOUT_PFPRODUCTSEARCHBRANDINFOLAYOUT = 1;

  private static final int LAYOUT_PFPRODUCTSEARCHFILTEREMPTYLAYOUT = 2;

  private static final int LAYOUT_PFPRODUCTSEARCHSORTPANELLAYOUT = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    // Keys are layout ids from com.heytap.store.sdk.R; a layout added here needs a case below and
    // a tag in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.sdk.R.layout.pf_product_search_brand_info_layout, LAYOUT_PFPRODUCTSEARCHBRANDINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.sdk.R.layout.pf_product_search_filter_empty_layout, LAYOUT_PFPRODUCTSEARCHFILTEREMPTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.sdk.R.layout.pf_product_search_sort_panel_layout, LAYOUT_PFPRODUCTSEARCHSORTPANELLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PFPRODUCTSEARCHBRANDINFOLAYOUT: {
          // Only this exact tag is accepted; any other throws rather than binding the wrong class.
          if ("layout/pf_product_search_brand_info_layout_0".equals(tag)) {
            return new com.heytap.store.product.businessbase.databinding.PfProductSearchBrandInfoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_brand_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTSEARCHFILTEREMPTYLAYOUT: {
          if ("layout/pf_product_search_filter_empty_layout_0".equals(tag)) {
            return new com.heytap.store.product.businessbase.databinding.PfProductSearchFilterEmptyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_filter_empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTSEARCHSORTPANELLAYOUT: {
          if ("layout/pf_product_search_sort_panel_layout_0".equals(tag)) {
            return new com.heytap.store.product.businessbase.databinding.PfProductSearchSortPanelLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_sort_panel_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout here binds from several views: past the tag check this always returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags yield 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for ids outside 0–5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Brings in the base adapters' mapper for bindings this module does not cover.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "data");
      sKeys.put(3, "model");
      sKeys.put(4, "view");
      sKeys.put(5, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // These strings must equal the tags checked in getDataBinder, or lookups and binding
      // disagree.
      sKeys.put("layout/pf_product_search_brand_info_layout_0", com.heytap.store.sdk.R.layout.pf_product_search_brand_info_layout);
      sKeys.put("layout/pf_product_search_filter_empty_layout_0", com.heytap.store.sdk.R.layout.pf_product_search_filter_empty_layout);
      sKeys.put("layout/pf_product_search_sort_panel_layout_0", com.heytap.store.sdk.R.layout.pf_product_search_sort_panel_layout);
    }

  }
}
