/*
 * Concrete binding for the please-stay dialog layout; it finds the 19 views and binds no data. A
 * static table maps 18 view ids to array slots 1 to 18, and mapBindings fills a 19-slot array with
 * the root in slot 0. The private constructor then casts each slot into the matching parent field
 * by position. The dirty flag only records that a bind pass is pending, and executeBindings just
 * clears it.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.sdk.R;

public class PfProductProductDetailDialogPleaseStayBindingImpl extends PfProductProductDetailDialogPleaseStayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must agree with the indexes cast in the private constructor:
        // close_btn in slot 1 becomes closeBtn, and so on up to bottom_close_tv in slot 18, which
        // becomes bottomCloseTv.
        sViewsWithIds.put(R.id.close_btn, 1);
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.bg_top_iv, 3);
        sViewsWithIds.put(R.id.bg_bottom_iv, 4);
        sViewsWithIds.put(R.id.time_iv, 5);
        sViewsWithIds.put(R.id.content_container, 6);
        sViewsWithIds.put(R.id.title_tv, 7);
        sViewsWithIds.put(R.id.preferential_info_rv, 8);
        sViewsWithIds.put(R.id.product_title, 9);
        sViewsWithIds.put(R.id.change_tv, 10);
        sViewsWithIds.put(R.id.change_iv, 11);
        sViewsWithIds.put(R.id.product_rv, 12);
        sViewsWithIds.put(R.id.link_iv, 13);
        sViewsWithIds.put(R.id.btn_ll, 14);
        sViewsWithIds.put(R.id.cancel_tv, 15);
        sViewsWithIds.put(R.id.stay_tv, 16);
        sViewsWithIds.put(R.id.change_bottom_tv, 17);
        sViewsWithIds.put(R.id.bottom_close_tv, 18);
    }

    private long mDirtyFlags = -1L;

    public PfProductProductDetailDialogPleaseStayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots hold the root plus the 18 views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailDialogPleaseStayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: bgBottomIv comes first
        // from slot 4, and contentContainerAll comes from slot 0, the root.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (ImageView) bindings[11]
            , (TextView) bindings[10]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (Guideline) bindings[2]
            , (ImageView) bindings[13]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[16]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            );
        // The root is the only view whose binding tag needs clearing, since the others were found
        // by id; setRootTag then links the root to this binding.
        this.contentContainerAll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit only makes hasPendingBindings return true until the next
                // pass.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written, so a bind pass leaves every view as the caller set it.
            mDirtyFlags = 0;
        }
    }
}
