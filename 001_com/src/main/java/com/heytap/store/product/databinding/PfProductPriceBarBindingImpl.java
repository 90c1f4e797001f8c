/*
 * Keeps the price bar's text colours in step with the two LiveData colours exposed by the bound
 * PriceBarView. setData and the LiveData change callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the lock, re-reads only the
 * affected LiveData, re-registers observers in slots 0 and 1, and applies the colours with
 * bindTextColorInt. The left colour drives both the extend-tips text and the left price, while the
 * right colour drives only the right price.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.heytap.store.product.BR;

public class PfProductPriceBarBindingImpl extends PfProductPriceBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * mapBindings walks the roots and fills 4 slots, one for each tagged view. With both sIncludes
     * and sViewsWithIds null, these views are found only through their binding tags.
     */
    public PfProductPriceBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private PfProductPriceBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // 2 is the local field count. Slot 0 observes the leftPriceTextColor LiveData and slot 1
        // observes rightPriceTextColor, which matches the cases in onFieldChange.
        super(bindingComponent, roots[0]
            , 2
            , (com.heytap.store.product.productdetail.widget.PriceBarActivityView) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The tags served only to locate these views, and they are reset to null once the fields
        // hold the views.
        this.pfProductPriceBarActivityView.setTag(null);
        this.pfProductPriceBarExtendTips.setTag(null);
        this.pfProductPriceBarLeftPrice.setTag(null);
        this.pfProductPriceBarRightPrice.setTag(null);
        setRootTag(roots);
        // Marks everything dirty, so the first binding pass applies colours even if setData is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit. It falls inside both the 0xd and 0xe masks, so both
                // colours are read and applied again.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is accepted. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.widget.PriceBarView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.widget.PriceBarView Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x4 is the data bit and lies in both 0xd and 0xe. Swapping the data object therefore
            // re-reads both LiveData fields and moves both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 and 1 are ever registered. Any other id returns false, and no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeDataLeftPriceTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeDataRightPriceTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataLeftPriceTextColor(MutableLiveData<Integer> DataLeftPriceTextColor, int fieldId) {
        // LiveData reports changes with BR._all. Returning true lets the base class schedule a
        // rebind with the left-colour bit 0x1 set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataRightPriceTextColor(MutableLiveData<Integer> DataRightPriceTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> dataRightPriceTextColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> dataLeftPriceTextColor = null;
        java.lang.Integer dataLeftPriceTextColorgetValue = null;
        java.lang.Integer dataRightPriceTextColorgetValue = null;
        com.heytap.store.product.productdetail.widget.PriceBarView data = mData;

        // 0xf covers all four bits. 0xd is data plus left plus catch-all, and 0xe is data plus
        // right plus catch-all. For example, a right-colour update sets only 0x2, so 0x2 & 0xd is
        // 0: the left views are left alone and only the right price is recoloured.
        if ((dirtyFlags & 0xfL) != 0) {



                if ((dirtyFlags & 0xdL) != 0) {
                    if (data != null) {
                        // read data.getLeftPriceTextColor
                        dataLeftPriceTextColor = data.getLeftPriceTextColor();
                    }
                    // Registration runs even when the LiveData is null, so slot 0 stops observing
                    // the LiveData of a previous data object.
                    updateLiveDataRegistration(0, dataLeftPriceTextColor);


                    // If either the data or the LiveData is null, the colour stays null and null
                    // is passed to bindTextColorInt.
                    if (dataLeftPriceTextColor != null) {
                        // read data.getLeftPriceTextColor.getValue()
                        dataLeftPriceTextColorgetValue = dataLeftPriceTextColor.getValue();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (data != null) {
                        // read data.getRightPriceTextColor
                        dataRightPriceTextColor = data.getRightPriceTextColor();
                    }
                    updateLiveDataRegistration(1, dataRightPriceTextColor);


                    if (dataRightPriceTextColor != null) {
                        // read data.getRightPriceTextColor.getValue()
                        dataRightPriceTextColorgetValue = dataRightPriceTextColor.getValue();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The extend tips and the left price share the left colour, so they always change
            // together.
            com.heytap.store.product.productdetail.adapter.ProductDetailBindingAdapterKt.bindTextColorInt(this.pfProductPriceBarExtendTips, dataLeftPriceTextColorgetValue);
            com.heytap.store.product.productdetail.adapter.ProductDetailBindingAdapterKt.bindTextColorInt(this.pfProductPriceBarLeftPrice, dataLeftPriceTextColorgetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.heytap.store.product.productdetail.adapter.ProductDetailBindingAdapterKt.bindTextColorInt(this.pfProductPriceBarRightPrice, dataRightPriceTextColorgetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.leftPriceTextColor
        flag 1 (0x2L): data.rightPriceTextColor
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
