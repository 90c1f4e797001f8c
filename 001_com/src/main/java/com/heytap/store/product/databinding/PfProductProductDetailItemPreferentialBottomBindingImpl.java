/*
 * Writes the holder's entity description into tv. setData stores the holder, sets dirty bit 0x1,
 * notifies BR.data and requests a rebind. invalidateAll sets bit 0x2. executeBindings copies and
 * zeroes the bits under the instance lock, then reads the holder and writes the text outside it.
 * Either bit passes mask 0x3 and refreshes the text.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemPreferentialBottomBindingImpl extends PfProductProductDetailItemPreferentialBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id mapping, so both the root and tv are found by their tags alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public PfProductProductDetailItemPreferentialBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the FrameLayout root at 0 and tv at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemPreferentialBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.heytap.store.product.productdetail.widget.DrawableTextView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears tv's tag once mapping has placed it in slot 1.
        this.tv.setTag(null);
        // Links the root view to this binding, so a later bind on it can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x2 in place of the all-ones start value, so one full pass is
                // pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction or setData until a pass zeroes the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data id is accepted; other ids return false and leave mData alone.
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.PreferentialBottomViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.PreferentialBottomViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // Example: flags 0x2 from the constructor become 0x3 here. The next pass finds 0x3 &
            // 0x3 != 0 and rewrites tv.
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's property listeners before requestRebind queues the pass.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy-and-zero happens under the lock, so a setData during the text write sets a
            // fresh bit and is picked up by another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mData is read once, so one holder is used for the whole pass.
        com.heytap.store.product.productdetail.adapter.holder.PreferentialBottomViewHolder data = mData;
        com.heytap.store.product.businessbase.data.newdata.PromotionBottomTips dataEntity = null;
        java.lang.String dataEntityDesc = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // If the holder or its entity is null, dataEntityDesc stays null and tv receives
                // null text.
                if (data != null) {
                    // read data.entity
                    dataEntity = data.getEntity();
                }


                if (dataEntity != null) {
                    // read data.entity.desc
                    dataEntityDesc = dataEntity.getDesc();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs under the same 0x3 test, so setData and invalidateAll both reach this write.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv, dataEntityDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
