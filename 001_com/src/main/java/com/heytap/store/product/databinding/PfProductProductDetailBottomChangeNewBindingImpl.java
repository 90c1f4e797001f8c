/*
 * Copies the fields of the bound ChangeNewBean into the change-new bottom views in one pass.
 * setData sets dirty bit 0x1 and requests a rebind. executeBindings then reads all five bean
 * getters together, loads the old and new image URLs, sets the price text, hides the whole layout
 * unless the bean is sticky, and hides the limit text when productChangeLimitIsGone is true.
 * Nothing inside the bean is observed, so changes to it appear only after another setData or
 * invalidateAll.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

public class PfProductProductDetailBottomChangeNewBindingImpl extends PfProductProductDetailBottomChangeNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the three views that are reached only by id to slots 5 to 7: the close view, the
        // transform image and the new-item text. Slots 0 to 4 hold the tagged views that
        // executeBindings updates.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_change_close, 5);
        sViewsWithIds.put(R.id.product_change_new_old_transform, 6);
        sViewsWithIds.put(R.id.product_change_new_text, 7);
    }

    public PfProductProductDetailBottomChangeNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots are 0 layout, 1 old icon, 2 new icon, 3 limit text and 4 price, followed by
        // the three id-mapped slots. The constructor's casts depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailBottomChangeNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Only the five tagged views have their tags reset. The three views found by id are not
        // touched here.
        this.productChangeNewIcon.setTag(null);
        this.productChangeNewLayout.setTag(null);
        this.productChangeNewLimit.setTag(null);
        this.productChangeNewOldIcon.setTag(null);
        this.productChangePrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit. It falls within the 0x3 mask, so every view is bound
                // again.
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
            setData((com.heytap.store.product.productdetail.data.bean.ChangeNewBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.data.bean.ChangeNewBean Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x1 is the data bit and the only other bit that executeBindings checks.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.heytap.store.product.productdetail.data.bean.ChangeNewBean data = mData;
        java.lang.String dataOldUrl = null;
        java.lang.String dataProductChangePrice = null;
        // These defaults apply when data is null: sticky is false, so the layout is hidden, the
        // limit text stays visible, both images get a null URL and the price text is null.
        boolean dataSticky = false;
        boolean dataProductChangeLimitIsGone = false;
        java.lang.String dataNewUrl = null;
        boolean dataStickyGetIsGone = false;

        // Both checks use the same 0x3 mask, so any dirty bit refreshes all five views together.
        if ((dirtyFlags & 0x3L) != 0) {


            if (data != null) {
                // read data.productChangeLimitIsGone
                dataProductChangeLimitIsGone = data.getProductChangeLimitIsGone();
                // read data.oldUrl
                dataOldUrl = data.getOldUrl();
                // read data.sticky
                dataSticky = data.getSticky();
                // read data.productChangePrice
                dataProductChangePrice = data.getProductChangePrice();
                // read data.newUrl
                dataNewUrl = data.getNewUrl();
            }


                // the layout is gone unless sticky
                dataStickyGetIsGone = !dataSticky;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.heytap.store.product.businessbase.adapter.CategoryBindingAdapterKt.bindImageFromUrl(this.productChangeNewIcon, dataNewUrl);
            // When isGone is true the whole layout is hidden. For example, a bean with sticky
            // false hides it, whatever the other fields hold.
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.productChangeNewLayout, dataStickyGetIsGone);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.productChangeNewLimit, dataProductChangeLimitIsGone);
            com.heytap.store.product.businessbase.adapter.CategoryBindingAdapterKt.bindImageFromUrl(this.productChangeNewOldIcon, dataOldUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productChangePrice, dataProductChangePrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
