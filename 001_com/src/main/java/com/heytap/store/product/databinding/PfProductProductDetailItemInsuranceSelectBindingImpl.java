package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.data.InsuranceServiceBean;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_item_insurance_select (written by hand: no data-binding processor runs in this build).
public class PfProductProductDetailItemInsuranceSelectBindingImpl extends PfProductProductDetailItemInsuranceSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slots must line up with the order of the casts in the private constructor.
        sViewsWithIds.put(R.id.flexbox_layout, 1);
        sViewsWithIds.put(R.id.tv_insurance_des, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }

    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemInsuranceSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots is the root plus three ids. Raise it whenever another id'd view is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemInsuranceSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A layout whose views at these ids differ in type throws ClassCastException here. A
        // missing id leaves that field null.
        super(bindingComponent, root, 0
            , (FlexboxLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, and setData's bit 0x1 marks a change of data.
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
        // Only BR.data is accepted. Any other id returns false and the variable is ignored.
        if (BR.data == variableId) {
            // A non-null variable of another type throws ClassCastException. Null is accepted.
            setData((InsuranceServiceBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable InsuranceServiceBean Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps a pending 0x2 bit instead of replacing it.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.data hear of the change first, then a rebind is requested.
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
            // Clears both bits, so hasPendingBindings is false until the next setData or
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
