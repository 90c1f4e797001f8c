/*
 * Concrete binding for the list card layout. The static table maps six view ids to slots 1 to 6,
 * and the tagged card root fills slot 0. The private constructor casts each slot into the base
 * constructor, clears the root tag, records the binding on the root and calls invalidateAll. With
 * no variables or observed fields, executeBindings only clears the dirty flag that invalidateAll
 * set.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.productdetail.widget.OrderButtonView;
import com.heytap.store.product.productdetail.widget.PriceBarView;
import com.heytap.store.product.productlite.widget.IndicatorTextView;
import com.heytap.store.product.productlite.widget.ProductLiteListCard;
import com.heytap.store.sdk.R;

public class PfProductProductLiteListCardLayoutBindingImpl extends PfProductProductLiteListCardLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps ids to slots, for example the RecyclerView to slot 1 and the button group to slot 6.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Nonzero while a rebind is pending; every access is guarded by this.
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.product_lite_card_rv, 1);
        sparseIntArray.put(R.id.product_lite_card_indicator, 2);
        sparseIntArray.put(R.id.product_lite_pricebar_view, 3);
        sparseIntArray.put(R.id.product_lite_card_title, 4);
        sparseIntArray.put(R.id.product_lite_card_side_label, 5);
        sparseIntArray.put(R.id.product_lite_card_buttons_group, 6);
    }

    public PfProductProductLiteListCardLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Requests seven slots, the root plus six ids. A smaller count would leave slot 6 out of
        // range.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so only the flag is reset.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag before scheduling, so hasPendingBindings answers true until the pass
            // runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts every variable id and keeps nothing.
        return true;
    }

    private PfProductProductLiteListCardLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The slot order differs from the argument order: slot 6 goes to the button group, slot 5
        // to the side label and slot 4 to the title. Any new view id in the table must match its
        // slot here.
        super(dataBindingComponent, view, 0, (ProductLiteListCard) objArr[0], (OrderButtonView) objArr[6], (IndicatorTextView) objArr[2], (RecyclerView) objArr[1], (TextView) objArr[5], (TextView) objArr[4], (PriceBarView) objArr[3]);
        this.mDirtyFlags = -1L;
        // Drops the plain tag used to locate the root during mapping.
        this.productLiteCard.setTag(null);
        setRootTag(view);
        // Runs after the fields and root tag are set, so the first scheduled rebind sees a
        // complete binding.
        invalidateAll();
    }
}
