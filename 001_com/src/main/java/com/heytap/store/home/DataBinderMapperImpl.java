package com.heytap.store.home;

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

/**
 * Maps this module's binding layouts to their binding classes. Layouts it does not know are left
 * to the dependency mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not
   * one of ours".
   */
  private static final int LAYOUT_HOMERECOMMENDLAYOUT = 1;

  private static final int LAYOUT_HOMESTOREHOTPRODUCTCARD = 2;

  private static final int LAYOUT_HOMESTORELISTSHOWLAYOUT = 3;

  private static final int LAYOUT_PFHOMEBOTTOMADLAYOUT = 4;

  private static final int LAYOUT_PFHOMECARDPENDANTLAYOUT = 5;

  private static final int LAYOUT_PFHOMEEVENTSACTIVITYLAYOUT = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.home.R.layout.home_recommend_layout, LAYOUT_HOMERECOMMENDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.home.R.layout.home_store_hot_product_card, LAYOUT_HOMESTOREHOTPRODUCTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.home.R.layout.home_store_list_show_layout, LAYOUT_HOMESTORELISTSHOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.home.R.layout.pf_home_bottom_ad_layout, LAYOUT_PFHOMEBOTTOMADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.home.R.layout.pf_home_card_pendant_layout, LAYOUT_PFHOMECARDPENDANTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.home.R.layout.pf_home_events_activity_layout, LAYOUT_PFHOMEEVENTSACTIVITYLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts of other modules return null here, so another mapper can handle them.
    if(localizedLayoutId > 0) {
      // The layout's root carries the tag "layout/<name>_0". An untagged view, or one tagged for
      // another variant, throws instead of binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The card pendant layout has no case here. It is bound only through the View[] overload, so
      // a single view for it falls through to null.
      switch(localizedLayoutId) {
        case  LAYOUT_HOMERECOMMENDLAYOUT: {
          if ("layout/home_recommend_layout_0".equals(tag)) {
            return new com.heytap.store.home.databinding.HomeRecommendLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recommend_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESTOREHOTPRODUCTCARD: {
          if ("layout/home_store_hot_product_card_0".equals(tag)) {
            return new com.heytap.store.home.databinding.HomeStoreHotProductCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_store_hot_product_card is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESTORELISTSHOWLAYOUT: {
          if ("layout/home_store_list_show_layout_0".equals(tag)) {
            return new com.heytap.store.home.databinding.HomeStoreListShowLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_store_list_show_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMEBOTTOMADLAYOUT: {
          if ("layout/pf_home_bottom_ad_layout_0".equals(tag)) {
            return new com.heytap.store.home.databinding.PfHomeBottomAdLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_bottom_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFHOMEEVENTSACTIVITYLAYOUT: {
          if ("layout/pf_home_events_activity_layout_0".equals(tag)) {
            return new com.heytap.store.home.databinding.PfHomeEventsActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_home_events_activity_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload is for layouts with several root views. The tag is read from the first root
    // only.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PFHOMECARDPENDANTLAYOUT: {
          if ("layout/pf_home_card_pendant_layout_0".equals(tag)) {
            return new com.heytap.store.home.databinding.PfHomeCardPendantLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_home_card_pendant_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, meaning "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id that is not listed.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The library mappers are listed so that their layouts and variable names are found too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each key is the matching BR constant. Both must change together.
   */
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
    /**
     * This is the reverse of INTERNAL_LAYOUT_ID_LOOKUP's keys: the root tag to the layout
     * resource.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/home_recommend_layout_0", com.heytap.store.home.R.layout.home_recommend_layout);
      sKeys.put("layout/home_store_hot_product_card_0", com.heytap.store.home.R.layout.home_store_hot_product_card);
      sKeys.put("layout/home_store_list_show_layout_0", com.heytap.store.home.R.layout.home_store_list_show_layout);
      sKeys.put("layout/pf_home_bottom_ad_layout_0", com.heytap.store.home.R.layout.pf_home_bottom_ad_layout);
      sKeys.put("layout/pf_home_card_pendant_layout_0", com.heytap.store.home.R.layout.pf_home_card_pendant_layout);
      sKeys.put("layout/pf_home_events_activity_layout_0", com.heytap.store.home.R.layout.pf_home_events_activity_layout);
    }
  }
}
