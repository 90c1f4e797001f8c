/*
 * Maps the five category layouts to their generated binding classes. The static
 * INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local number from 1 to 5. getDataBinder
 * switches on that number and checks the root view's tag before constructing the binding.
 * InnerLayoutIdLookup does the reverse, tag to layout id, for getLayoutId. collectDependencies
 * adds the base adapters mapper and the business base mapper, so ids not listed here are resolved
 * there.
 */
package com.heytap.store.category;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.category.databinding.ShopGoodsListItemBindingImpl;
import com.heytap.store.category.databinding.ShopHotProductCardBindingImpl;
import com.heytap.store.category.databinding.ShopListShowLayout2BindingImpl;
import com.heytap.store.category.databinding.ShopListShowLayoutBindingImpl;
import com.heytap.store.category.databinding.ShopReserveDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SHOPGOODSLISTITEM = 1;

  private static final int LAYOUT_SHOPHOTPRODUCTCARD = 2;

  private static final int LAYOUT_SHOPLISTSHOWLAYOUT = 3;

  private static final int LAYOUT_SHOPLISTSHOWLAYOUT2 = 4;

  private static final int LAYOUT_SHOPRESERVEDIALOG = 5;

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, and the > 0
   * test treats 0 as not belonging to this mapper.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_goods_list_item, LAYOUT_SHOPGOODSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_hot_product_card, LAYOUT_SHOPHOTPRODUCTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_list_show_layout, LAYOUT_SHOPLISTSHOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_list_show_layout2, LAYOUT_SHOPLISTSHOWLAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_reserve_dialog, LAYOUT_SHOPRESERVEDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: a view inflated from shop_hot_product_card looks up 2. If its tag is exactly
    // "layout/shop_hot_product_card_0", a ShopHotProductCardBindingImpl is returned; any other tag
    // throws IllegalArgumentException. An unknown layout id returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag throws RuntimeException instead of returning null, so callers see the error at
      // bind time.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SHOPGOODSLISTITEM: {
          // Tags are compared with equals on the exact string, so a tag that differs in any
          // character, suffix included, reaches the throw below.
          if ("layout/shop_goods_list_item_0".equals(tag)) {
            return new ShopGoodsListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shop_goods_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPHOTPRODUCTCARD: {
          if ("layout/shop_hot_product_card_0".equals(tag)) {
            return new ShopHotProductCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shop_hot_product_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPLISTSHOWLAYOUT: {
          if ("layout/shop_list_show_layout_0".equals(tag)) {
            return new ShopListShowLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shop_list_show_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPLISTSHOWLAYOUT2: {
          if ("layout/shop_list_show_layout2_0".equals(tag)) {
            return new ShopListShowLayout2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shop_list_show_layout2 is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPRESERVEDIALOG: {
          if ("layout/shop_reserve_dialog_0".equals(tag)) {
            return new ShopReserveDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shop_reserve_dialog is invalid. Received: " + tag);
        }
      }
    }
  return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The switch below has no cases, so for any of the five layouts this overload returns null
    // after the tag check. A null or empty array returns null before the lookup.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
  return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for null or unrecognised tags; the map holds exactly the five tags that
    // getDataBinder accepts.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 is registered, and any other id returns null.
    String tmpVal = InnerBrLookup.brNames.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The business base mapper itself depends on the base adapters mapper, so that mapper is
    // listed by both.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.base.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(5);

    static {
      layoutIds.put("layout/shop_goods_list_item_0", R.layout.shop_goods_list_item);
      layoutIds.put("layout/shop_hot_product_card_0", R.layout.shop_hot_product_card);
      layoutIds.put("layout/shop_list_show_layout_0", R.layout.shop_list_show_layout);
      layoutIds.put("layout/shop_list_show_layout2_0", R.layout.shop_list_show_layout2);
      layoutIds.put("layout/shop_reserve_dialog_0", R.layout.shop_reserve_dialog);
    }
  }
}
