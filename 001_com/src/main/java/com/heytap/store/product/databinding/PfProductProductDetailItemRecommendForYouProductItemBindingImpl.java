/*
 * Concrete binding for the product card. Whenever the holder changes, it pushes the entity's
 * discount labels and the holder's discount visibility into discountLabelLayout. setData sets
 * dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and
 * clears both bits under the lock, reads the holder once, and applies the result. The other mapped
 * views are only exposed, never written here.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.view.OStoreGoodsLabelView;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.RecommendForYouProductItemViewHolder;
import com.heytap.store.product_support.adpter.ProductSupportBindingAdapterKt;
import com.heytap.store.product_support.data.RecommendProductCardInfoBean;
import com.heytap.store.product_support.widget.DiscountLabelLayout;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;
import com.heytap.store.product_support.widget.IconTextView;
import com.heytap.store.sdk.R;

import java.util.List;

import kotlin.Pair;

public class PfProductProductDetailItemRecommendForYouProductItemBindingImpl extends PfProductProductDetailItemRecommendForYouProductItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that have IDs but no bound expression get fixed slots 2 to 5. Slots 0 and 1 (the root
    // and discountLabelLayout) are not listed, which gives the six slots requested from
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.product_card_product_image, 2);
    sViewsWithIds.put(R.id.tvName, 3);
    sViewsWithIds.put(R.id.tvPrice, 4);
    sViewsWithIds.put(R.id.tv_goods_label, 5);
  }

  // Dirty masks.
  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemRecommendForYouProductItemBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private PfProductProductDetailItemRecommendForYouProductItemBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (DiscountLabelLayout) bindings[1]
        , (ExposureConstraintLayout) bindings[0]
        , (ImageView) bindings[2]
        , (OStoreGoodsLabelView) bindings[5]
        , (IconTextView) bindings[3]
        , (PriceTextView) bindings[4]
        );
    // Clears the tags that mapBindings used to find the two views with bound expressions.
    this.discountLabelLayout.setTag(null);
    this.exposureView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 means rebind everything. It falls inside the 0x3 mask in executeBindings, just
      // like a data change.
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    if (BR.data == variableId) {
      setData((RecommendForYouProductItemViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable RecommendForYouProductItemViewHolder Data) {
    this.mData = Data;
    synchronized(this) {
      // The OR keeps an earlier 0x2, so a pending full rebind is not lost when the data also
      // changes.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of the data property, then schedules executeBindings.
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and reset under the lock. A setData that arrives during this pass then
    // sets a fresh bit and triggers another pass, instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RecommendForYouProductItemViewHolder data = mData;
    // These defaults apply when data or its entity is null: visibility 0, which is View.VISIBLE,
    // and a null label list.
    int dataGetDiscountVis = 0;
    RecommendProductCardInfoBean dataEntity = null;
    List<Pair<Integer, String>> dataEntityDiscountLabels2 = null;

    // Example: after setData the flags hold 0x1, or 0x3 if invalidateAll was still pending. Either
    // value ANDed with 0x3 is non-zero, so the reads run. With flags 0 no view is touched.
    if ((dirtyFlags & 0x3L) != 0) {

        if (data != null) {
          // read data.entity
          dataEntity = data.getEntity();
          // read data.getDiscountVis()
          dataGetDiscountVis = data.getDiscountVis();
        }

        // Labels are read only when both the holder and its entity exist. A holder with no entity
        // still supplies its visibility.
        if (dataEntity != null) {
          // read data.entity.discountLabels2
          dataEntityDiscountLabels2 = dataEntity.getDiscountLabels2();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The label list goes to the binding adapter as it is, including null. Visibility is applied
      // afterwards from the holder's value.
      ProductSupportBindingAdapterKt.bindLabels(this.discountLabelLayout, dataEntityDiscountLabels2);
      this.discountLabelLayout.setVisibility(dataGetDiscountVis);
    }
  }
}
