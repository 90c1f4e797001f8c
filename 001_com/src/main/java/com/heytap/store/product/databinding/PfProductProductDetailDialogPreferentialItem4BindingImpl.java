package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_dialog_preferential_item4 (written by hand: no data-binding processor runs in this build).
public class PfProductProductDetailDialogPreferentialItem4BindingImpl extends PfProductProductDetailDialogPreferentialItem4Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 7 must follow the constructor's parameter order. bindings[1] is the
        // ImageView, and bindings[2] to [7] are the TextViews from coupon_price to tv_get.
        sViewsWithIds.put(R.id.bg_coupon, 1);
        sViewsWithIds.put(R.id.coupon_price, 2);
        sViewsWithIds.put(R.id.coupon_second_name, 3);
        sViewsWithIds.put(R.id.coupons_des, 4);
        sViewsWithIds.put(R.id.coupons_mark, 5);
        sViewsWithIds.put(R.id.coupons_title, 6);
        sViewsWithIds.put(R.id.tv_get, 7);
    }

    private long mDirtyFlags = -1L;

    public PfProductProductDetailDialogPreferentialItem4BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 8 is slot 0 plus seven mapped views, so the largest index, 7, stays below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailDialogPreferentialItem4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing observable is tracked.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns false for every id, since no variable is held.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; the views get no values from here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
