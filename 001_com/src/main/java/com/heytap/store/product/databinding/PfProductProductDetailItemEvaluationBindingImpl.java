/*
 * Connects an EvaluationViewHolder to the evaluation item. setData stores the holder and sets bit
 * 0x1, and invalidateAll sets 0x2. The next executeBindings then attaches a click handler to the
 * view in slot 1, and that handler calls the holder's goComment. The handler is a single
 * RunnableImpl, created lazily and reused across passes; setValue swaps in the current holder. No
 * fields are observed, so nothing else triggers a rebind.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

public class PfProductProductDetailItemEvaluationBindingImpl extends PfProductProductDetailItemEvaluationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 5 come from view ids. Slots 0 and 1 are the root and the clickable view, held in
     * the private fields below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvUserCommentCount, 2);
        sViewsWithIds.put(R.id.tvBeautyPercent, 3);
        sViewsWithIds.put(R.id.recyclerViewTags, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    // listeners
    private RunnableImpl mDataGoCommentJavaLangRunnable;

    // ===========================================================
    // Constructors
    // ===========================================================
    public PfProductProductDetailItemEvaluationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemEvaluationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is a plain View and the only view this binding writes to.
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and overwrites the all-ones start value.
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
        // Any other variable id is not applied and returns false.
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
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
        com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder data = mData;
        RunnableImpl dataGoCommentJavaLangRunnable = null;

        // The 0x3 mask covers both bits, so setData and invalidateAll both lead to a fresh
        // listener assignment.
        if ((dirtyFlags & 0x3L) != 0) {


            if (data != null) {
                // read data::goComment, reusing the cached listener
                if (mDataGoCommentJavaLangRunnable == null) {
                    mDataGoCommentJavaLangRunnable = new RunnableImpl();
                }
                // For a non-null holder, setValue returns the same instance. The view therefore
                // keeps one stable listener whose target is updated in place.
                dataGoCommentJavaLangRunnable = mDataGoCommentJavaLangRunnable.setValue(data);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null holder the runnable stays null and null is passed, so the view gets no
            // goComment handler.
            com.heytap.store.product.common.databinding.ViewKt.noFastClickListener(this.mboundView1, dataGoCommentJavaLangRunnable);
        }
    }
    // Listener Stub Implementations
    public static class RunnableImpl implements java.lang.Runnable{
     private com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder value;
    @Override
        public void run() {
            // value must be non-null here. The instance is only handed out after setValue with a
            // non-null holder, because setValue returns null otherwise.
            value.goComment();
        }
        public RunnableImpl setValue(com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder value) {
            this.value = value;
            return value == null ? null : this;}}
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
