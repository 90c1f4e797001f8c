package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import com.heytap.store.product.productdetail.adapter.holder.VipServiceViewHolder;
import com.heytap.store.product.productdetail.widget.DrawableTextView;
import com.heytap.store.sdk.R;
import com.heytap.store.product.BR;

// Generated-form binding of the layout (written by hand: no data-binding processor runs in this build).
public class PfProductProductDetailItemVipServiceBindingImpl extends PfProductProductDetailItemVipServiceBinding {

    /**
     * No included layouts, so mapBindings gets null for the includes argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the array that mapBindings returns. Slot 0 is the root, so ids
        // start at 1 and must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.tv_content2, 2);
        sViewsWithIds.put(R.id.tv_insurance_des, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
    }

    /**
     * All bits are set until the first invalidateAll, so a binding is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemVipServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemVipServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (DrawableTextView) bindings[3]
            , (TextView) bindings[4]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit. Bit 0x1 is reserved for the data variable set
                // in setData.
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
        // Any other id returns false, so the caller can tell that this layout has no such
        // variable.
        if (BR.data == variableId) {
            setData((VipServiceViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable VipServiceViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // Marks only the data bit. The rebind that follows clears it again in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written here; a rebind only clears the pending flags.
            mDirtyFlags = 0;
        }
    }
}
