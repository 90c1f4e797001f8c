package com.heytap.store.product_support.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** The single recommend flow (pf_product_recommend_single_flow_layout): its title area and the card list. */
public abstract class PfProductRecommendSingleFlowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ChildRecyclerView pfProductRecommendSingleFlowList;

  @NonNull
  public final TextView pfProductRecommendSingleFlowTitle;

  @NonNull
  public final LinearLayout pfProductRecommendSingleFlowTitleLayout;

  /**
   * Takes the list, the title and the title layout in this order, matching bindings[1], [2] and
   * [3] in the Impl. The root has no field of its own.
   */
  protected PfProductRecommendSingleFlowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChildRecyclerView pfProductRecommendSingleFlowList, TextView pfProductRecommendSingleFlowTitle, LinearLayout pfProductRecommendSingleFlowTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductRecommendSingleFlowList = pfProductRecommendSingleFlowList;
    this.pfProductRecommendSingleFlowTitle = pfProductRecommendSingleFlowTitle;
    this.pfProductRecommendSingleFlowTitleLayout = pfProductRecommendSingleFlowTitleLayout;
  }
}
