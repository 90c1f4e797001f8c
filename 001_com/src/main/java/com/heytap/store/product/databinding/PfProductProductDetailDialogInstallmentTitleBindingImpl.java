/*
 * Fills an installment title row from an InstallmentTitleViewHolder. setData stores the holder,
 * marks it dirty and asks for a rebind; executeBindings later copies the holder's type
 * description, display text, tips and entry-visibility value into the views. Bit 0x1 of
 * mDirtyFlags marks a new holder and bit 0x2 a full invalidation. executeBindings reads and clears
 * the flags under the object lock, so a setData call cannot race the bind pass. No view is mapped
 * by id alone, so every view is found through the layout's binding tags.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.InstallmentTitleViewHolder;

public class PfProductProductDetailDialogInstallmentTitleBindingImpl extends PfProductProductDetailDialogInstallmentTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * bind pass runs.
     */
    private long mDirtyFlags = -1L;

    public PfProductProductDetailDialogInstallmentTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array, with slot 0 holding the root ConstraintLayout and
        // slots 1 to 4 the tagged views; the private constructor casts each slot into the matching
        // field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailDialogInstallmentTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        // initialize components
        this.ivSkip.setTag(null);
        this.title.setTag(null);
        this.titleContent.setTag(null);
        this.titleHint.setTag(null);
        this.titleLayout.setTag(null);
        // The setTag(null) calls above clear the layout tags once mapping is done; tagging the
        // root links the view back to this binding, so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because a bind pass rereads every holder field
                // anyway; 0x2 falls inside the 0x3 mask that executeBindings checks.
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
        // Only BR.data is accepted; any other id returns false and leaves the binding unchanged.
        if (BR.data == variableId) {
            setData((InstallmentTitleViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable InstallmentTitleViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // Example: once a pass has cleared the flags, this makes them 0x1, so 0x1 & 0x3 is
            // nonzero and the next executeBindings rewrites all five view properties.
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
            // Reading and clearing in one locked step means a setData that arrives mid-pass sets a
            // fresh bit and causes another pass, instead of being lost.
            mDirtyFlags = 0;
        }
        int dataHasInstallmentEntry = 0;
        String dataTypeDesc = null;
        String dataTips = null;
        InstallmentTitleViewHolder data = mData;
        String dataDisplayText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null holder the defaults stay: all three texts become null, and ivSkip
                // and titleContent get visibility 0, which is View.VISIBLE.
                if (data != null) {
                    // read data.hasInstallmentEntry
                    dataHasInstallmentEntry = data.getHasInstallmentEntry();
                    // read data.typeDesc
                    dataTypeDesc = data.getTypeDesc();
                    // read data.tips
                    dataTips = data.getTips();
                    // read data.displayText
                    dataDisplayText = data.getDisplayText();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The holder's int goes straight to setVisibility, so it has to be one of the View
            // visibility constants; the same value also drives titleContent.
            this.ivSkip.setVisibility(dataHasInstallmentEntry);
            TextViewBindingAdapter.setText(this.title, dataTypeDesc);
            TextViewBindingAdapter.setText(this.titleContent, dataDisplayText);
            this.titleContent.setVisibility(dataHasInstallmentEntry);
            TextViewBindingAdapter.setText(this.titleHint, dataTips);
        }
    }
}
