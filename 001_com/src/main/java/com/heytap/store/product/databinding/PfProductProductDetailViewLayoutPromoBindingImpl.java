package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.flexbox.FlexboxLayout;
import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_view_layout_promo (written by hand: no data-binding processor runs in this build).
public class PfProductProductDetailViewLayoutPromoBindingImpl extends PfProductProductDetailViewLayoutPromoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is the index the private constructor reads from bindings. Slot 0 is the root
        // view, so tagged views start at 1.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.flexbox_layout, 2);
        sViewsWithIds.put(R.id.rcv, 3);
    }

    /**
     * -1 sets every bit, so hasPendingBindings reports true from construction until
     * executeBindings first clears it.
     */
    private long mDirtyFlags = -1L;

    public PfProductProductDetailViewLayoutPromoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus the three views listed in sViewsWithIds. It must grow with that table
        // or mapBindings has no slot for the new view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailViewLayoutPromoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ExposureConstraintLayout) bindings[1]
            , (FlexboxLayout) bindings[2]
            , (RecyclerView) bindings[3]
            );
        // Tags the root so a later bind on the same view finds this binding instead of creating
        // another.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. With no variables, this one flag marks the whole layout as
                // dirty.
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
        // The layout declares no variables, so every id is rejected with false.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to push into views, so clearing the flags is the entire
            // rebind.
            mDirtyFlags = 0;
        }
    }
}
